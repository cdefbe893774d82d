/*
 * Collects analytics events in memory and uploads them in batches. The public event methods check
 * the matching SDKConfig switch and append to one of two synchronized lists: one for ad events and
 * one for custom and level events, each emptied once it passes 150 entries. Two self-rescheduling
 * runnables on a shared Handler call processAdTaskList and processEventTaskList. Once
 * YwAnalyticsManager reports its connect as sent, these start an upload task on the thread pool. A
 * successful post trims as many entries from the front of the list as were sent, and a busy flag
 * per list keeps at most one upload of that list in flight. A keyed request queue of EventName
 * objects can be replayed into the lists or written to the SharedPrefsStore that init creates, so
 * init must succeed before the cache methods run.
 */
package com.velsavex.statistics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.velsavex.statistics.config.AdStatus;
import com.velsavex.statistics.config.AdType;
import com.velsavex.statistics.config.LevelStatus;
import com.velsavex.statistics.config.SDKConfig;
import com.velsavex.statistics.model.AdEventParameter;
import com.velsavex.statistics.model.CustomEventInfo;
import com.velsavex.statistics.model.EventAdInfo;
import com.velsavex.statistics.model.EventKey;
import com.velsavex.statistics.model.EventName;
import com.velsavex.statistics.store.DataStore;
import com.velsavex.statistics.store.SharedPrefsStore;
import com.velsavex.statistics.utils.HttpConnection;
import com.velsavex.statistics.utils.LogUtils;
import com.velsavex.statistics.utils.YwStatisticsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state here is static, so every caller in the process shares one set of lists, queues, flags
 * and timers, and the class itself is never instantiated by the shown code.
 */
public class YwStatisticsEventManager {
    private static String TAG = "YzStatisticsEventManager";

    /**
     * Milliseconds a "connect" mark in requestProcessingQueue counts as busy before
     * requestIsProcessing treats it as stale; 30000 ms is 30 seconds.
     */
    static private long connectThreshold = 30000;
    /**
     * Busy window in milliseconds for every processing type other than "connect".
     */
    static private long requestThreshold = 1000; // 1 second

    /**
     * Maps a processing type to the millisecond time it was marked busy; the synchronized wrapper
     * guards each single call, and LinkedHashMap keeps insertion order.
     */
    static private Map<String, Long> requestProcessingQueue = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Pending EventName objects keyed by their EventKey string, so an identical event is held only
     * once; processQueue drains it into the upload lists and saveEventDataCache writes it to the
     * store.
     */
    static private Map<String, Object> requestQueue = Collections.synchronizedMap(new LinkedHashMap<>());
    static private Map<String, Long> requestTimes = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * Ad events waiting for upload, oldest first; an upload sends the whole list and a successful
     * one removes the sent count from the front.
     */
    static private List<EventAdInfo> eventAdInfoList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Custom and level events waiting for upload, with the same send-all and trim-from-front rule
     * as eventAdInfoList.
     */
    static private List<CustomEventInfo> customEventInfoList = Collections.synchronizedList(new ArrayList<>());

    static private List<EventAdInfo> recordEventList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Number of ad entries placed in the most recent ad payload; removeAdTaskList removes exactly
     * this many from the front after a successful post.
     */
    static private int requestAdTaskIndex = 0;
    /**
     * Number of custom entries placed in the most recent custom payload, consumed the same way by
     * removeEventTaskList.
     */
    static private int requestEventTaskIndex = 0;

    /**
     * Created with the no-argument constructor when the class loads, so it is bound to the Looper
     * of the thread that first touches the class; both periodic upload runnables reschedule
     * themselves on it.
     */
    static private Handler taskHandler = new Handler();
    static private boolean taskIsRunning = false;


    /**
     * Remote switches and upload interval; while it is null every check method lets its kind of
     * event through, but the timer methods need it set because they read EventAdTime.
     */
    static private SDKConfig sdkConfig = null;
    /**
     * Created by init; the cache methods read and write one JSON array string under a single key
     * and require this to be non-null.
     */
    static private DataStore dataStore = null;

    // 当前游戏关的开始时间
    private static long startLevelTime = 0l;

    private static Context context = null;

    private static boolean isInit = false;


    /**
     * Returns the ad switch from sdkConfig, or true while no config has been set, so ad events are
     * recorded before a config arrives.
     */
    private static boolean checkEventAd() {
        if(sdkConfig != null){
            return sdkConfig.IsEventAd();
        }
        return true;
    }
    /**
     * Returns the level switch from sdkConfig, or true while no config has been set.
     */
    private static boolean checkEventLevel(){
        if(sdkConfig != null){
            return sdkConfig.IsEventLevel();
        }

        return true;
    }
    /**
     * Returns the custom-event switch from sdkConfig, or true while no config has been set; used
     * by every custom recording method.
     */
    private static boolean checkEventCustom(){
        if(sdkConfig != null){
            return sdkConfig.IsEventCustom();
        }
        return true;
    }

