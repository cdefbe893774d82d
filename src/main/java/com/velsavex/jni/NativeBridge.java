/*
 * Routes calls from the game script to native code through static methods that share one activity,
 * one parsed settings object and one ad SDK instance. init must run first: it stores the activity
 * and reporter, reads sdk_config.json from assets, creates the ad SDK and the real-name listener
 * by reflection from class names in that file, passes statistics settings on and starts
 * statistics, then requests permissions. Ad and lifecycle calls go straight to the ad SDK,
 * statistics calls to the statistics event manager, and device calls use the stored activity.
 * Overlay views are added and removed on the UI thread and kept in fields so hide calls can find
 * them.
 */
package com.velsavex.jni;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import app.bridge.SdkBridge;

import com.velsavex.R;
import com.velsavex.bridge.AdConfig;
import com.velsavex.bridge.AdSdkBridge;
import com.velsavex.bridge.AdStateListener;
import com.velsavex.bridge.Callback;
import com.velsavex.bridge.EventReporter;
import com.velsavex.bridge.LogDelegate;
import com.velsavex.bridge.SdkParams;
import com.velsavex.common.LogUtil;
import com.velsavex.floatad.FloatIcon;
import com.velsavex.statistics.YwAnalyticsManager;
import com.velsavex.statistics.YwStatisticsEventManager;
import com.velsavex.statistics.config.LevelStatus;
import com.velsavex.statistics.config.SDKConfig;
import com.velsavex.statistics.utils.YwStatisticsUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * 游戏脚本与原生层之间的中转：配置、广告 SDK、统计、设备功能和游戏上层的视图
 */
public class NativeBridge {
    private static final String TAG = "NativeBridge";
    /**
     * onActivityResult acts only on PURCHASE_REQUEST_CODE; PERMISSIONS_REQUEST_CODE is used only
     * in init's permission request.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 100;
    public static final int PURCHASE_REQUEST_CODE = 101;
    // 与清单中声明的运行时权限一致
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * 配置文件中的引擎类型与广告名
     */
    public static class Config {
        /**
         * Both fields are set in init from engine_type and ad_name and stay null if reading fails
         * before their line runs.
         */
        public String engineType;
        public String adName;
    }

    /**
     * Assigned outside this class; the game box button calls notifyDone on it, so it must be set
     * before that button is tapped or the click throws NullPointerException.
     */
    public static Callback boxCallback;

    /**
     * getConfig and its two aliases return this one shared instance, so a change made by any
     * caller is seen by all of them.
     */
    private static final Config config = new Config();
    /**
     * Starts empty so the opt lookups return their defaults (empty string, false, 0) when init
     * cannot parse the file or has not run.
     */
    private static JSONObject settings = new JSONObject();
    /**
     * Set by init; most device, overlay and purchase methods read it, so calling them before init
     * throws NullPointerException.
     */
    private static Activity activity;
    private static EventReporter reporter;
    /**
     * Stays null if init fails before the reflection line, and then each ad and lifecycle
     * pass-through throws NullPointerException.
     */
    private static AdSdkBridge adSdk;
    /**
     * Each field holds the last view added by its show method, and the matching hide removes only
     * that view; calling show twice replaces the reference.
     */
    private static View splashView;
    private static View gameBoxBtn;
    private static View removeAdWidget;

