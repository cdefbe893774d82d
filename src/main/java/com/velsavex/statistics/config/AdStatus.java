/*
 * Lists ad event stages, each with the lowercase key written into event JSON.
 */
package com.velsavex.statistics.config;

public enum AdStatus {
    REQUEST("request"),
    SHOW("show"),
    CLICK("click"),
    CLOSE("close"),
    FAIL("fail");

    public final String key;

    AdStatus(String key) {
        this.key = key;
    }
}
