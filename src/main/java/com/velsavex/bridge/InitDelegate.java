package com.velsavex.bridge;

import android.content.Context;

/**
 * 初始化代理接口，用于处理SDK初始化相关操作
 */
public interface InitDelegate {
    /**
     * 初始化SDK
     * @param context 上下文
     * @param listener 广告状态监听器
     * @param config 广告配置
     */
    void initAd(Context context, AdStateListener listener, AdConfig config);
    
    /**
     * 初始化Application
     * @param context Application上下文
     */
    void doApplication(Context context);
    
    /**
     * 初始化Context
     * @param context 上下文
     */
    void doAttachBaseContext(Context context);
}