    // 系统心跳事件按心跳开关判断，其余按自定义事件开关判断
    public static boolean checkEventCustom(String eventName) {
        // With no config every name passes. Otherwise a name containing the substring "sysytemKey"
        // anywhere is gated by the heartbeat switch, e.g. "sysytemKey_ping" uses IsEventHeartBeat,
        // and any other name uses IsEventCustom. A null eventName throws once a config is set.
        return sdkConfig == null
                || (eventName.contains("sysytemKey") ? sdkConfig.IsEventHeartBeat() : sdkConfig.IsEventCustom());
    }

    public static void setSdkConfig(SDKConfig config){
        // Replaces the config read by every check method and by the timer runnables, which read
        // EventAdTime on each round, so a new interval takes effect from the next reschedule.
        sdkConfig = config;
    }

    public static void init(Context c) {
        LogUtils.d(TAG, "init !!!");
        // Runs at most once per process: isInit is set before the Context check, so any later call
        // returns here even when the first call passed null.
        if(isInit){
            return;
        }

        isInit = true;
        if (c == null) {
            LogUtils.e(TAG, "Context is null !!!");
            return;
        }

        context = c;

        // The store wraps the given Context and is the only thing the cache methods need from
        // init.
        dataStore = new SharedPrefsStore(c);
    }


    /**
     * 统计类为自定义事件类型
     * @param eventName 自定义类型
     */
    public static void eventWithName(String eventName) {
        // Records only; nothing is sent here. The event waits in customEventInfoList until the
        // next custom upload round.
        LogUtils.i(TAG, "eventWithName: #name=" + eventName);

        if (!checkEventCustom()) {
            return;
        }

        if (!TextUtils.isEmpty(eventName)) {
            // Once the list holds more than 150 entries it is emptied before the add, so it peaks
            // at 151; e.g. the next add finds 151 entries, clears them all and leaves 1. The other
            // recording methods apply the same rule to their list.
            if (customEventInfoList.size() > 150) {
                customEventInfoList.clear();
            }

            CustomEventInfo customEventStatistics = new CustomEventInfo(eventName);
            customEventInfoList.add(customEventStatistics);
        } else {
            LogUtils.d(TAG, "YzStatistics WARNING: Your event was not sent because the eventName was not valid.");
        }
    }

