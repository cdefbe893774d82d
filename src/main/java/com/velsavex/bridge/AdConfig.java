package com.velsavex.bridge;

/**
 * 广告配置接口
 */
public interface AdConfig {
    // 不包含任何方法
}
