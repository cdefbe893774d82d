/*
 * Drives AppActivity through Robolectric and checks its start-up layout, its permission handling,
 * the forwarding of lifecycle calls to the ad SDK, the back-key exit and the device debug-log
 * flag. Ad SDK calls are read back from that SDK's log tag. Script calls are read from the
 * evalString log, and statistics from the requests that the local server inherited from AppTest
 * has recorded.
 */
package com.velsavex.kbgbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.bridge.SdkBridge;

import com.velsavex.common.LogUtil;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class AppActivityTest extends AppTest {

    /**
     * Messages logged under the ad SDK's tag, in the order they were logged.
     */
    private static List<String> adSdkCalls() {
        return Host.logs("AdSdkStandIn");
    }

    @Test
    public void startBuildsTheGameStartsTheSdkAndAsksForPermissions() {
        // Built without Host.start, so the permission request is still unanswered and is the last
        // one requested.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The game surface sits at index 0 and the splash ImageView lies over it at index 1.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(content.getChildAt(1) instanceof ImageView);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(adSdkCalls().get(0).startsWith("init"));
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Polls for up to five seconds of real time, because the connect request is sent from
        // background work.
        assertTrue(Host.waitFor(() -> !received("/ae/connect", "\"app_id\":\"kbgbl\"").isEmpty()));
    }

    @Test
    public void permissionsAreReportedOnceThenDoApplicationAndADenialEachTime() throws Exception {
        // Presets the private static flag through reflection before the activity starts; the
        // assertions below still find one 'granted' event and one doApplication.
        Field once = AppActivity.class.getDeclaredField("permissionsRequested");
        once.setAccessible(true);
        once.set(null, true);
        AppActivity activity = Host.start();
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // An int array of zeros reads as PERMISSION_GRANTED for every entry. This second
        // all-granted result follows the one that Host.start delivered, and the counts of 1 show
        // that the grant is reported only once.
        activity.onRequestPermissionsResult(100, permissions, new int[permissions.length]);
        Host.run(100);
        assertEquals(1, Collections.frequency(Host.evalLines(), "cc.NativeCallBack.sendEvent('granted')"));
        assertEquals(1, Collections.frequency(adSdkCalls(), "doApplication"));

        shadowOf(activity.getApplication()).denyPermissions(permissions[0]);
        // A denial under request code 7 produces no 'denied' event; only request code 100 does, as
        // the next result shows.
        activity.onRequestPermissionsResult(7, permissions, new int[] {PackageManager.PERMISSION_DENIED, 0});
        Host.run(100);
        assertFalse(Host.evalLines().contains("cc.NativeCallBack.sendEvent('denied')"));
        activity.onRequestPermissionsResult(100, permissions, new int[] {PackageManager.PERMISSION_DENIED, 0});
        Host.run(100);
        assertTrue(Host.evalLines().contains("cc.NativeCallBack.sendEvent('denied')"));
    }

    @Test
    public void lifecycleReachesTheAdSdkInTheHostsOrder() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Drops the messages logged during setup, so only the lifecycle calls below are compared.
        ShadowLog.clear();
        // Restarting runs restart, start and resume in turn, and newIntent is logged together with
        // the intent's own text.
        controller.pause().stop().restart().resume().newIntent(new Intent("again")).pause().stop().destroy();
        assertEquals(List.of("doPause", "doStop", "doRestart", "doStart", "doResume",
                "doNewIntent Intent { act=again }", "doPause", "doStop", "doDestroy"), adSdkCalls());
    }

    @Test
    public void backKeyEndsInTheExitPath() {
        AppActivity activity = Host.start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit path is checked only after the key is released: gameExit must be logged and the
        // activity must be finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(adSdkCalls().contains("gameExit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void debugLogFlagOnTheDeviceKeepsLoggingOn() throws Exception {
        Host.start();
        SdkBridge.isLog(true);
        // The flag file must not exist yet, since createNewFile has to return true. After
        // isLog(false), a LogUtil message still appears under its tag, because the file keeps
        // logging on.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "yz_debug_log").createNewFile());
        SdkBridge.isLog(false);
        LogUtil.log("flag", "still logged");
        assertEquals(List.of("still logged"), Host.logs("flag"));
    }
}