    /**
     * 自定义事件的数据类型
     *
     * @param eventName 自定义类型
     * @param eventValue 字符串数据类型
     */
    public static void eventWithNameAndValue(String eventName, String eventValue) {
        // Both name and value must be non-empty, so an empty string value is rejected here, unlike
        // the int overload, which records any number including zero.
        LogUtils.i(TAG, "eventWithNameAndStringValue #name=" + eventName);

        if (!checkEventCustom()) {
            return;
        }

        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventValue)) {
            if (customEventInfoList.size() > 150) {
                customEventInfoList.clear();
            }

            CustomEventInfo customEventStatistics = new CustomEventInfo(eventName, eventValue);
            customEventInfoList.add(customEventStatistics);
        } else {
            LogUtils.d(TAG, "YzStatistics WARNING: Your event was not sent because the eventName or eventValue was not valid.");
        }
    }


    /**
     * 统计类型为自定义事件，数据类型为int的
     *
     * @param eventName 自定义类型
     * @param eventValue int数据
     */
    public static void eventWithNameAndValue(String eventName, int eventValue) {
        // Only the name is validated; zero and negative values are recorded as given.
        LogUtils.i(TAG, "eventWithNameAndIntValue: #name=" + eventName);

        if (!checkEventCustom()) {
            return;
        }

        if (!TextUtils.isEmpty(eventName)) {
            if (customEventInfoList.size() > 150) {
                customEventInfoList.clear();
            }

            CustomEventInfo customEventStatistics = new CustomEventInfo(eventName, eventValue);
            customEventInfoList.add(customEventStatistics);
        } else {
            LogUtils.d(TAG, "YzStatistics WARNING: Your event was not sent because the eventName or eventValue is not valid.");
        }
    }
    /**
     * 统计类型为自定义事件，数据类型为json数据
     *
     * @param eventName 自定义类型
     * @param eventValue  多参数传递
     */
    public static void eventWithNameAndValue(String eventName, Map eventValue) {
        // Only the name is validated; the map, which may be null or empty, is handed to
        // CustomEventInfo as received.
        LogUtils.i(TAG, "eventWithNameAndObjValue #name=" + eventName);

        if (!checkEventCustom()) {
            return;
        }

        if (!TextUtils.isEmpty(eventName)) {
            if (customEventInfoList.size() > 150) {
                customEventInfoList.clear();
            }

            CustomEventInfo customEventStatistics = new CustomEventInfo(eventName, eventValue);
            customEventInfoList.add(customEventStatistics);
        } else {
            LogUtils.d(TAG, "YzStatistics WARNING: Your event was not sent because the eventName or eventValue is not valid.");
        }
    }

    /**
     * 上报关的开始和结束类型
     */
    public static void eventLevel(int levelNum, LevelStatus levelStatus) {
        LogUtils.i(TAG, "eventLevel:  #levelNum=" + levelNum + "  #levelStatus=" + levelStatus);

        // Level events travel in customEventInfoList and its upload together with custom events,
        // but they are gated by the level switch rather than the custom one.
        if (!checkEventLevel()) {
            return;
        }

        // A START stores the current time and reports an interval of 0. Any other status reports
        // whole seconds since the last START, truncated by integer division; e.g. START at 10000
        // ms and end at 73500 ms gives (73500 - 10000) / 1000 = 63.
        long interval = 0l;
        long currTimeStamp = System.currentTimeMillis();
        if(levelStatus == LevelStatus.START) {
            startLevelTime = currTimeStamp;
        } else {
            interval = (currTimeStamp - startLevelTime) / 1000;
        }

        if (customEventInfoList.size() > 150) {
            customEventInfoList.clear();
        }

        CustomEventInfo customEventInfo = new CustomEventInfo(levelNum, levelStatus, interval);
        customEventInfoList.add(customEventInfo);
    }

    /**
     * 上报关的开始和结束类型
     */
    public static void eventLevel(int levelNum, LevelStatus levelStatus, String module) {
        LogUtils.i(TAG, "eventLevel:  #levelNum=" + levelNum + "  #levelStatus=" + levelStatus + " #module=" + module);

        // Same gating, timing and shared start time as the two-argument form, with the module
        // string passed into the recorded event.
        if (!checkEventLevel()) {
            return;
        }

        long interval = 0l;
        long currTimeStamp = System.currentTimeMillis();
        if(levelStatus == LevelStatus.START) {
            startLevelTime = currTimeStamp;
        } else {
            interval = (currTimeStamp - startLevelTime) / 1000;
        }

        if (customEventInfoList.size() > 150) {
            customEventInfoList.clear();
        }

        CustomEventInfo customEventInfo = new CustomEventInfo(levelNum, levelStatus, interval, module);
        customEventInfoList.add(customEventInfo);
    }


    //上报用户广告统计
    public static void eventAd(AdType adType, AdStatus adStatus) {
        // adType and adStatus must be non-null, because this log line reads their key fields
        // before any other check.
        LogUtils.i(TAG, "eventAd:  #adType=" + adType.key +  "  #adStatus=" + adStatus.key);

        if (!checkEventAd()) {
            return;
        }

        // Ad events use their own list, so clearing it on overflow does not affect pending custom
        // events, and the reverse holds too.
        if (eventAdInfoList.size() > 150) {
            eventAdInfoList.clear();
        }

        EventAdInfo eventAdInfo = new EventAdInfo(adType, adStatus);
        eventAdInfoList.add(eventAdInfo);
    }
    //上报用户广告统计
    public static void eventAdWithObj(AdType adType, AdStatus adStatus, AdEventParameter adEventParameter) {
        // adEventParameter is dereferenced by toString in this log line, so a null argument throws
        // before the switch is checked.
        LogUtils.i(TAG, "eventAdWithObj:  #adType=" + adType.key +  "  #adStatus=" + adStatus.key +" #adEventParameter=" + adEventParameter.toString());

        if (!checkEventAd()) {
            return;
        }

        if (eventAdInfoList.size() > 150) {
            eventAdInfoList.clear();
        }

        EventAdInfo eventAdInfo = new EventAdInfo(adType, adStatus, adEventParameter);
        eventAdInfoList.add(eventAdInfo);
    }




    // 是否在请求队列中
    private static boolean inRequestQueue(String eventId) {
        if (requestQueue.containsKey(eventId)) {
            return true;
        }
        return false;
    }


    // 按请求类型加入请求队列
    private static boolean addRequestQueue(PendingRequest pr) {
        String type = pr.requestType;
        if(type.equals("0")) {
            return addRequestQueue(pr.eventName);
        } else if(type.equals("string")){
            return addRequestQueue(pr.eventName, pr.eventStrValue);
        } else if(type.equals("int")){
            return addRequestQueue(pr.eventName, pr.eventIntValue);
        } else if(type.equals("json")){
            return addRequestQueue(pr.eventName, pr.eventObjValue);
        } else if(type.equals("eventAd")){
            return addRequestQueue(pr.adType, pr.adStatus);
        } else if(type.equals("eventAdWithObjValue")){
            return addRequestQueue(pr.adType, pr.adStatus, pr.adParameter);
        } else if(type.equals("eventLevel")){
            return addRequestQueue(pr.levelNum, pr.levelStatus, pr.levelTime);
        }
        return false;
    }

    private static boolean addRequestQueue(String eventName) {
        LogUtils.d(TAG, "addRequestQueue EventName");
        synchronized (requestQueue) {

            String eventKey = EventKey.getEventKey(eventName);
            if (requestQueue.containsKey(eventKey)) {
                return false;
            }

            EventName pRequest = new EventName(eventName);
            requestQueue.put(eventKey, pRequest);

            return true;
        }
    }
    private static boolean addRequestQueue(String eventName, String eventValue) {
        synchronized (requestQueue) {

            String eventKey = EventKey.getEventKey(eventName, eventValue);
            if (requestQueue.containsKey(eventKey)) {
                return false;
            }

            EventName pRequest = new EventName(eventName, eventValue);
            requestQueue.put(eventKey, pRequest);

            return true;
        }
    }
    private static boolean addRequestQueue(String eventName, int eventValue) {
        synchronized (requestQueue) {

            String eventKey = EventKey.getEventKey(eventName, eventValue);
            if (requestQueue.containsKey(eventKey)) {
                return false;
            }

            EventName pRequest = new EventName(eventName, eventValue);
            requestQueue.put(eventKey, pRequest);

            return true;
        }
    }
    private static boolean addRequestQueue(String eventName, Map<String, Object> objValue) {
        synchronized (requestQueue) {

            String eventKey = EventKey.getEventKey(eventName, objValue);
            if (requestQueue.containsKey(eventKey)) {
                return false;
            }

            EventName pRequest = new EventName(eventName, objValue);
            requestQueue.put(eventKey, pRequest);

            return true;
        }
    }
    private static boolean addRequestQueue(AdType adType, AdStatus adStatus) {
        synchronized (requestQueue) {

            String eventKey = EventKey.getEventKey(adType, adStatus);
            if (requestQueue.containsKey(eventKey)) {
                return false;
            }

            EventName pRequest = new EventName(adType, adStatus);
            requestQueue.put(eventKey, pRequest);

            return true;
        }
    }
    private static boolean addRequestQueue(AdType adType, AdStatus adStatus, AdEventParameter adEventParameter) {
        synchronized (requestQueue) {

            String eventKey = EventKey.getEventKey(adType, adStatus,adEventParameter);
            if (requestQueue.containsKey(eventKey)) {
                return false;
            }

            EventName pRequest = new EventName(adType, adStatus,adEventParameter);
            requestQueue.put(eventKey, pRequest);

            return true;
        }
    }
    private static boolean addRequestQueue(int levelNum, LevelStatus levelStatus) {
        synchronized (requestQueue) {

            String eventKey = EventKey.getEventKey(levelNum, levelStatus);
            if (requestQueue.containsKey(eventKey)) {
                return false;
            }

            EventName pRequest = new EventName(levelNum, levelStatus);
            requestQueue.put(eventKey, pRequest);

            return true;
        }
    }
    private static boolean addRequestQueue(int levelNum, LevelStatus levelStatus, long levelTime) {
        synchronized (requestQueue) {

            String eventKey = EventKey.getEventKey(levelNum, levelStatus, levelTime);
            if (requestQueue.containsKey(eventKey)) {
                return false;
            }

            EventName pRequest = new EventName(levelNum, levelStatus, levelTime);
            requestQueue.put(eventKey, pRequest);

            return true;
        }
    }



    private static class PendingRequest extends AsyncTask<Void, Void, Boolean> {
        private String requestType;

        private String eventName;
        private String eventStrValue;
        private int eventIntValue;
        private Map<String, Object> eventObjValue;

        private AdType adType;
        private AdStatus adStatus;
        private AdEventParameter adParameter;

        private int levelNum;
        private LevelStatus levelStatus;
        private long levelTime;

        @Override
        protected Boolean doInBackground(Void... voids) {
            return null;
        }
    }


    public static boolean queueProcessingEvent(String type) {
        // Marks a type as busy from now, overwriting any earlier mark, and always returns true.
        long currTime = (new Date()).getTime();
        requestProcessingQueue.put(type, currTime);
        return true;
    }

    public static boolean removeProcessingRequest(String type) {
        // Returns true only when the type had been marked busy, removing that mark.
        if (requestProcessingQueue.containsKey(type)) {
            requestProcessingQueue.remove(type);
            return true;
        }
        return false;
    }

    private static boolean removeRequestQueue(String eventKey) {
        if (requestQueue.containsKey(eventKey)) {
            requestQueue.remove(eventKey);
            return true;
        }
        return false;
    }

    public static boolean requestIsProcessing(String type) {
        // Throttles by type. The first call marks the type and returns false so the caller
        // proceeds, and calls inside the window return true. The first call at or after the window
        // removes the mark and returns false without marking again, so the call after that opens a
        // new window. E.g. with the 1000 ms threshold, calls at 0, 400 and 1200 ms return false,
        // true, false.
        if (requestProcessingQueue.containsKey(type)) {
            long currTime = (new Date()).getTime();
            long threshold = type.equals("connect") ? connectThreshold : requestThreshold;
            long time = currTime - requestProcessingQueue.get(type);
            if (time >= threshold) {
                removeProcessingRequest(type);
                return false;
            }
            return true;
        } else {
            queueProcessingEvent(type);
            return false;
        }
    }

    private static void addRequestTime(String eventKey) {
        if (!requestTimes.containsKey(eventKey)) {
            requestTimes.put(eventKey, System.currentTimeMillis());
        }
    }

    private static void removeRequestTime(String eventKey) {
        if (requestTimes.containsKey(eventKey)) {
            requestTimes.remove(eventKey);
        }
    }

    private static void RequestDataCache() {
        try {
            String eventData = dataStore.getString("yzReporAppSessionIdKey", "[]");
            dataStore.putString("yzReporAppSessionIdKey", "[]");
            LogUtils.i(TAG, "RequestDataCache " + " eventData=" + eventData);

            JSONArray dataJSONArray = new JSONArray(eventData);
            for (int i = 0; i < dataJSONArray.length(); ++i) {
                JSONObject obj = (JSONObject) dataJSONArray.get(i);
                if (obj.has("type")) {
                    String type = obj.getString("type");
                    if (type.equals("0")) {
                        String eventName = obj.getString("name");
                        eventWithName(eventName);
                    } else if (type.equals("string")) {
                        String eventName = obj.getString("name");
                        String eventValue = obj.getString("strValue");
                        eventWithNameAndValue(eventName, eventValue);
                    } else if (type.equals("int")) {
                        String eventName = obj.getString("name");
                        int eventValue = obj.getInt("intValue");
                        eventWithNameAndValue(eventName, eventValue);
                    } else if (type.equals("json")) {
                        JSONObject json = obj.getJSONObject("objValue");

                        Iterator<String> it = json.keys();
                        Map<String, Object> objMap = new HashMap<>();
                        while(it.hasNext()){
                            String key = it.next();
                            objMap.put(key, json.get(key));
                        }


                        eventWithNameAndValue(obj.getString("name"), objMap);
                    } else if(type.equals("eventLevel")) {
                        int levelNum = obj.getInt("levelNum");
                        LevelStatus levelStatus = (LevelStatus) obj.get("levelStatus");
                        eventLevel(levelNum, levelStatus);
                    }
                } else if(obj.has("ad_type")) {
                    AdType adType = (AdType) obj.get("ad_type");
                    AdStatus adStatus = (AdStatus) obj.get("ad_status");
                    String adId = obj.getString("ad_id");

                    AdEventParameter adEventParameter = new AdEventParameter("");
                    if(!YwStatisticsUtils.isNullOrEmpty(adId)){
                        adEventParameter.setAdId(adId);
                    }

                    if(obj.has("ad_info")){
                        JSONObject adInfo = obj.getJSONObject("ad_info");
                        if(adInfo.has("code")) {
                            adEventParameter.setCode(adInfo.getInt("code"));
                        }
                        if(adInfo.has("msg")) {
                            adEventParameter.setMsg(adInfo.getString("msg"));
                        }
                        if(adInfo.has("tag")) {
                            adEventParameter.setTag(adInfo.getString("tag"));
                        }
                    }

                    if (YwStatisticsUtils.isNullOrEmpty(adEventParameter.getAdId())) {
                        eventAd(adType, adStatus);
                    } else {
                        eventAdWithObj(adType, adStatus, adEventParameter);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void addEventNameDataCache(EventName eventName){
        // Appends one EventName to the stored array by reading the whole string, adding an object
        // and writing it back, so the stored order is call order. Types other than the five
        // handled below are stored with only their type field.
        try {
            String eventData = dataStore.getString("yzReporAppSessionIdKey", "[]");
            // A stored value that is not a JSON array throws JSONException, which the catch
            // absorbs, so this event is then not cached and the store is left as it was.
            JSONArray dataJSONArray = new JSONArray(eventData);
            JSONObject newData = new JSONObject();
            String type = eventName.getType();
            newData.put("type", type);
            if(type.equals("0")) {
                newData.put("name", eventName.getName());
            } else if(type.equals("string")){
                newData.put("name", eventName.getName());
                newData.put("strValue", eventName.getValue());
            } else if(type.equals("int")){
                newData.put("name", eventName.getName());
                newData.put("intValue", eventName.getIntValue());
            } else if(type.equals("json")){
                newData.put("name", eventName.getName());

                // JSONObject(Map) builds the nested object from the event's map, so a nested value
                // that JSON cannot represent fails through the same catch.
                JSONObject objValue = new JSONObject(eventName.getObjValue());
                newData.put("objValue", objValue);

            } else if(type.equals("eventLevel")){
                newData.put("levelNum", eventName.getLevelNum());
                newData.put("levelStatus", eventName.getLevelStatus());
            }

            dataJSONArray.put(newData);
            LogUtils.i(TAG, "addEventDataCache " + " eventData=" + newData.toString() + " #DataCache size=" +dataJSONArray.length());
            dataStore.putString("yzReporAppSessionIdKey", dataJSONArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void saveEventDataCache() {
        // Builds a new array of every queued EventName followed by every pending ad event and
        // overwrites the stored key with it, replacing anything addEventNameDataCache appended
        // earlier. It locks requestQueue first and then eventAdInfoList.
        synchronized (requestQueue) {
            JSONArray resultData = new JSONArray();
            try {
                for (Map.Entry<String, Object> entry : requestQueue.entrySet()) {
                    JSONObject newData = new JSONObject();
                    EventName eventName = (EventName) entry.getValue();
                    String type = eventName.getType();
                    newData.put("type", type);
                    if(type.equals("0")) {
                        newData.put("name", eventName.getName());
                    } else if(type.equals("string")){
                        newData.put("name", eventName.getName());
                        newData.put("strValue", eventName.getValue());
                    } else if(type.equals("int")){
                        newData.put("name", eventName.getName());
                        newData.put("intValue", eventName.getIntValue());
                    } else if(type.equals("json")){
                        newData.put("name", eventName.getName());

                        JSONObject objValue = new JSONObject(eventName.getObjValue());
                        newData.put("objValue", objValue);

                    } else if(type.equals("eventLevel")){
                        newData.put("levelNum", eventName.getLevelNum());
                        newData.put("levelStatus", eventName.getLevelStatus());
                    }
                    resultData.put(newData);
                }
                // This runs only after every queued entry was serialized, because a JSONException
                // jumps to the catch and leaves the queue intact.
                requestQueue.clear();

                // The ad list is copied, not drained, so those ad events stay queued for upload as
                // well as being written to the store.
                synchronized (eventAdInfoList) {
                    for (EventAdInfo eventAdInfo : eventAdInfoList) {
                        resultData.put(eventAdInfo.toJsonData());
                    }
                }

                dataStore.putString("yzReporAppSessionIdKey", resultData.toString());
                LogUtils.i(TAG, "saveEventDataCache " + " eventData=" + resultData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void processQueue() {
        // Replays each queued EventName through the matching public recording method, clearing its
        // processing mark first, so queued requests end up in the upload lists. The recording
        // methods touch only the info lists and never requestQueue, so calling them while walking
        // the map under its lock does not change the map being iterated.
        LogUtils.i(TAG, "processQueue");
        synchronized(requestQueue) {
            for (Map.Entry<String, Object> entry : requestQueue.entrySet()) {
                EventName eventName = (EventName) entry.getValue();
                String type = eventName.getType();
                if(type.equals("0")) {
                    removeProcessingRequest(EventKey.getEventKey(eventName.getName()));
                    eventWithName(eventName.getName());
                } else if(type.equals("string")){
                    removeProcessingRequest(EventKey.getEventKey(eventName.getName(), eventName.getValue()));
                    eventWithNameAndValue(eventName.getName(), eventName.getValue());
                } else if(type.equals("int")){
                    removeProcessingRequest(EventKey.getEventKey(eventName.getName(), eventName.getIntValue()));
                    eventWithNameAndValue(eventName.getName(), eventName.getIntValue());
                } else if(type.equals("json")){
                    removeProcessingRequest(EventKey.getEventKey(eventName.getName()));
                    eventWithNameAndValue(eventName.getName(), eventName.getObjValue());
                } else if(type.equals("eventAd")){
                    removeProcessingRequest(EventKey.getEventKey(eventName.getAdType(), eventName.getAdStatus()));
                    eventAd(eventName.getAdType(), eventName.getAdStatus());
                } else if(type.equals("eventAdWithObjValue")){
                    removeProcessingRequest(EventKey.getEventKey(eventName.getAdType(), eventName.getAdStatus(), eventName.getAdEventParameter()));
                    eventAdWithObj(eventName.getAdType(), eventName.getAdStatus(), eventName.getAdEventParameter());
                } else if(type.equals("eventLevel")){
                    removeProcessingRequest(EventKey.getEventKey(eventName.getLevelNum(), eventName.getLevelStatus()));
                    eventLevel(eventName.getLevelNum(), eventName.getLevelStatus());
                }
            }

            // Emptied only after every entry was replayed, so each queued event is recorded once
            // per drain.
            requestQueue.clear();
        }
    }

    public static void initEventAdTimeTask() {
        // Needs sdkConfig set, because EventAdTime is read here and on every round; calling this
        // twice starts two loops on the same Handler, and the busy flag still limits ad uploads to
        // one at a time.
        LogUtils.d(TAG, "initEventAdTimeTask interval time=" + sdkConfig.EventAdTime());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Scheduling the next run before the work keeps the loop alive even if
                // processAdTaskList throws, and fixes the period at EventAdTime milliseconds.
                taskHandler.postDelayed(this, sdkConfig.EventAdTime());
                synchronized (eventAdInfoList) {
                    processAdTaskList();
                }
            }
        };

        // The first round runs synchronously on the calling thread; later rounds run on the
        // Handler's thread.
        runnable.run();
    }
    public static void initCustomEventTimeTask() {
        // Same loop shape for custom events. It also reads EventAdTime, so both lists upload on
        // the same interval.
        LogUtils.d(TAG, "initCustomEventTimeTask interval time=" + sdkConfig.EventAdTime());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                taskHandler.postDelayed(this, sdkConfig.EventAdTime());
                synchronized (customEventInfoList) {
                    processEventTaskList();
                }
            }
        };

        runnable.run();
    }

    public static void appExit() {
        // Tries one upload of each list at once, subject to the same busy flags and connect check;
        // it returns before either upload finishes.
        LogUtils.d(TAG, "AppExit ProcessAllEvent");
        processEventTaskList();
        processAdTaskList();
    }


    /**
     * Uploads every pending ad event in one request on a pool thread, then reports the result to
     * onPostExecute, which AsyncTask runs on the main thread.
     */
    private static class EventAdUploadTask extends AsyncTask<Void, Void, Boolean> {
        private Map<String, Object> params;

        @Override
        protected Boolean doInBackground(Void... voids) {
            LogUtils.d(TAG, "Event Ad Connect");
            boolean result = false;
            try {
                // The Authorization value is "Basic " followed by the app id in Base64, with no
                // line breaks and the URL-safe alphabet; a null appId throws here and is caught
                // below as a failure.
                String authorization = "Basic " + Base64.encodeToString(YwStatisticsUtils.appId.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);

                Map<String, String> header = new HashMap<>();
                header.put("Authorization", authorization);

                // Static request fields come from YwAnalyticsManager, and the ad payload is added
                // to them under "ad_data".
                params = YwAnalyticsManager.getStaticParams();

                JSONArray dataArray = new JSONArray();
                // The shared list is snapshotted into JSON on a pool thread under the list's lock.
                // Entries logged meanwhile wait for the lock; they are not in the payload and are
                // not counted.
                synchronized (eventAdInfoList) {
                    for (EventAdInfo eventAdInfo : eventAdInfoList) {
                        dataArray.put(eventAdInfo.toJsonData());
                    }
                }
                params.put("ad_data", dataArray);
                // New events are only ever appended at the end, so after a success the first
                // requestAdTaskIndex entries are the ones sent, unless the 150-entry clear ran in
                // between.
                requestAdTaskIndex = dataArray.length();

                // The endpoint is chosen from two flags in YwStatisticsUtils, with isYang checked
                // before isChina.
                String url = "http://cn.stats.example/ae/ad";
                if(YwStatisticsUtils.isYang){
                    url = "http://login.gamehub.example/as/login/v3";
                }else if(!YwStatisticsUtils.isChina){
                    url = "http://intl.stats.example/ae/ad";
                }
                HttpConnection connection = new HttpConnection();
                // connect supplies the success flag; any exception thrown before or during it
                // leaves result false.
                result = connection.connect(url, params, header);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // On failure, nothing is removed and the loop is reopened, so the same events are sent
            // again on the next round.
            if (success) {
                removeAdTaskList();
            } else {
                processTaskListIsConnect = false;
            }

            LogUtils.d(TAG, "Event Ad onPostExecute " + (success ? "success" : "fail"));
        }
    }
    /**
     * Same upload flow as EventAdUploadTask, applied to customEventInfoList, with the payload
     * under "datas" and the sent count kept in requestEventTaskIndex.
     */
    private static class CustomEventUploadTask extends AsyncTask<Void, Void, Boolean> {
        private Map<String, Object> params;

        @Override
        protected Boolean doInBackground(Void... voids) {
            LogUtils.d(TAG, "Event Custom Connect");
            boolean result = false;
            try {
                String authorization = "Basic " + Base64.encodeToString(YwStatisticsUtils.appId.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);

                Map<String, String> header = new HashMap<>();
                header.put("Authorization", authorization);

                params = YwAnalyticsManager.getStaticParams();

                JSONArray dataArray = new JSONArray();
                synchronized (customEventInfoList) {
                    for (CustomEventInfo customEventInfo : customEventInfoList) {
                        dataArray.put(customEventInfo.toJsonData());
                    }
                }
                params.put("datas", dataArray);
                requestEventTaskIndex = dataArray.length();

                String url = "http://cn.stats.example/ae/v2/event";
                if(YwStatisticsUtils.isYang){
                    url = "http://login.gamehub.example/as/login/v3";
                }else if(!YwStatisticsUtils.isChina){
                    url = "http://intl.stats.example/ae/v2/event";
                }
                HttpConnection connection = new HttpConnection();
                result = connection.connect(url, params, header);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Success trims the sent custom entries and clears the busy flag inside
            // removeEventTaskList; failure only clears the flag, keeping every entry for the next
            // round.
            if (success) {
                removeEventTaskList();
            } else {
                processEventTaskListIsConnect = false;
            }

            LogUtils.i(TAG, "removeTaskList size=" + eventAdInfoList.size() + "time=" + System.currentTimeMillis());

            LogUtils.d(TAG, "Event Ad onPostExecute " + (success ? "success" : "fail"));
        }
    }

    /**
     * Busy flag that allows at most one ad upload task at a time. It is set before the upload
     * starts and is cleared when the upload ends: by removeAdTaskList after a successful post, or
     * by onPostExecute after a failed one. It is also cleared right away when there is nothing to
     * send.
     */
    private static boolean processTaskListIsConnect = false;
    private static void processAdTaskList() {
        // Starts an ad upload only when none is in flight, the connect call has been sent and at
        // least one ad event is waiting; otherwise the flag it just set is cleared again at once.
        if (processTaskListIsConnect) {
            return;
        }
        processTaskListIsConnect = true;

        if (YwAnalyticsManager.connectSent.get() && eventAdInfoList.size() > 0) {
            // Runs on the shared thread pool rather than the serial default executor, so an ad
            // upload and a custom upload can be in flight at the same time.
            new EventAdUploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            processTaskListIsConnect = false;
        }
    }



    /**
     * Busy flag for custom event uploads, with the same lifecycle as processTaskListIsConnect but
     * cleared by removeEventTaskList after a successful post, or by onPostExecute after a failed
     * one.
     */
    private static boolean processEventTaskListIsConnect = false;
    private static void processEventTaskList() {
        // Starts a custom upload under the same three conditions as processAdTaskList, using its
        // own busy flag, so it does not wait for an ad upload.
        if (processEventTaskListIsConnect) {
            return;
        }
        processEventTaskListIsConnect = true;

        if (YwAnalyticsManager.connectSent.get() && customEventInfoList.size() > 0) {
            LogUtils.i(TAG, "removeTaskList size=" + eventAdInfoList.size() + "time=" + System.currentTimeMillis());
            new CustomEventUploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            processEventTaskListIsConnect = false;
        }
    }

    private static void removeAdTaskList() {
        // Removes requestAdTaskIndex entries from the front of the list. If the list runs short,
        // e.g. 5 were sent but a 150-entry clear left 2, the loop removes those 2, records a
        // custom event with a fixed message and stops.
        synchronized (eventAdInfoList) {
            for (int i = 0; i < requestAdTaskIndex; i++) {
                if (eventAdInfoList.size() > 0) {
                    eventAdInfoList.remove(0);
                } else {
                    eventWithName("移除广告上报的数据异常：数组越界！");
                    break;
                }
            }
            // The flag is cleared under the list lock after trimming, so the next round can start
            // a fresh upload with the remaining entries.
            processTaskListIsConnect = false;
        }
    }


    private static void removeEventTaskList() {
        // Same front trimming as removeAdTaskList, using requestEventTaskIndex against
        // customEventInfoList.
        synchronized (customEventInfoList) {
            LogUtils.i(TAG, "removeTaskList size=" + customEventInfoList.size());
            LogUtils.i(TAG, "requestAdTaskIndex=" + requestEventTaskIndex);
            for (int i = 0; i < requestEventTaskIndex; i++) {
                if (customEventInfoList.size() > 0) {
                    customEventInfoList.remove(0);
                } else {
                    // The error event is added to the very list being trimmed, which is safe
                    // because the loop breaks right after the add.
                    eventWithName("移除自定义事件上报的数据异常：数组越界！");
                    break;
                }
            }

            LogUtils.i(TAG, "removeTaskList finsh size=" + customEventInfoList.size());
            // Clearing the flag here, still holding the lock, reopens the custom upload loop for
            // the next timer round.
            processEventTaskListIsConnect = false;
        }
    }
}
