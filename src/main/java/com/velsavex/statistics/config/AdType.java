/*
 * Lists ad kinds, each with the key EventAdInfo writes as ad_type.
 */
package com.velsavex.statistics.config;

public enum AdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    VIDEO("video"),
    NATIVE("native");

    public final String key;

    AdType(String key) {
        this.key = key;
    }
}
