/*
 * Checks that statistics events reach the local server's event and ad paths as JSON, whether they
 * come from SdkBridge or from YwStatisticsEventManager directly. The tests cover custom and level
 * events, timed uploads, retries after failed answers and events added during an upload. They also
 * cover the config switches, the request throttle and the stored event cache. Most tests call
 * upload to flush the queue, then search every recorded body through uploaded.
 */
package com.velsavex.kbgbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bridge.SdkBridge;

import com.velsavex.jni.NativeBridge;
import com.velsavex.statistics.YwStatisticsEventManager;
import com.velsavex.statistics.config.AdStatus;
import com.velsavex.statistics.config.AdType;
import com.velsavex.statistics.config.SDKConfig;
import com.velsavex.statistics.model.AdEventParameter;
import com.velsavex.statistics.model.EventName;
import com.velsavex.statistics.store.DataStore;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

public class StatisticsTest extends AppTest {

    /**
     * Empty text matches every request, so this joins all bodies sent to the path into one string
     * that contains and matches can search.
     */
    private static String uploaded(String path) {
        return received(path, "").toString();
    }

    @Test
    public void customEventsReachTheServerButNotFromALayaEngine() {
        Host.start();
        SdkBridge.eventWithName("opened");
        SdkBridge.eventWithNameAndIntValue("coins", 5);
        // A fractional value is uploaded without its fraction: 2.9 arrives as 2.
        SdkBridge.eventWithNameAndIntValue("gems", 2.9);
        SdkBridge.eventWithNameAndStringValue("mode", "hard");
        SdkBridge.eventWithNameAndJsonValue("shop", "{\"item\":\"sword\"}");
        SdkBridge.umaTrackEvent("ui", "tap", "play");
        // The engine type is changed for one banner call, which must not be uploaded, and restored
        // at once so that the later calls are recorded.
        NativeBridge.getConfig().engineType = "laya";
        SdkBridge.showBanner("laya-banner");
        NativeBridge.getConfig().engineType = "cocos";
        upload();
        String events = uploaded("/ae/v2/event");
        // umaTrackEvent's action and label appear as fields of their own in the event body.
        for (String event : new String[] {"{\"event_name\":\"opened\"}", "{\"event_name\":\"coins\",\"event_value\":5}",
                "{\"event_name\":\"gems\",\"event_value\":2}", "{\"event_name\":\"mode\",\"event_value\":\"hard\"}",
                "{\"event_name\":\"shop\",\"event_value\":{\"item\":\"sword\"}}", "\"action\":\"tap\"", "\"label\":\"play\""}) {
            assertTrue(event, events.contains(event));
        }
        assertFalse(events.contains("laya-banner"));
    }

    @Test
    public void levelEventsReachTheServerAndUnknownStatusesAreIgnored() {
        Host.start();
        SdkBridge.eventLevel(3, "start");
        SdkBridge.eventLevel(3, "complete", "boss");
        // 3.7 is uploaded as level 3 with status FAIL.
        SdkBridge.eventLevel(3.7, "fail");
        // reportLevel("4", 1) is uploaded as level 4 with status SUCCESS.
        SdkBridge.reportLevel("4", 1);
        SdkBridge.reportLevel(5, "fail", "timeout");
        SdkBridge.eventLevel(9, "skip");
        SdkBridge.eventLevel(9.0, "skip");
        SdkBridge.eventLevel(9, "skip", "x");
        SdkBridge.reportLevel("9", 3);
        // An unknown status word, or status code 3, records nothing for level 9 in any overload.
        SdkBridge.reportLevel(9, "skip", "x");
        upload();
        String events = uploaded("/ae/v2/event");
        for (String event : new String[] {"\"level_num\":3,\"level_status\":\"START\"", "\"level_num\":3,\"level_status\":\"FAIL\"",
                "\"level_num\":4,\"level_status\":\"SUCCESS\""}) {
            assertTrue(event, events.contains(event));
        }
        // A regular expression is used because level_time varies. "complete" is uploaded as
        // SUCCESS, with the module after the time.
        assertTrue(events.matches(".*\"level_num\":3,\"level_status\":\"SUCCESS\",\"level_time\":\\d+,\"module\":\"boss\".*"));
        assertTrue(events.matches(".*\"level_num\":5,\"level_status\":\"FAIL\",\"level_time\":\\d+,\"module\":\"timeout\".*"));
        assertFalse(events.contains("\"level_num\":9"));
    }

