// Stand-in for the ad SDK that NativeBridge loads by the class name in assets/sdk_config.json.
// No ad service is reached and no ad UI is shown: a video ends as a watched one does, or fails
// when the network is down; every other call is logged, and each show call reports itself.
package standin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.velsavex.bridge.AdConfig;
import com.velsavex.bridge.AdSdkBridge;
import com.velsavex.bridge.AdStateListener;
import com.velsavex.bridge.EventReporter;
import com.velsavex.bridge.SdkParams;
import com.velsavex.jni.NativeBridge;

public class AdSdkStandIn implements AdSdkBridge {
    public static final String TAG = "AdSdkStandIn";
    private Context context;
    private EventReporter reporter;

    @Override
    public void init(Context context, SdkParams parameter, EventReporter reporter, AdConfig adConfig, AdStateListener adStateListener) {
        this.context = context;
        this.reporter = reporter;
        Log.i(TAG, "init " + context.getPackageName());
    }

    private void shown(String name, String value) {
        Log.i(TAG, name + " " + value);
        reporter.reportEvent(name, value);
    }

    private void playVideo(String name) {
        Log.i(TAG, name);
        if (NativeBridge.isNetworkAvailable()) {
            reporter.trackEvent("Video", name);
        } else {
            reporter.trackScreen("Video");
        }
    }

    @Override
    public void showBanner(String placement) {
        shown("showBanner", placement);
    }

    @Override
    public void hideBanner(String adId) {
        Log.i(TAG, "hideBanner " + adId);
    }

    @Override
    public void showInterstitial() {
        shown("showInterstitial", "interstitial");
    }

    @Override
    public void showVideo() {
        playVideo("Video");
    }

    @Override
    public void showFullScreenVideo() {
        playVideo("FullScreenVideo");
    }

    @Override
    public void showNativeIcon(String position) {
        shown("showNativeIcon", position);
    }

    @Override
    public void hideFloatIcon() {
        Log.i(TAG, "hideFloatIcon");
    }

    @Override
    public void showFloatIcon(int color, int bgColor) {
        shown("showFloatIcon", color + "," + bgColor);
    }

    @Override
    public void showNativeMoreGame() {
        shown("showNativeMoreGame", "moreGame");
    }

    @Override
    public void gotoMiniGameIntent() {
        shown("gotoMiniGameIntent", "mutualGame");
    }

    @Override
    public void gotoYSIntent() {
        shown("gotoYSIntent", "privacy");
    }

    @Override
    public void showPrivacyAgreement() {
        shown("showPrivacyAgreement", "privacy");
    }

    @Override
    public void initNativeBanner() {
        Log.i(TAG, "initNativeBanner");
    }

    @Override
    public void initNativeInterstitial() {
        Log.i(TAG, "initNativeInterstitial");
    }

    @Override
    public void gameExit() {
        Log.i(TAG, "gameExit");
    }

    @Override
    public void doAttachBaseContext(Context context) {
        Log.i(TAG, "doAttachBaseContext");
    }

    @Override
    public void doApplication(Context context) {
        Log.i(TAG, "doApplication");
    }

    @Override
    public void doStart() {
        Log.i(TAG, "doStart");
    }

    @Override
    public void doRestart() {
        Log.i(TAG, "doRestart");
    }

    @Override
    public void doResume() {
        Log.i(TAG, "doResume");
    }

    @Override
    public void doPause() {
        Log.i(TAG, "doPause");
    }

    @Override
    public void doStop() {
        Log.i(TAG, "doStop");
    }

    @Override
    public void doDestroy() {
        Log.i(TAG, "doDestroy");
    }

    @Override
    public void doNewIntent(Intent intent) {
        Log.i(TAG, "doNewIntent " + intent);
    }

    @Override
    public void doOnLowMemory() {
        Log.i(TAG, "doOnLowMemory");
    }

    @Override
    public void doOnTerminate() {
        Log.i(TAG, "doOnTerminate");
    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "doOnConfigurationChanged");
    }

    @Override
    public void doOnTrimMemory() {
        Log.i(TAG, "doOnTrimMemory");
    }
}
