package com.velsavex.bridge;

/**
 * 回调接口
 */
public interface Callback {
    /**
     * 通知操作完成
     */
    void notifyDone();
}
