/*
 * Mutable ad id plus code, message and tag, which EventAdInfo nests under ad_info.
 */
package com.velsavex.statistics.model;

/**
 * 广告事件的附加参数
 */
public class AdEventParameter {
    private String adId;
    /**
     * code defaults to 0, and msg and tag to empty strings, so ad_info always has those three
     * unless a setter stores null.
     */
    private int code;
    private String msg = "";
    private String tag = "";

    public AdEventParameter(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Readable text for logs; the upload JSON is built by EventAdInfo.
        return "AdEventParameter{adId=" + adId + ", code=" + code + ", msg=" + msg + ", tag=" + tag + "}";
    }
}
