/*
 * Immutable holder for statistics switches, built in NativeBridge.init from config-file values,
 * with missing keys read as false or 0.
 */
package com.velsavex.statistics.config;

/**
 * 统计开关与上报间隔（毫秒）
 */
public class SDKConfig {
    private final boolean eventAd;
    private final boolean eventLevel;
    private final boolean eventCustom;
    private final boolean eventHeartBeat;
    /**
     * Read from event_ad_time, and 0 when that key is missing.
     */
    private final long eventAdTime;

    public SDKConfig(boolean eventAd, boolean eventLevel, boolean eventCustom, boolean eventHeartBeat, long eventAdTime) {
        this.eventAd = eventAd;
        this.eventLevel = eventLevel;
        this.eventCustom = eventCustom;
        this.eventHeartBeat = eventHeartBeat;
        this.eventAdTime = eventAdTime;
    }

    /**
     * Getter names start with a capital letter; callers use these exact names.
     */
    public boolean IsEventAd() {
        return eventAd;
    }

    public boolean IsEventLevel() {
        return eventLevel;
    }

    public boolean IsEventCustom() {
        return eventCustom;
    }

    public boolean IsEventHeartBeat() {
        return eventHeartBeat;
    }

    public long EventAdTime() {
        return eventAdTime;
    }
}
