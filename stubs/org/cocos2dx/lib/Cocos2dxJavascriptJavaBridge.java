// Stand-in for the Cocos2d-x engine's script bridge: no script engine runs here, so each script
// line it would evaluate is logged under the tag "evalString".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