    @Test
    public void afterTheConnectTimedUploadsCarryCustomAndAdEvents() {
        // Clears the throttle entry for the connect request, so this start sends a fresh one; the
        // count taken first lets that new request be told apart.
        YwStatisticsEventManager.removeProcessingRequest("connect");
        int connects = received("/ae/connect", "").size();
        Host.start();
        assertTrue(Host.waitFor(() -> received("/ae/connect", "\"package\":\"com.velsavex\"").size() > connects));
        SdkBridge.eventWithName("timed");
        YwStatisticsEventManager.eventAd(AdType.BANNER, AdStatus.SHOW);
        AdEventParameter parameter = new AdEventParameter("ad-1");
        parameter.setCode(3);
        parameter.setMsg("no fill");
        parameter.setTag("t");
        YwStatisticsEventManager.eventAdWithObj(AdType.VIDEO, AdStatus.FAIL, parameter);
        // Ten seconds of looper time let the timed upload fire without appExit.
        Host.run(10000);
        assertTrue(Host.waitFor(() -> uploaded("/ae/v2/event").contains("{\"event_name\":\"timed\"}")
                && uploaded("/ae/ad").contains("{\"ad_type\":\"video\",\"ad_status\":\"fail\",\"ad_id\":\"ad-1\","
                        + "\"ad_info\":{\"code\":3,\"msg\":\"no fill\",\"tag\":\"t\"}}")));
        // An ad event without a parameter object uploads an empty ad_id and no ad_info.
        assertTrue(uploaded("/ae/ad").contains("{\"ad_type\":\"banner\",\"ad_status\":\"show\",\"ad_id\":\"\"}"));
    }

    @Test
    public void failedUploadsStayForTheNextRoundAndSentOnesLeave() {
        Host.start();
        // The server answers 500 until it is reset; the finally block restores 200 because the
        // static value would otherwise reach later tests.
        answer = 500;
        try {
            SdkBridge.eventWithName("retry-me");
            YwStatisticsEventManager.eventAd(AdType.INTERSTITIAL, AdStatus.CLICK);
            upload();
            assertEquals(1, received("/ae/v2/event", "retry-me").size());
            assertEquals(1, received("/ae/ad", "\"interstitial\",\"ad_status\":\"click\"").size());
            answer = 200;
            upload();
            upload();
            // The failed events are sent again once after the switch to 200 and are then gone, so
            // two more uploads raise each count only from 1 to 2.
            assertEquals(2, received("/ae/v2/event", "retry-me").size());
            assertEquals(2, received("/ae/ad", "\"interstitial\",\"ad_status\":\"click\"").size());
        } finally {
            answer = 200;
        }
    }

    @Test
    public void adEventsLoggedWhileAnUploadReadsTheListWaitAndDoNotAbortIt() {
        Host.start();
        upload();
        AtomicBoolean reading = new AtomicBoolean();
        // A getTag that sleeps for 300 ms keeps the upload busy reading the ad list, so events can
        // be added while it reads.
        YwStatisticsEventManager.eventAdWithObj(AdType.VIDEO, AdStatus.SHOW, new AdEventParameter("slow") {
            @Override
            public String getTag() {
                reading.set(true);
                Host.sleep(300);
                return super.getTag();
            }
        });
        YwStatisticsEventManager.appExit();
        // Each poll adds a banner event once reading has begun, until the upload's flag clears.
        Host.waitFor(() -> {
            if (reading.get()) {
                YwStatisticsEventManager.eventAd(AdType.BANNER, AdStatus.SHOW);
            }
            return !flag("processTaskListIsConnect");
        });
        // The slow event is still sent exactly once, even though other events were added while it
        // was being read.
        assertEquals(1, received("/ae/ad", "\"ad_id\":\"slow\"").size());
    }

