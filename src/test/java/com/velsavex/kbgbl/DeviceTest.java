/*
 * Checks SdkBridge's device-facing calls against Robolectric's shadows. These cover local config
 * surviving a new activity, the toast, the vibration lengths, the orientation, the navigation bar
 * and the network state. They also cover the share chooser, the store page, the network-settings
 * dialog and the game exit.
 */
package com.velsavex.kbgbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;

import app.bridge.SdkBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DeviceTest extends AppTest {

    @Test
    public void localConfigIsKeptAcrossARestart() {
        AppActivity first = Host.start();
        SdkBridge.setLocalConfig("{\"level\":7}");
        // The first activity is finished and a second one started, so the config must be kept
        // somewhere other than the activity instance.
        first.finish();
        Host.start();
        assertEquals("{\"level\":7}", SdkBridge.getLocalConfig());
    }

    @Test
    public void deviceCallsReachTheSystem() {
        AppActivity activity = Host.start();
        SdkBridge.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        SdkBridge.vibrateShort();
        // The shadow reports the duration of the last vibration, so the short pulse must be
        // positive and shorter than the long one.
        long shortPulse = shadowOf(vibrator).getMilliseconds();
        SdkBridge.vibrateLong();
        assertTrue(0 < shortPulse && shortPulse < shadowOf(vibrator).getMilliseconds());
        SdkBridge.setOrientation("portrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        SdkBridge.setOrientation("landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Clearing the UI flags first shows that hideNavbar sets HIDE_NAVIGATION on its own.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        SdkBridge.hideNavbar(activity);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertTrue(SdkBridge.isNetworkAvailable());

        SdkBridge.sendMessage("join me");
        // sendMessage starts a chooser that wraps a text intent carrying the message.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("join me", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        SdkBridge.jumpToHp();
        assertEquals("market://details?id=com.velsavex", shadowOf(activity).getNextStartedActivity().getDataString());
        SdkBridge.setNetworkMethod();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Clicking the positive button, then running the looper, leads to the wireless settings
        // screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        SdkBridge.gameExit();
        assertTrue(activity.isFinishing());
    }
}
