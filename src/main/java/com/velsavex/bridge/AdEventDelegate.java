package com.velsavex.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;

import java.util.Map;

/**
 * 广告事件代理接口，用于处理广告相关事件
 */
public interface AdEventDelegate {
    /**
     * 初始化广告事件
     * @param context 上下文
     * @param listener 广告状态监听器
     */
    void initAdEvents(Context context, AdStateListener listener);
    
    /**
     * 广告展示时的事件
     * @param placement 广告位置
     * @param params 参数
     */
    void onAdShow(String placement, Map params);
    
    /**
     * 广告点击时的事件
     * @param placement 广告位置
     * @param params 参数
     */
    void onAdClick(String placement, Map params);
    
    /**
     * 广告状态
     * @param adType 广告类型
     * @param adStatus 状态
     */
    void onAdStatus(YouZhiAdType adType, YouzhiAdStatus adStatus);
    
    /**
     * 初始化Application
     * @param context Application上下文
     */
    void doApplication(Context context);
    

    /**
     * Activity lifecycle hooks forwarded by the host, in the order it receives them.
     */
    void doDestroy();
    

    void doNewIntent(Intent intent);
    

    void doOnConfigurationChanged(Configuration newConfig);
    

    void doOnLowMemory();
    

    void doOnTerminate();
    

    void doOnTrimMemory();
    

    void doPause();
    

    void doRestart();
    

    void doResume();
    

    void doStart();
    

    void doStop();

    void doAttachBaseContext(Context context);

    void onAdEvent(YouZhiAdType eventType, YouzhiAdStatus adStatus, AdEventParameter adEventParameter);

    /**
     * Sets the statistics configuration that later ad events are reported with.
     */
    void setStatisticsConfig(StatisticsConfig adStatisticsConfig);

    /**
     * Receives a plain error message with no ad type or placement attached.
     */
    void onAdError(String message);
}
