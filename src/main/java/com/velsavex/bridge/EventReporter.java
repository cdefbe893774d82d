/*
 * Base for event reporting: subclasses supply trackEvent and trackScreen, while reportEvent sends
 * one name/value pair through NativeBridge.sendEvent unless the native config names a Laya engine.
 */
package com.velsavex.bridge;

import com.velsavex.common.LogUtil;
import com.velsavex.jni.NativeBridge;

import java.util.HashMap;
import java.util.Map;

//事件上报基类
public abstract class EventReporter {
    //追踪事件
    public abstract void trackEvent(String adType, String paramsJson);
    //追踪屏幕
    public abstract void trackScreen(String adType);
    //上报事件日志
    public void reportEvent(String eventName,String eventValue)
    {
        // Any engineType containing "laya" skips reporting after one log line; a null engineType
        // falls through and the event is sent.
        if(NativeBridge.getConfig().engineType !=null && NativeBridge.getConfig().engineType.contains("laya")){
            LogUtil.log(NativeBridge.getConfig().adName,"Laya引擎不做事件上报");
            return;
        }

        // The value always travels under the fixed key "event", so each call sends a one-entry
        // map.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("event", eventValue);
        NativeBridge.sendEvent(eventName, eventMap);



    }







}
