/*
 * Builds one JSONObject while the event is constructed. Every form sets event_name; the value
 * forms add event_value, and the level forms use the name level with number, status name, time and
 * an optional module. Nothing is added after construction except through the returned object.
 */
package com.velsavex.statistics.model;

import com.velsavex.statistics.config.LevelStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 一条自定义事件或关卡事件，按上传格式保存
 */
public class CustomEventInfo {
    private final JSONObject data = new JSONObject();

    public CustomEventInfo(String eventName) {
        put("event_name", eventName);
    }

    public CustomEventInfo(String eventName, String eventValue) {
        this(eventName);
        put("event_value", eventValue);
    }

    public CustomEventInfo(String eventName, int eventValue) {
        this(eventName);
        put("event_value", eventValue);
    }

    public CustomEventInfo(String eventName, Map eventValue) {
        this(eventName);
        // A raw Map becomes a nested JSON object through JSONObject's map constructor.
        put("event_value", new JSONObject(eventValue));
    }

    public CustomEventInfo(int levelNum, LevelStatus levelStatus, long levelTime) {
        this("level");
        put("level_num", levelNum);
        // Stored as the enum name, for example SUCCESS.
        put("level_status", levelStatus.name());
        put("level_time", levelTime);
    }

    public CustomEventInfo(int levelNum, LevelStatus levelStatus, long levelTime, String module) {
        this(levelNum, levelStatus, levelTime);
        put("module", module);
    }

    private void put(String key, Object value) {
        // A JSONException is printed and that key left out, so no constructor throws it.
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJsonData() {
        // Returns the live object, not a copy, so a caller's changes alter this event.
        return data;
    }
}
