package com.velsavex.bridge;

/**
 * SDK参数接口
 */
public interface SdkParams {
    // 不包含任何方法
}
