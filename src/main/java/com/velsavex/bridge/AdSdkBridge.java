/*
 * Declares what an ad platform implementation must provide: showing and hiding banner,
 * interstitial, video, full-screen video, native and floating-icon ads, a single init call that
 * receives the context, SDK parameters, event reporter, ad config and state listener, and a set of
 * do* hooks that mirror Activity and Application callbacks so the host can forward them.
 */
package com.velsavex.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 广告SDK桥接接口
 */
public interface AdSdkBridge {
    /**
     * 显示Banner广告
     * @param placement 广告位置标识
     */
    void showBanner(String placement);
    
    /**
     * 隐藏Banner广告
     * @param adId 广告ID
     */
    void hideBanner(String adId);
    
    /**
     * 显示插屏广告（Interstitial广告）
     */
    void showInterstitial();

    //初始化接口
    void init(Context context, SdkParams parameter, EventReporter reporter, AdConfig adConfig, AdStateListener adStateListener);
    /**
     * The do* methods below carry Activity and Application lifecycle callbacks to the
     * implementation; gameExit and the navigation and privacy methods sit among them but are not
     * named after a callback.
     */
    void doAttachBaseContext(Context context);
    void doApplication(Context context);
    void doStart();
    void doRestart();
    void doResume();
    void gameExit();
    void doPause();
    public void doStop();
    void doDestroy();
    public void doNewIntent(Intent intent);
    void initNativeBanner();
    void showNativeIcon(String position);
    void hideFloatIcon();
    void showFloatIcon(int color, int bgColor);
    void initNativeInterstitial();
    void showNativeMoreGame();
    void gotoMiniGameIntent();
    void gotoYSIntent();
    void showPrivacyAgreement();

    void showVideo();

    void showFullScreenVideo();

    void doOnLowMemory();

    void doOnTerminate();

    void doOnConfigurationChanged(Configuration newConfig);

    void doOnTrimMemory();
}
