// Stand-in for the real-name verification service that NativeBridge loads by the class name in
// assets/sdk_config.json. No service is reached: each request is answered "not verified".
package standin;

import android.util.Log;

import app.bridge.SdkBridge;

import com.velsavex.bridge.LogDelegate;

public class RealNameStandIn implements LogDelegate {

    @Override
    public void log(String enable, String accountId) {
        Log.i("RealNameStandIn", "verify " + accountId + " enable=" + enable);
        SdkBridge.realNameAuthResult("not verified");
    }
}