    public static void init(Context context, EventReporter eventReporter, SdkParams sdkParams, AdStateListener adStateListener, AdConfig adConfig) {
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        reporter = eventReporter;
        // Any failure in this block (no file, missing key, unknown class, failing constructor) is
        // printed, and init continues with whatever settings already holds.
        try (InputStream in = context.getAssets().open("sdk_config.json")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one string.
            settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            config.engineType = settings.getString("engine_type");
            config.adName = settings.getString("ad_name");
            // The named class needs a public no-argument constructor and must be assignable to
            // AdSdkBridge.
            adSdk = (AdSdkBridge) Class.forName(settings.getString("ad_sdk_class")).newInstance();
            adSdk.init(context, sdkParams, eventReporter, adConfig, adStateListener);
            // Runs only when the ad SDK was created and initialised, because an exception there
            // skips the rest of the block.
            SdkBridge.realNameAuthListener = (LogDelegate) Class.forName(settings.getString("real_name_class")).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These lines sit outside the try, so statistics still start after a config failure, with
        // an empty app id and every flag false.
        YwStatisticsUtils.appId = getValue("app_id");
        YwStatisticsUtils.isChina = settings.optBoolean("is_china");
        YwStatisticsUtils.isYang = settings.optBoolean("is_yang");
        // A missing switch reads as false and a missing event_ad_time as 0.
        YwStatisticsEventManager.setSdkConfig(new SDKConfig(settings.optBoolean("event_ad"), settings.optBoolean("event_level"),
                settings.optBoolean("event_custom"), settings.optBoolean("event_heart_beat"), settings.optLong("event_ad_time")));
        YwStatisticsEventManager.init(context);
        // connect sends its request on a new thread, so init returns before that request is
        // answered.
        YwAnalyticsManager.connect(context);
        // Asked on every init; the answer goes to the activity's permission callback with
        // PERMISSIONS_REQUEST_CODE.
        activity.requestPermissions(PERMISSIONS, PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Returns false at the first permission not granted, and true only when both are granted.
     */
    public static boolean hasPermissions(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Config getConfig() {
        return config;
    }

    /**
     * Alias returning the same shared Config.
     */
    public static Config getSdkConfig() {
        return getConfig();
    }

    /**
     * Alias returning the same shared Config.
     */
    public static Config getAdInfo() {
        return getConfig();
    }

    /**
     * Checks the parsed file, so it is false for every key when parsing failed.
     */
    public static boolean hasKey(String key) {
        return settings.has(key);
    }

    /**
     * Returns an empty string rather than null for a missing key, and a non-string value as its
     * string form.
     */
    public static String getValue(String key) {
        return settings.optString(key);
    }

    /**
     * 设备上是否设置了该标志：外部存储根目录下有同名文件
     */
    public static boolean isFlagSet(String name) {
        // Only checks existence, so a directory of that name also counts, and name may contain
        // subdirectory parts.
        return new File(Environment.getExternalStorageDirectory(), name).exists();
    }

    // ---- 广告 ----

    public static void showBanner(String position) {
        // Each ad method passes its argument straight to adSdk without any check.
        adSdk.showBanner(position);
    }

    public static void hideBanner(String position) {
        adSdk.hideBanner(position);
    }

    public static void showInterstitial() {
        adSdk.showInterstitial();
    }

    public static void showVideo() {
        adSdk.showVideo();
    }

    public static void showFullScreenVideo() {
        adSdk.showFullScreenVideo();
    }

    public static void showNativeIcon(String position) {
        adSdk.showNativeIcon(position);
    }

    public static void hideNativeIcon() {
        // Maps onto the SDK's hideFloatIcon.
        adSdk.hideFloatIcon();
    }

    public static void showNativeMoreGame() {
        adSdk.showNativeMoreGame();
    }

    public static void showMutualGame() {
        // Maps onto the SDK's gotoMiniGameIntent.
        adSdk.gotoMiniGameIntent();
    }

    public static void showPrivacyAgreement() {
        adSdk.showPrivacyAgreement();
    }

    /**
     * Each lifecycle method passes straight to the adSdk method of the same name.
     */
    public static void doStart() {
        adSdk.doStart();
    }

    public static void doPause() {
        adSdk.doPause();
    }

    public static void doResume() {
        adSdk.doResume();
    }

    public static void doStop() {
        adSdk.doStop();
    }

    public static void doRestart() {
        adSdk.doRestart();
    }

    public static void doDestroy() {
        adSdk.doDestroy();
    }

    public static void doNewIntent(Intent intent) {
        adSdk.doNewIntent(intent);
    }

    public static void doApplication(Context context) {
        adSdk.doApplication(context);
    }

    // ---- 统计 ----

    public static void eventWithName(String eventName) {
        // The int, string and map forms all reach overloads of eventWithNameAndValue.
        YwStatisticsEventManager.eventWithName(eventName);
    }

    public static void eventWithNameAndIntValue(String eventName, int intValue) {
        YwStatisticsEventManager.eventWithNameAndValue(eventName, intValue);
    }

    public static void eventWithNameAndStringValue(String eventName, String stringValue) {
        YwStatisticsEventManager.eventWithNameAndValue(eventName, stringValue);
    }

    public static void eventWithNameAndMapValue(String eventName, Map<String, Object> values) {
        YwStatisticsEventManager.eventWithNameAndValue(eventName, values);
    }

    public static void sendEvent(String eventName, Map<String, String> eventMap) {
        YwStatisticsEventManager.eventWithNameAndValue(eventName, eventMap);
    }

    public static void umaTrackEvent(String eventCategory, String eventAction, String eventLabel) {
        // The category becomes the event name, and action and label go in a map: ("shop", "buy",
        // "coin") sends shop with {action=buy, label=coin}.
        Map<String, Object> values = new HashMap<>();
        values.put("action", eventAction);
        values.put("label", eventLabel);
        YwStatisticsEventManager.eventWithNameAndValue(eventCategory, values);
    }

    public static void eventLevel(int level, LevelStatus levelStatus) {
        YwStatisticsEventManager.eventLevel(level, levelStatus);
    }

    public static void eventLevelWithMessage(int level, LevelStatus levelStatus, String errMsg) {
        YwStatisticsEventManager.eventLevel(level, levelStatus, errMsg);
    }

    /**
     * levelStatus 依次为 START、SUCCESS、FAIL，其他值忽略
     */
    public static void reportLevel(String levelInfo, int levelStatus) {
        // The status indexes the enum order, so 1 gives SUCCESS while -1 or 3 is dropped before
        // parsing; a levelInfo that is not an integer throws NumberFormatException.
        if (levelStatus >= 0 && levelStatus < LevelStatus.values().length) {
            eventLevel(Integer.parseInt(levelInfo), LevelStatus.values()[levelStatus]);
        }
    }

    public static void reportLevelDetail(int level, String levelStatus, String errMsg) {
        // Goes to SdkBridge rather than the statistics manager, with the status as a raw string.
        SdkBridge.eventLevel(level, levelStatus, errMsg);
    }

    // ---- 设备 ----

    public static void showToast(String msg) {
        // Unlike the overlay methods, this does not switch to the UI thread, and Toast needs a
        // thread with a Looper.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Vibrates for 30 ms, while vibrateLong uses 400 ms; both need the VIBRATE permission.
     */
    public static void vibrateShort() {
        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
    }

    public static void vibrateLong() {
        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);
    }

    public static void setOrientation(String orientation) {
        // Matching is case-sensitive, and any other value leaves the orientation unchanged.
        if ("landscape".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("portrait".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void fullScreen(Activity activity) {
        // Hides the status bar through window flags, then hideNavbar also hides the navigation bar
        // on the given activity.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideNavbar(activity);
    }

    public static void hideNavbar(Activity activity) {
        // Immersive sticky lets a swipe show the bars briefly without clearing these flags; the
        // LAYOUT flags lay content out as if the bars were gone, so it does not jump.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network means no connection at all.
        return info != null && info.isConnected();
    }

    public static void setNetworkMethod() {
        // Builds and shows the dialog on the calling thread, which must be the UI thread; nothing
        // rechecks the network when the user returns.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.network_unavailable)
                .setPositiveButton(R.string.network_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void sendMessage(String msg) {
        // A chooser with no title lets the user pick which app receives the plain text.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, msg);
        activity.startActivity(Intent.createChooser(send, null));
    }

    public static void openUrl(String url) {
        // startActivity throws ActivityNotFoundException when no app handles the URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // 跳到应用商店的详情页去评分
    public static void jumpToHp() {
        // Uses the market scheme with this package name, so with no app for that scheme it throws
        // as openUrl does.
        openUrl("market://details?id=" + activity.getPackageName());
    }

    public static void handleBackPressed() {
        // Back press exits directly, without confirmation.
        gameExit();
    }

    public static void gameExit() {
        // The activity is finished last, so it is still running while statistics and the ad SDK
        // handle the exit.
        YwStatisticsEventManager.appExit();
        adSdk.gameExit();
        activity.finish();
    }

    // ---- 本地配置 ----

    public static void setLocalConfig(String localConfig) {
        // apply writes in the background, yet getLocalConfig on the same preferences sees the new
        // value at once.
        activity.getSharedPreferences("local_config", Context.MODE_PRIVATE).edit().putString("config", localConfig).apply();
    }

    public static String getLocalConfig() {
        // Returns an empty string when nothing was stored.
        return activity.getSharedPreferences("local_config", Context.MODE_PRIVATE).getString("config", "");
    }

    // ---- 游戏上层的视图 ----

    private static View addOverGame(View view, int width, int height, int gravity) {
        // The add is only posted to the UI thread while the view is returned at once, so it may
        // not be attached yet when the caller stores it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // addContentView adds the view beside the existing content, so it sits above the
                // game at the given size and gravity.
                activity.addContentView(view, new FrameLayout.LayoutParams(width, height, gravity));
            }
        });
        return view;
    }

    private static void removeFromGame(View view) {
        // Null means the show method never ran; the parent check skips a view that is already
        // detached, so a second hide does nothing.
        if (view != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });
        }
    }

    /**
     * text is a string resource id, not literal text.
     */
    private static Button button(int text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public static void showSplash() {
        ImageView splash = new ImageView(activity);
        splash.setImageResource(R.drawable.splash);
        // FIT_XY stretches the image to fill the screen, ignoring its aspect ratio.
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        splashView = addOverGame(splash, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
    }

    public static void hideSplash() {
        removeFromGame(splashView);
    }

    public static void showGameBoxBtn(String style) {
        // The style appears only in this log line, which prints only after LogUtil logging is
        // enabled.
        LogUtil.log(TAG, "showGameBoxBtn style=" + style);
        // Placed at the top start corner, which is the left in left-to-right layouts.
        gameBoxBtn = addOverGame(button(R.string.game_box, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxCallback.notifyDone();
            }
        }), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    public static void hideGameBoxBtn() {
        removeFromGame(gameBoxBtn);
    }

    public static void showRemoveAdWiget(String position) {
        removeAdWidget = addOverGame(button(R.string.remove_ads, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id is read from settings on each click.
                purchaseIntentReq(getValue("remove_ads_product"));
            }
        }), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                ("top".equals(position) ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
    }

    public static void hideRemoveAdWiget() {
        removeFromGame(removeAdWidget);
    }

    public static void showFloatIcon(double x, double y) {
        FloatIcon.showFloatIcon(activity);
    }

    public static void showFloatIconAt(float x, float y) {
        showFloatIcon(x, y);
    }

    public static void hideFloatIcon() {
        FloatIcon.hideFloatIcon();
    }

    // ---- 支付 ----

    public static void purchaseIntentReq(String productId) {
        // The action comes from purchase_action in settings, the product id goes in the product_id
        // extra, and the result returns under PURCHASE_REQUEST_CODE.
        Intent purchase = new Intent(getValue("purchase_action")).putExtra("product_id", productId);
        activity.startActivityForResult(purchase, PURCHASE_REQUEST_CODE);
    }

    /**
     * 商店的支付结果以事件告诉脚本：RESULT_OK 为已支付，其余为未支付
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, and this runs only if the activity forwards its own
        // onActivityResult here.
        if (requestCode == PURCHASE_REQUEST_CODE) {
            reporter.reportEvent("purchase", resultCode == Activity.RESULT_OK ? "paid" : "unpaid");
        }
    }

    // ---- 实名认证 ----

    public static void showRealNameAuthPanel(String accountId) {
        // Passes the literal string "true" and the account id to SdkBridge.
        SdkBridge.postRealNameAuth("true", accountId);
    }

    public static void realNameAuthResult(String result) {
        // Sends the result string unchanged through the event reporter under the name
        // realNameAuth.
        reporter.reportEvent("realNameAuth", result);
    }
}
