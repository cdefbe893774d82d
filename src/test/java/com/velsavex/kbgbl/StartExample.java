/*
 * After start-up and after each requested call, the looper runs and then report prints only what
 * is new. That covers purchase requests, which are answered as cancelled, started intents, toasts
 * and evalString lines. At the end, every view over the game surface is printed as an indented
 * tree. The seen-counters carry over between reports, so each line is printed once.
 */
package com.velsavex.kbgbl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.bridge.SdkBridge;

import com.velsavex.jni.NativeBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The host's part, run by name (see README): starts AppActivity, answers its permission request,
 * then makes each SdkBridge call of -Dcalls ("name arg arg;name ...") by reflection, as the
 * engine's script bridge does, and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * The number of evalString lines and toasts already printed; report starts from these counts
     * and moves them forward.
     */
    private int evalSeen;
    private int toastSeen;

    @Test
    public void run() throws Exception {
        AppActivity activity = Host.start();
        // One second of looper time lets the output of start-up work appear in the first report.
        Host.run(1000);
        report(activity);
        // An unset property gives one empty string, which the blank check skips.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.trim().isEmpty()) {
                System.out.println("> " + call.trim());
                // The first word is the method name and the rest are its arguments, split on
                // whitespace.
                Object result = invoke(call.trim().split("\\s+"));
                if (result != null) {
                    System.out.println("returned: " + result);
                }
                // Ten seconds of looper time let delayed work posted by the call run before its
                // output is reported.
                Host.run(10000);
                report(activity);
            }
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Starts at 1 to skip the game surface at index 0.
        for (int i = 1; i < content.getChildCount(); i++) {
            describe("over the game: ", content.getChildAt(i));
        }
    }

    private static Object invoke(String[] words) throws Exception {
        // getMethods gives no fixed order, so when a word parses for several overloads, such as
        // "3" for both int and double, whichever overload comes first is the one called.
        for (Method method : SdkBridge.class.getMethods()) {
            if (!method.getName().equals(words[0]) || method.getParameterCount() != words.length - 1) {
                continue;
            }
            try {
                Object[] args = new Object[words.length - 1];
                for (int i = 0; i < args.length; i++) {
                    args[i] = convert(method.getParameterTypes()[i], words[i + 1]);
                }
                // A NumberFormatException raised by convert moves on to the next method with the
                // same name and argument count.
                return method.invoke(null, args);
            } catch (NumberFormatException e) {
                // the script's value does not fit this overload; try the next
            }
        }
        // Reached when no method matches the name and count, or when every matching method rejects
        // a word.
        throw new IllegalArgumentException("no SdkBridge call fits: " + String.join(" ", words));
    }

    /**
     * Other parameter types, strings among them, get the word as it is. Boolean.parseBoolean gives
     * true only for "true", ignoring case.
     */
    private static Object convert(Class<?> type, String word) {
        if (type == int.class) return Integer.parseInt(word);
        if (type == double.class) return Double.parseDouble(word);
        if (type == float.class) return Float.parseFloat(word);
        if (type == Boolean.class) return Boolean.parseBoolean(word);
        return word;
    }

    private void report(AppActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult forResult;
        // Drains every for-result intent, but only those whose action equals the configured
        // purchase action are answered, as cancelled.
        while ((forResult = shadow.getNextStartedActivityForResult()) != null) {
            if (forResult.intent.getAction().equals(NativeBridge.getValue("purchase_action"))) {
                System.out.println("store: answered unpaid");
                shadow.receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
                Host.run(100);
            }
        }
        Intent started;
        while ((started = shadow.getNextStartedActivity()) != null) {
            System.out.println("intent: " + started + " " + started.getExtras());
        }
        List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        // One line per toast shown since the last report.
        for (; toastSeen < toasts.size(); toastSeen++) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<String> lines = Host.evalLines();
        for (; evalSeen < lines.size(); evalSeen++) {
            System.out.println("evalString: " + lines.get(evalSeen));
        }
    }

    /**
     * Prints the simple class name, plus the text of a TextView, and recurses into child views
     * with two more spaces of indent.
     */
    private static void describe(String prefix, View view) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(prefix + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(prefix + "  ", ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
