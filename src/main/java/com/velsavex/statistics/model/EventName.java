/*
 * Holds one queued statistics request. The constructor chosen fixes type and which fields are set;
 * all other fields stay null or 0, so readers pick getters by type.
 */
package com.velsavex.statistics.model;

import com.velsavex.statistics.config.AdStatus;
import com.velsavex.statistics.config.AdType;
import com.velsavex.statistics.config.LevelStatus;

import java.util.Map;

/**
 * 一个排队的请求，type 为请求的形式
 */
public class EventName {
    /**
     * One of 0, string, int, json, eventAd, eventAdWithObjValue or eventLevel, set only by the
     * constructor.
     */
    private final String type;
    /**
     * Set only by the four name forms; ad and level requests leave it null.
     */
    private String name;
    private String value;
    private int intValue;
    private Map<String, Object> objValue;
    private AdType adType;
    private AdStatus adStatus;
    private AdEventParameter adEventParameter;
    private int levelNum;
    private LevelStatus levelStatus;

    public EventName(String name) {
        this.type = "0";
        this.name = name;
    }

    public EventName(String name, String value) {
        this.type = "string";
        this.name = name;
        this.value = value;
    }

    public EventName(String name, int intValue) {
        this.type = "int";
        this.name = name;
        this.intValue = intValue;
    }

    public EventName(String name, Map<String, Object> objValue) {
        this.type = "json";
        this.name = name;
        this.objValue = objValue;
    }

    public EventName(AdType adType, AdStatus adStatus) {
        this.type = "eventAd";
        this.adType = adType;
        this.adStatus = adStatus;
    }

    /**
     * Even a null parameter still gives type eventAdWithObjValue rather than eventAd.
     */
    public EventName(AdType adType, AdStatus adStatus, AdEventParameter adEventParameter) {
        this.type = "eventAdWithObjValue";
        this.adType = adType;
        this.adStatus = adStatus;
        this.adEventParameter = adEventParameter;
    }

    public EventName(int levelNum, LevelStatus levelStatus) {
        this.type = "eventLevel";
        this.levelNum = levelNum;
        this.levelStatus = levelStatus;
    }

    // 关卡用时不参与排队请求
    public EventName(int levelNum, LevelStatus levelStatus, long levelTime) {
        // Produces exactly the same request as the two-argument form, with type eventLevel.
        this(levelNum, levelStatus);
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getIntValue() {
        return intValue;
    }

    public Map<String, Object> getObjValue() {
        return objValue;
    }

    public AdType getAdType() {
        return adType;
    }

    public AdStatus getAdStatus() {
        return adStatus;
    }

    public AdEventParameter getAdEventParameter() {
        return adEventParameter;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public LevelStatus getLevelStatus() {
        return levelStatus;
    }
}
