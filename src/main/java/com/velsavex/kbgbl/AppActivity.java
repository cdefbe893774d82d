/*
 * Hosts a Cocos2d-x game and forwards the activity's lifecycle, intents, activity results and
 * permission results to SdkBridge. onCreate sets the display-cutout mode, then initialises the SDK
 * only when this instance is the task root. It hands the SDK the listener objects declared at the
 * bottom of the class. The ad and box callbacks post JavaScript snippets onto the GL thread
 * through Cocos2dxJavascriptJavaBridge, using the activity reference stored in onCreate.
 */
package com.velsavex.kbgbl;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.bridge.SdkBridge;

import com.velsavex.bridge.AdConfig;
import com.velsavex.bridge.AdStateListener;
import com.velsavex.bridge.Callback;
import com.velsavex.bridge.EventReporter;
import com.velsavex.bridge.SdkParams;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.jni.NativeBridge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Starts true, so the first successful permission result reports success and calls
     * doApplication once. It is then cleared, and later successes skip both steps. Being static,
     * the flag survives activity recreation within the same process.
     */
    private static boolean permissionsRequested = true;
    private void initLayout() {
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to the SDK after the framework has handled it.
        SdkBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish-on-back does not run here and NativeBridge
        // alone decides what back does.
        NativeBridge.handleBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration c) {
        super.onConfigurationChanged(c);
    }
    /**
     * Assigned in onCreate and used by the callbacks to reach runOnGLThread. If a callback fires
     * while it is still null, the resulting NullPointerException is caught by that callback's try
     * block.
     */
    Cocos2dxActivity gameActivity = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameActivity = this;
        initLayout();
        // 解决异形屏变形问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the game surface extend into the cutout area along the short edges.
            // The field exists only from API 28, hence the version check.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // A non-root instance keeps only the window setup above and skips SDK initialisation and
        // the splash.
        if (!this.isTaskRoot()) {
            return;
        }
        NativeBridge.boxCallback = gameBoxCallback;
        // Logging is switched off before init. init receives the listener objects defined below,
        // and fullScreen and showSplash run only after it.
        SdkBridge.isLog(Boolean.FALSE);
        SdkBridge.init(this,adCallback,sdkParams,adStateListener,adConfig);
        SdkBridge.fullScreen(this);
        SdkBridge.showSplash();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565, 16-bit depth and 8-bit stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkBridge.doDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkBridge.doNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //★——SDK暂停——★
        SdkBridge.doPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only NativeBridge's permission request is handled; other request codes are ignored.
        if (requestCode == NativeBridge.PERMISSIONS_REQUEST_CODE){
            // Permission state is re-queried through NativeBridge instead of reading grantResults.
            if (NativeBridge.hasPermissions(this)){
                if (permissionsRequested){
                    adCallback.reportEvent(AdEventConfig.key.permissions_success,AdEventConfig.permissions_success);
                    SdkBridge.doApplication(getApplication());
                    permissionsRequested = false;
                }
            }else {
                adCallback.reportEvent(AdEventConfig.key.permissions_error,AdEventConfig.permissions_error);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //★——SDK重启——★
        SdkBridge.doRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fullscreen is applied again on every resume, not only in onCreate.
        SdkBridge.fullScreen(this);
        //★——SDK恢复——★
        SdkBridge.doResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkBridge.doStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkBridge.doStop();
    }

    //广告监听器
    private EventReporter adCallback = new EventReporter() {
        // Only the "Video" type reaches the game. With engineType "cocos", adType "Video"
        // evaluates cc.NativeCallBack.videoCallBack(1,'Video'). Laya and unity only log.
        @Override
        public void trackScreen(String adType) {
            try {
                // JavaScript evaluation is queued onto the GL thread, where the Cocos2d-x script
                // engine runs.
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType.equals("Video")) {
                            switch (NativeBridge.getSdkConfig().engineType) {
                                case "cocos":
                                    LogUtil.log("JNIHelper", "<<<<<" + ":" + "cocos 平台广告播失败回调");
                                    Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.videoCallBack(" + 1 + ",'" + adType + "')");
                                    break;
                                case "laya":
                                    LogUtil.log("JNIHelper", "<<<<<" + ":" + "laya 平台广告播失败回调");
                                    break;
                                case "unity":
                                    LogUtil.log("JNIHelper", "<<<<<" + ":" + "unity 平台广告播失败回调");
                                    break;
                                default:
                                    LogUtil.log("JNIHelper", "<<<<<" + ":" + "没有该平台");
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackEvent(String adType, String str) {
            try {
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adType.equals("Video")) {
                            switch (NativeBridge.getSdkConfig().engineType) {
                                case "cocos":
                                    LogUtil.log("JNIHelper", "<<<<<" + ":" + "cocos 平台广告播放成功回调");
                                    Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.videoCallBack(" + 2 + ",'" + str + "')");
                                    break;
                                case "laya":
                                    LogUtil.log("JNIHelper", "<<<<<" + ":" + "laya 平台广告播放成功回调");
                                    break;
                                case "unity":
                                    LogUtil.log("JNIHelper", "<<<<<" + ":" + "unity 平台广告播放成功回调");
                                    break;
                                default:
                                    LogUtil.log("JNIHelper", "<<<<<" + ":" + "没有该平台");
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The permission handler above also reports through here. The base behaviour runs first,
        // then jsonParams is logged and sent unchanged to cc.NativeCallBack.sendEvent.
        @Override
        public void reportEvent(String adType, String jsonParams) {
            super.reportEvent(adType,jsonParams);
            LogUtil.log("VivoAd",jsonParams);
            try {
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // jsonParams is placed between single quotes without escaping, so it
                        // reaches the script exactly as given.
                        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.sendEvent('" + jsonParams + "')");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Installed as NativeBridge.boxCallback in onCreate. notifyDone tells the script layer to call
     * cc.NativeCallBack.backBoxMain on the GL thread.
     */
    private Callback gameBoxCallback = new Callback() {
        @Override
        public void notifyDone() {
            LogUtil.log("xiaomiad","backToGameBox >>>>>>>"+gameActivity);
            try {
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.backBoxMain()");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    // 广告状态监听器
    private AdStateListener adStateListener = new AdStateListener() {
    };

    /**
     * Like the state listener above, these empty anonymous subclasses keep every default of their
     * base types and exist to be passed to SdkBridge.init.
     */
    private AdConfig adConfig = new AdConfig() {
    };

    private SdkParams sdkParams = new SdkParams() {
    };
}
