/*
 * Gates debug logging behind one static switch, so messages reach Android's debug log only after
 * setLogEnabled(true) has run.
 */
package com.velsavex.common;

import android.util.Log;

/**
 * 日志工具，调试模式下才输出
 */
public class LogUtil {
    private static boolean logEnabled = false;

    public static void setLogEnabled(Boolean enabled) {
        logEnabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }
    }
}
