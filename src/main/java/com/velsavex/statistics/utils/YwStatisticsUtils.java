/*
 * Mutable statistics settings; isChina starts true, but init overwrites it with the file value or
 * false.
 */
package com.velsavex.statistics.utils;

/**
 * 统计的应用设置，由 NativeBridge 从配置文件写入
 */
public class YwStatisticsUtils {
    public static String appId = "";
    public static boolean isChina = true;
    public static boolean isYang = false;

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
