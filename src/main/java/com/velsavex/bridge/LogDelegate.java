package com.velsavex.bridge;

/**
 * 日志代理接口，用于处理日志输出
 */
public interface LogDelegate {
    /**
     * 输出日志
     * @param tag 日志标签
     * @param message 日志消息
     */
    void log(String tag, String message);
}
