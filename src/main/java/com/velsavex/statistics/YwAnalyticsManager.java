package com.velsavex.statistics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.velsavex.statistics.utils.HttpConnection;
import com.velsavex.statistics.utils.LogUtils;
import com.velsavex.statistics.utils.YwStatisticsUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class YwAnalyticsManager {
    private static String TAG = "YwAnalyticsManager";

    /**
     * Set once the connect has been answered; the upload tasks wait for it.
     */
    public static AtomicBoolean connectSent = new AtomicBoolean(false);

    /**
     * Set by connect; getStaticParams reads it, so connect must run first.
     */
    private static Context context = null;

    /**
     * What every upload carries. A new map on each call, so a task can add its data to it.
     */
    public static Map<String, Object> getStaticParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", YwStatisticsUtils.appId);
        params.put("package", context.getPackageName());
        try {
            // If the package lookup fails, app_version is simply left out.
            params.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("device_model", Build.MODEL);
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("region", YwStatisticsUtils.isChina ? "cn" : "intl");
        return params;
    }

    /**
     * Sends the connect off the main thread, throttled like any other request. On success the
     * timed ad and custom event uploads start on the main thread.
     */
    public static void connect(Context c) {
        context = c;
        if (YwStatisticsEventManager.requestIsProcessing("connect")) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // isYang takes precedence over isChina when choosing the endpoint.
                String url = "http://cn.stats.example/ae/connect";
                if (YwStatisticsUtils.isYang) {
                    url = "http://login.gamehub.example/as/login/v3";
                } else if (!YwStatisticsUtils.isChina) {
                    url = "http://intl.stats.example/ae/connect";
                }
                if (!new HttpConnection().connect(url, getStaticParams(), new HashMap<String, String>())) {
                    LogUtils.e(TAG, "connect failed");
                    // On failure connectSent stays false and the timed tasks are not started;
                    // nothing here retries.
                    return;
                }
                // Set before the tasks are posted, so they find it true when they start.
                connectSent.set(true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        YwStatisticsEventManager.initEventAdTimeTask();
                        YwStatisticsEventManager.initCustomEventTimeTask();
                    }
                });
            }
        }).start();
    }
}
