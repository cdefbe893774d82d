package com.velsavex.kbgbl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays the host's part around AppActivity, for the start example and the tests. */
public final class Host {

    /** Starts AppActivity as Android does and grants the permissions it asks for. */
    public static AppActivity start() {
        // setup drives the activity through create, start and resume.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Zeros are PERMISSION_GRANTED, so every requested permission is answered as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        return activity;
    }

    /** Runs the main looper on for the given time, letting background work finish between steps. */
    public static void run(long millis) {
        // Time advances in 100 ms steps, so the total rounds up: run(150) idles 200 ms. The 2 ms
        // real sleep lets background threads post back.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(2);
        }
    }

    /** Runs the main looper until the condition holds, for five seconds of real time at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        // 500 rounds of 10 ms make about 5 s. The final check is returned so callers can assert on
        // it.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** The script lines the engine's bridge was given. */
    public static List<String> evalLines() {
        return logs("evalString");
    }

    /** The messages logged under the tag. */
    public static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
