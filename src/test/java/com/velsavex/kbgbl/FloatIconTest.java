/*
 * Exercises the floating ad icon that SdkBridge.showFloatIcon adds, after a delay, as the top
 * layer of the content view: a LinearLayout holding a DraggableFloatView. Touch events are sent
 * straight to the icon. A quick press and release counts as a tap, while a move or a slow release
 * counts as a drag that snaps the icon to the nearer side edge and lets it fade when idle.
 * hideFloatIcon removes the shown icon and also cancels any show still pending.
 */
package com.velsavex.kbgbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.bridge.SdkBridge;

import com.velsavex.R;
import com.velsavex.floatad.AdPopup;
import com.velsavex.floatad.DraggableFloatView;

import org.junit.Test;

import java.util.List;

public class FloatIconTest extends AppTest {

    /**
     * Null means no icon is shown, because the icon's layer is the topmost LinearLayout in the
     * content view.
     */
    private static DraggableFloatView shownIcon(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View layer = content.getChildAt(content.getChildCount() - 1);
        return layer instanceof LinearLayout ? (DraggableFloatView) ((ViewGroup) layer).getChildAt(0) : null;
    }

    private static void touch(DraggableFloatView icon, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both set to the current uptime, and no meta state
        // is given.
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Presses at the icon's place, moves by (dx, dy) and releases after the tap limit. */
    private static void drag(DraggableFloatView icon, float dx, float dy) throws InterruptedException {
        // The 5 px offset places the press inside the icon, counted from its current position.
        float x = icon.getX() + 5, y = icon.getY() + 5;
        touch(icon, MotionEvent.ACTION_DOWN, x, y);
        touch(icon, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        // Real time is spent here, not looper time, because the tap limit is measured between real
        // touch events.
        Thread.sleep(250);
        touch(icon, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void iconShowsAfterItsDelayATapOpensTheAdUrlAndHideRemovesIt() {
        AppActivity activity = Host.start();
        SdkBridge.showFloatIcon(0.5, 0.5);
        // No icon after 7.5 s but one after 8.5 s places the show delay between those two times.
        Host.run(7500);
        assertNull(shownIcon(activity));
        Host.run(1000);
        DraggableFloatView icon = shownIcon(activity);
        assertEquals(R.drawable.ic_float_3, shadowOf(icon.getBackground()).getCreatedFromResId());
        shadowOf(activity).clearNextStartedActivities();
        touch(icon, MotionEvent.ACTION_DOWN, 5, 200);
        // A press and release at the same point with no pause is a tap, which opens the ad URL as
        // an ACTION_VIEW intent.
        touch(icon, MotionEvent.ACTION_UP, 5, 200);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://ads.game-portal.example/float", view.getDataString());
        touch(icon, MotionEvent.ACTION_DOWN, 5, 200);
        touch(icon, MotionEvent.ACTION_MOVE, 105, 300);
        // A 100 px move between the press and the release is enough to stop the tap, even without
        // a pause.
        touch(icon, MotionEvent.ACTION_UP, 105, 300);
        assertNull(shadowOf(activity).getNextStartedActivity());
        SdkBridge.hideFloatIcon();
        // Hiding detaches the icon's whole layer from the content view.
        assertNull(icon.getParent().getParent());
        SdkBridge.showFloatIcon(3, 4);
        SdkBridge.showFloatIcon(1.5f, 2.5f);
        SdkBridge.hideFloatIcon();
        // Two shows followed by one hide, all before the delay ends, still leave no icon after 9
        // s, so the hide cancels both pending shows.
        Host.run(9000);
        assertNull(shownIcon(activity));
    }

    @Test
    public void releaseSnapsToTheNearerEdgeAndTheIconFadesWhenIdle() throws InterruptedException {
        AppActivity activity = Host.start();
        SdkBridge.showFloatIcon(0.5, 0.5);
        Host.run(8500);
        DraggableFloatView icon = shownIcon(activity);
        int parentWidth = ((ViewGroup) icon.getParent()).getWidth();
        // A move of 0.6 of the parent's width to the right leaves the icon on the right half. It
        // docks at once, and its X settles at parentWidth minus the icon's width after one second
        // of animation.
        drag(icon, parentWidth * 0.6f, 30);
        assertTrue(icon.docked);
        Host.run(1000);
        assertEquals(parentWidth - icon.getWidth(), icon.getX(), 0.5f);
        assertEquals(1f, icon.getAlpha(), 0f);
        // Three idle seconds after docking drop the alpha from 1 to 0.5.
        Host.run(3000);
        assertEquals(0.5f, icon.getAlpha(), 0f);

        // A move of 0.7 of the width to the left, and far above the top, undocks the icon and
        // restores its alpha. Y is clamped to 0 and X animates to the left edge.
        drag(icon, -parentWidth * 0.7f, -icon.getY() - 500);
        assertFalse(icon.docked);
        assertEquals(1f, icon.getAlpha(), 0f);
        assertEquals(0f, icon.getY(), 0f);
        Host.run(1000);
        assertEquals(0f, icon.getX(), 0f);
    }

    @Test
    public void tapOnTheDockedIconOpensThePopupListingItsItems() {
        AppActivity activity = Host.start();
        SdkBridge.showFloatIcon(0.5, 0.5);
        Host.run(8500);
        DraggableFloatView icon = shownIcon(activity);
        touch(icon, MotionEvent.ACTION_DOWN, 5, 200);
        touch(icon, MotionEvent.ACTION_UP, 5, 200);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // No items have been set, so the popup has no rows.
        assertEquals(0, ((ViewGroup) popup.getContentView()).getChildCount());
        popup.dismiss();

        // Two names with one drawable give the rows in name order; only the first row gets a left
        // drawable.
        AdPopup items = AdPopup.getInstance(activity).setItems(List.of("Race", "Puzzle"), List.of(R.drawable.ic_float_3));
        LinearLayout rows = (LinearLayout) items.getContentView();
        assertEquals("Puzzle", ((TextView) rows.getChildAt(1)).getText().toString());
        assertNotNull(((TextView) rows.getChildAt(0)).getCompoundDrawables()[0]);
        assertNull(((TextView) rows.getChildAt(1)).getCompoundDrawables()[0]);
    }
}
