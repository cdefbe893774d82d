/*
 * Checks that a store purchase is started for result and that its answer reaches the script: a
 * cancelled result sends 'unpaid' and an OK result sends 'paid'. It also checks that the real-name
 * calls are answered through sendEvent lines in the script.
 */
package com.velsavex.kbgbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.bridge.SdkBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class PurchaseAndRealNameTest extends AppTest {

    @Test
    public void storeAnswerTellsTheScriptPaidOrUnpaid() {
        AppActivity activity = Host.start();
        SdkBridge.purchaseIntentReq("gold_100");
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.velsavex.action.PURCHASE", purchase.intent.getAction());
        assertEquals("gold_100", purchase.intent.getStringExtra("product_id"));
        // The same purchase intent is answered twice, cancelled then OK, and each result produces
        // its own event once the looper has run.
        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_CANCELED, null);
        Host.run(100);
        assertTrue(Host.evalLines().contains("cc.NativeCallBack.sendEvent('unpaid')"));
        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, null);
        Host.run(100);
        assertTrue(Host.evalLines().contains("cc.NativeCallBack.sendEvent('paid')"));
    }

    @Test
    public void realNameRequestsAreAnsweredThroughTheScript() {
        Host.start();
        SdkBridge.showRealNameAuthPanel("player-7");
        SdkBridge.postRealNameAuth("true", "player-8");
        // showRealNameAuthPanel and postRealNameAuth each yield 'not verified', giving the count
        // of 2, while realNameAuthResult("verified") yields 'verified'.
        SdkBridge.realNameAuthResult("verified");
        Host.run(100);
        List<String> lines = Host.evalLines();
        assertEquals(2, lines.stream().filter("cc.NativeCallBack.sendEvent('not verified')"::equals).count());
        assertTrue(lines.contains("cc.NativeCallBack.sendEvent('verified')"));
    }
}
