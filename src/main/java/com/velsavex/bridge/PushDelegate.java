package com.velsavex.bridge;

import android.content.Context;

import com.velsavex.configs.PushConfig;

/**
 * 推送代理接口
 */
public interface PushDelegate {
    /**
     * 初始化推送
     * @param context 上下文
     * @param listener 广告状态监听器
     */
    void initPush(Context context, AdStateListener listener);
    
    /**
     * 设置推送配置
     * @param pushConfig 推送配置
     */
    void setPushConfig(PushConfig pushConfig);
    
    /**
     * 初始化Application
     * @param context Application上下文
     */
    void doApplication(Context context);
    

    /**
     * Called from the application's attachBaseContext, before doApplication and initPush.
     */
    void doAttachBaseContext(Context context);
}
