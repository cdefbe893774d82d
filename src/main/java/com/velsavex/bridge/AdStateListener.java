package com.velsavex.bridge;

/**
 * 广告状态监听接口
 */
public interface AdStateListener {
    // 不包含任何方法
}