    @Test
    public void switchedOffKindsAreNotRecorded() {
        Host.start();
        // With all four switches off, the custom, level and ad events below are dropped.
        YwStatisticsEventManager.setSdkConfig(new SDKConfig(false, false, false, false, 10000));
        SdkBridge.eventWithName("off-custom");
        SdkBridge.eventLevel(11, "start");
        YwStatisticsEventManager.eventAd(AdType.NATIVE, AdStatus.CLOSE);
        // The "sysytemKey_beat" custom name stays rejected under both configs, while "other"
        // passes once custom events are on.
        assertFalse(YwStatisticsEventManager.checkEventCustom("sysytemKey_beat"));
        YwStatisticsEventManager.setSdkConfig(new SDKConfig(true, true, true, false, 10000));
        assertFalse(YwStatisticsEventManager.checkEventCustom("sysytemKey_beat"));
        assertTrue(YwStatisticsEventManager.checkEventCustom("other"));
        SdkBridge.eventWithName("on-custom");
        upload();
        assertTrue(uploaded("/ae/v2/event").contains("on-custom"));
        assertFalse(uploaded("/ae/v2/event").contains("off-custom"));
        assertFalse(uploaded("/ae/v2/event").contains("\"level_num\":11"));
        assertFalse(uploaded("/ae/ad").contains("\"native\",\"ad_status\":\"close\""));
    }

    @Test
    public void throttleAnswersBusyUntilItsThresholdPasses() throws InterruptedException {
        YwStatisticsEventManager.removeProcessingRequest("connect");
        assertFalse(YwStatisticsEventManager.requestIsProcessing("tap"));
        assertFalse(YwStatisticsEventManager.requestIsProcessing("connect"));
        // Asking for the same key again at once answers busy.
        assertTrue(YwStatisticsEventManager.requestIsProcessing("tap"));
        Thread.sleep(1000);
        // After one second, "tap" answers not busy twice and then busy, while "connect", first
        // asked before the sleep, still answers busy.
        assertFalse(YwStatisticsEventManager.requestIsProcessing("tap"));
        assertFalse(YwStatisticsEventManager.requestIsProcessing("tap"));
        assertTrue(YwStatisticsEventManager.requestIsProcessing("tap"));
        assertTrue(YwStatisticsEventManager.requestIsProcessing("connect"));
        // Removing the connect entry leaves no throttle state for later tests.
        YwStatisticsEventManager.removeProcessingRequest("connect");
    }

    @Test
    public void cacheAppendsQueuedNamesAndSaveOverwritesWithTheAdEvents() {
        Host.start();
        upload();
        // The store is read through reflection, and the key is reset to an empty list so the
        // expected JSON starts clean.
        DataStore store = (DataStore) field(YwStatisticsEventManager.class, "dataStore");
        store.putString("yzReporAppSessionIdKey", "[]");
        YwStatisticsEventManager.addEventNameDataCache(new EventName("mode", "hard"));
        YwStatisticsEventManager.addEventNameDataCache(new EventName(AdType.BANNER, AdStatus.SHOW));
        // Each added name is appended; an ad EventName is stored with only its type.
        assertEquals("[{\"type\":\"string\",\"name\":\"mode\",\"strValue\":\"hard\"},{\"type\":\"eventAd\"}]",
                store.getString("yzReporAppSessionIdKey", null));
        YwStatisticsEventManager.eventAd(AdType.VIDEO, AdStatus.REQUEST);
        // Saving overwrites the stored list with the queued ad events. Because of the earlier
        // upload, that leaves only the video request.
        YwStatisticsEventManager.saveEventDataCache();
        assertEquals("[{\"ad_type\":\"video\",\"ad_status\":\"request\",\"ad_id\":\"\"}]",
                store.getString("yzReporAppSessionIdKey", null));
    }
}
