package com.velsavex.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velsavex.configs.PayConfig;

/**
 * 支付代理接口，用于处理支付相关操作
 */
public interface PayDelegate {
    

    /**
     * Sets the channel string the implementation uses for later payment calls.
     */
    void setChannel(String channel);
    
    /**
     * Activity结果回调处理
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据Intent
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
    
    /**
     * 初始化支付
     * @param context 上下文
     * @param params SDK参数
     */
    void initPay(Context context, SdkParams params);
    
    /**
     * 设置支付配置
     * @param payConfig 支付配置
     */
    void setPayConfig(PayConfig payConfig);
    
    /**
     * 初始化Application
     * @param context Application上下文
     */
    void doApplication(Context context);
    
    /**
     * 配置改变回调
     * @param newConfig 新的配置
     */
    void doOnConfigurationChanged(Configuration newConfig);
    
    /**
     * 低内存回调
     */
    void doOnLowMemory();
    
    /**
     * 终止回调
     */
    void doOnTerminate();
    
    /**
     * 内存裁剪回调
     */
    void doOnTrimMemory();
    

    /**
     * Called from the application's attachBaseContext, before doApplication runs.
     */
    void doAttachBaseContext(Context context);
}
