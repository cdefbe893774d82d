/*
 * Turns one ad event into JSON each time toJsonData runs: type and status keys, the ad id, and an
 * ad_info object with code, message and tag when a parameter was given.
 */
package com.velsavex.statistics.model;

import com.velsavex.statistics.config.AdStatus;
import com.velsavex.statistics.config.AdType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条广告事件
 */
public class EventAdInfo {
    private final AdType adType;
    private final AdStatus adStatus;
    private final AdEventParameter adEventParameter;

    public EventAdInfo(AdType adType, AdStatus adStatus) {
        // Without a parameter, ad_id is an empty string and ad_info is absent.
        this(adType, adStatus, null);
    }

    public EventAdInfo(AdType adType, AdStatus adStatus, AdEventParameter adEventParameter) {
        this.adType = adType;
        this.adStatus = adStatus;
        this.adEventParameter = adEventParameter;
    }

    public JSONObject toJsonData() {
        // Built fresh on each call, so callers may change the result freely.
        JSONObject data = new JSONObject();
        try {
            data.put("ad_type", adType.key);
            data.put("ad_status", adStatus.key);
            // If the parameter holds a null id, JSONObject.put with null removes the key, so ad_id
            // is missing.
            data.put("ad_id", adEventParameter == null ? "" : adEventParameter.getAdId());
            if (adEventParameter != null) {
                JSONObject adInfo = new JSONObject();
                adInfo.put("code", adEventParameter.getCode());
                adInfo.put("msg", adEventParameter.getMsg());
                adInfo.put("tag", adEventParameter.getTag());
                data.put("ad_info", adInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
