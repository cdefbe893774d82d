/*
 * Checks the views SdkBridge puts over the game as the last child of the content view. The splash
 * is a full-width ImageView that stays until hideSplash. The game-box button sends backBoxMain to
 * the script when clicked. The remove-ads widget is placed by its position word, and clicking it
 * starts a purchase for result.
 */
package com.velsavex.kbgbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.bridge.SdkBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class OverlayTest extends AppTest {

    /**
     * The last child is the most recently added overlay.
     */
    private static View top(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void splashCoversTheGameUntilTheScriptHidesIt() {
        AppActivity activity = Host.start();
        View splash = top(activity);
        assertTrue(splash instanceof ImageView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().width);
        SdkBridge.hideSplash();
        // hideSplash detaches the same view instance, and showSplash then adds an ImageView on top
        // again.
        assertNull(splash.getParent());
        SdkBridge.showSplash();
        assertTrue(top(activity) instanceof ImageView);
    }

    @Test
    public void gameBoxButtonClickGoesBackToTheBoxMain() {
        AppActivity activity = Host.start();
        SdkBridge.showGameBoxBtn("default");
        Button box = (Button) top(activity);
        assertEquals("Games", box.getText().toString());
        box.performClick();
        // The click's script call reaches the evalString log only after the looper runs.
        Host.run(100);
        assertTrue(Host.evalLines().contains("cc.NativeCallBack.backBoxMain()"));
        SdkBridge.hideGameBoxBtn();
        assertNull(box.getParent());
    }

    @Test
    public void removeAdWidgetSitsWherePositionSaysAndStartsThePurchase() {
        AppActivity activity = Host.start();
        SdkBridge.showRemoveAdWiget("top");
        Button widget = (Button) top(activity);
        assertEquals("No Ads", widget.getText().toString());
        // Masking keeps only the vertical part, because the gravity may also carry a horizontal
        // part.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) widget.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        widget.performClick();
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        // The purchase intent carries its product id as an extra.
        assertEquals("remove_ads", purchase.intent.getStringExtra("product_id"));
        SdkBridge.hideRemoveAdWiget();
        assertNull(widget.getParent());
        SdkBridge.showRemoveAdWiget("bottom");
        // "bottom" places a new widget at the bottom edge.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) top(activity).getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }
}
