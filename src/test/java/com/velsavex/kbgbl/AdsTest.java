/*
 * Checks that ad requests made through SdkBridge come back to the game script, the ad SDK log and
 * the statistics server. Video requests come back as evalString lines with code 2 when watched, or
 * code 1 when there is no network. The other ad calls are checked by the messages logged under the
 * ad SDK's tag, in call order. A shown banner is both sent to the script and uploaded as a
 * showBanner event.
 */
package com.velsavex.kbgbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.bridge.SdkBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class AdsTest extends AppTest {

    @Test
    public void watchedVideoReachesTheScriptAsCode2() {
        Host.start();
        SdkBridge.showVideo();
        SdkBridge.showVideo("level_end");
        SdkBridge.showFullScreenVideo();
        // One 100 ms looper step lets the posted callbacks reach the script before the evalString
        // log is read.
        Host.run(100);
        List<String> lines = Host.evalLines();
        // Both showVideo overloads report under the same 'Video' label, so the count is 2, while
        // the full-screen video has a label of its own.
        assertEquals(2, lines.stream().filter("cc.NativeCallBack.videoCallBack(2,'Video')"::equals).count());
        assertTrue(lines.contains("cc.NativeCallBack.videoCallBack(2,'FullScreenVideo')"));
    }

    @Test
    public void videoWithTheNetworkDownReachesTheScriptAsCode1() {
        AppActivity activity = Host.start();
        // A null active network in the shadow is what makes isNetworkAvailable false, which is
        // checked before the video is requested.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(SdkBridge.isNetworkAvailable());
        SdkBridge.showVideo();
        Host.run(100);
        assertTrue(Host.evalLines().contains("cc.NativeCallBack.videoCallBack(1,'Video')"));
        assertFalse(Host.evalLines().toString().contains("videoCallBack(2"));
    }

    @Test
    public void otherAdsReachTheAdSdkAndShowsReachTheStatistics() {
        Host.start();
        // Clearing the log drops the calls made during start, such as init, so the list below
        // holds only this test's calls.
        ShadowLog.clear();
        SdkBridge.showBanner("bottom");
        SdkBridge.hideBanner("bottom");
        SdkBridge.hideBanner(1.0);
        SdkBridge.showInterstitial();
        SdkBridge.showNativeIcon("left");
        SdkBridge.hideNativeIcon();
        SdkBridge.showNativeMoreGame();
        SdkBridge.showMutualGame();
        SdkBridge.showPrivacyAgreement();
        Host.run(100);
        // hideBanner(1.0) logs an empty position, while the interstitial, more-game, mutual-game
        // and privacy calls log a fixed second word of their own.
        assertEquals(List.of("showBanner bottom", "hideBanner bottom", "hideBanner ", "showInterstitial interstitial",
                "showNativeIcon left", "hideFloatIcon", "showNativeMoreGame moreGame", "gotoMiniGameIntent mutualGame",
                "showPrivacyAgreement privacy"), Host.logs("AdSdkStandIn"));
        assertTrue(Host.evalLines().contains("cc.NativeCallBack.sendEvent('bottom')"));
        // Waits for the connect request, forces the final upload and waits for it to end, so the
        // server already holds the event when it is searched.
        upload();
        assertFalse(received("/ae/v2/event", "{\"event_name\":\"showBanner\",\"event_value\":{\"event\":\"bottom\"}}").isEmpty());
    }
}
