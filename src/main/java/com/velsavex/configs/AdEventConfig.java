/*
 * Keeps the report values for a permission result on the outer class and the matching event names
 * on the nested key class.
 */
package com.velsavex.configs;

/**
 * 上报事件名（key）与事件值
 */
public class AdEventConfig {
    public static final String permissions_success = "granted";
    public static final String permissions_error = "denied";

    public static class key {
        public static final String permissions_success = "permissions_success";
        public static final String permissions_error = "permissions_error";
    }
}
