/*
 * A static facade that hands every call on to NativeBridge. Most methods forward their arguments
 * unchanged, while a few first adapt them: a JSON string is unpacked into a map, level type
 * strings are mapped to LevelStatus values, and double or float overloads are narrowed or routed
 * to another native entry point. The only state is the static realNameAuthListener, which is set
 * from outside and read by postRealNameAuth. Every member is static, so no instance is ever
 * needed.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Keep;

import com.velsavex.bridge.AdConfig;
import com.velsavex.bridge.AdStateListener;
import com.velsavex.bridge.EventReporter;
import com.velsavex.bridge.LogDelegate;
import com.velsavex.bridge.SdkParams;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.NativeBridge;
import com.velsavex.statistics.config.LevelStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class SdkBridge {
    /**
     * Read fresh on each postRealNameAuth call; while it is null, those requests are dropped
     * without any error.
     */
    public static LogDelegate realNameAuthListener;

    /**
     * Returns the fully qualified name, here app.bridge.SdkBridge, and also writes it to the debug
     * log.
     */
    public static String getClassName(){
        Log.d("showBanner", "showBanner: "+SdkBridge.class.getCanonicalName());
        return SdkBridge.class.getCanonicalName();
    }

    /**
     * 初始化 SDK
     */
    public static void init(Context context, EventReporter eventReporter, SdkParams sdkParams, AdStateListener adStateListener, AdConfig adConfig) {
        // All five arguments are passed through unchanged; this class keeps no copy of any of
        // them.
        NativeBridge.init(context, eventReporter, sdkParams, adStateListener, adConfig);
    }

    public static void hideRemoveAdWiget(){
        NativeBridge.hideRemoveAdWiget();
    }

    public static void showRemoveAdWiget(String position){
        NativeBridge.showRemoveAdWiget(position);
    }

    public static void showNativeMoreGame(){
        NativeBridge.showNativeMoreGame();
    }

    public static void showNativeIcon(String position){
        NativeBridge.showNativeIcon(position);
    }

    public static void hideNativeIcon(){
        NativeBridge.hideNativeIcon();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        NativeBridge.onActivityResult(requestCode, resultCode, data);
    }

    public static void showPrivacyAgreement(){
        NativeBridge.showPrivacyAgreement();
    }

    public static void doStart(){
        NativeBridge.doStart();
    }

    public static void setLocalConfig(String config) {
        NativeBridge.setLocalConfig(config);
    }

    public static String getLocalConfig() {
        return NativeBridge.getLocalConfig();
    }

    /**
     * The int status goes through as is, with no LevelStatus mapping as done in eventLevel.
     */
    public static void reportLevel(String levelInfo, int levelStatus) {
        NativeBridge.reportLevel(levelInfo, levelStatus);
    }

    public static void showVideo() {
        NativeBridge.showVideo();
    }

    // placement 参数不使用
    public static void showVideo(String placement) {
        NativeBridge.showVideo();
    }

    public static void eventWithName(String eventName) {
        NativeBridge.eventWithName(eventName);
    }

    public static void eventWithNameAndIntValue(String eventName, int intValue) {
        NativeBridge.eventWithNameAndIntValue(eventName, intValue);
    }

    public static void eventWithNameAndStringValue(String eventName, String stringValue) {
        NativeBridge.eventWithNameAndStringValue(eventName, stringValue);
    }

    /**
     * Only top-level keys are copied; a nested object or array stays as a JSONObject or JSONArray
     * value and is not flattened. For example, {"a":1,"b":"x"} becomes the map a→1, b→"x". Key
     * order is not kept, because the target is a HashMap.
     */
    public static void eventWithNameAndJsonValue(String eventName, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Map<String, Object> values = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                values.put(key, jsonObject.get(key));
            }
            // Reached only after every key has been copied, so a parse failure means no event is
            // sent at all.
            NativeBridge.eventWithNameAndMapValue(eventName, values);
        } catch (Exception e) {
            // Malformed or null JSON ends up here: the stack trace is printed and the call returns
            // quietly.
            e.printStackTrace();
        }
    }

    /**
     * "start" maps to START, "complete" to SUCCESS and "fail" to FAIL. Any other string matches no
     * case and does nothing, while a null type throws NullPointerException from the string switch.
     */
    public static void eventLevel(int level, String type) {
        switch (type) {
        case "start":
            NativeBridge.eventLevel(level, LevelStatus.START);
            break;
        case "complete":
            NativeBridge.eventLevel(level, LevelStatus.SUCCESS);
            break;
        case "fail":
            NativeBridge.eventLevel(level, LevelStatus.FAIL);
            break;
        }
    }

    public static void umaTrackEvent(String eventCategory, String eventAction, String eventLabel) {
        NativeBridge.umaTrackEvent(eventCategory, eventAction, eventLabel);
    }

    public static void showSplash(){
        NativeBridge.showSplash();
    }

    public static void hideSplash(){
        NativeBridge.hideSplash();
    }

    public static void doStop(){
        NativeBridge.doStop();
    }

    public static void doPause(){
        NativeBridge.doPause();
    }

    public static void doResume(){
        NativeBridge.doResume();
    }

    public static void doNewIntent(Intent intent){
        NativeBridge.doNewIntent(intent);
    }

    public static void doRestart(){
        NativeBridge.doRestart();
    }

    public static void doDestroy(){
        NativeBridge.doDestroy();
    }

    public static void doApplication(Context context) {
        NativeBridge.doApplication(context);
    }

    /**
     * 显示提示
     */
    public static void showToast(String msg) {
        NativeBridge.showToast(msg);
    }

    /**
     * 振动短暂时间
     */
    public static void vibrateShort() {
        NativeBridge.vibrateShort();
    }

    /**
     * 振动较长时间
     */
    public static void vibrateLong() {
        NativeBridge.vibrateLong();
    }

    /**
     * 是否为调试模式 isLog 为 true ，为调试模式
     */
    public static void isLog(Boolean isLog) {
        // When the named flag is set, the caller's value is ignored and the current log setting
        // stays in place.
        if (!NativeBridge.isFlagSet("yz_debug_log")){
            LogUtil.setLogEnabled(isLog);
        }
    }

    /**
     * 设置屏幕方向
     */
    public static void setOrientation(String orientation) {
        NativeBridge.setOrientation(orientation);
    }

    /**
     * 退出游戏
     */
    public static void gameExit() {
        NativeBridge.gameExit();
    }

    public static void fullScreen(Activity activity) {
        NativeBridge.fullScreen(activity);
    }

    /**
     * 隐藏底部虚拟 NAV 按钮
     */
    public static void hideNavbar(Activity activity) {
        NativeBridge.hideNavbar(activity);
    }

    /**
     * 判断网络是否可用 可用返回 true
     *
     * @return boolean
     */
    public static boolean isNetworkAvailable() {
        boolean flag = NativeBridge.isNetworkAvailable();
        // getAdInfo is called on every check just to supply the log tag; the flag itself is
        // returned unchanged.
        LogUtil.log(NativeBridge.getAdInfo().adName, "isNetworkAvailable:" + flag);
        return flag;
    }

    public static void sendMessage(String msg) {
        NativeBridge.sendMessage(msg);
    }

    public static void setNetworkMethod() {
        NativeBridge.setNetworkMethod();
    }

    public static void showBanner(String position) {
        NativeBridge.showBanner(position);
    }

    public static void hideBanner(String position) {
        NativeBridge.hideBanner(position);
    }

    public static void showInterstitial() {
        // Logs before the native call, so the entry shows up even if showing the ad fails.
        LogUtil.log(NativeBridge.getAdInfo().adName, "Native: ShowInterstitial >>>> 222222 调用插屏广告");
        NativeBridge.showInterstitial();
    }

    public static void purchaseIntentReq(String productId) {
        NativeBridge.purchaseIntentReq(productId);
    }

    public static void showGameBoxBtn(String style) {
        NativeBridge.showGameBoxBtn(style);
    }

    public static void showFullScreenVideo(){ NativeBridge.showFullScreenVideo(); }

    public static void hideGameBoxBtn() {
        NativeBridge.hideGameBoxBtn();
    }

    public static void showMutualGame(){
        NativeBridge.showMutualGame();
    }

    public static void jumpToHp() {
        NativeBridge.jumpToHp();
    }

    public static void showFloatIcon(double x, double y){
        NativeBridge.showFloatIcon(x,y);
    }

    public static void hideFloatIcon(){
        NativeBridge.hideFloatIcon();
    }

    public static void postRealNameAuth(String enable, String accountId) {
        // Copying the field to a local means the null check and the call both use the same
        // listener, even if the field is reassigned in between.
        LogDelegate listener = realNameAuthListener;
        if (listener != null) {
            listener.log(enable, accountId);
        }
    }

    public static void realNameAuthResult(String result) {
        NativeBridge.realNameAuthResult(result);
    }

    public static void showRealNameAuthPanel(String accountId) {
        NativeBridge.showRealNameAuthPanel(accountId);
    }

    // 数值参数不使用，以空位置隐藏横幅
    public static void hideBanner(double position) {
        NativeBridge.hideBanner("");
    }

    /**
     * The cast truncates toward zero: 3.9 becomes 3 and -2.7 becomes -2. NaN becomes 0, and values
     * outside the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    public static void eventWithNameAndIntValue(String eventName, double intValue) {
        NativeBridge.eventWithNameAndIntValue(eventName, (int) intValue);
    }

    /**
     * The int and float overloads call showFloatIconAt, while the double overload above calls
     * showFloatIcon, so the argument type a caller passes decides which native method runs.
     */
    public static void showFloatIcon(int x, int y) {
        NativeBridge.showFloatIconAt(x,y);
    }

    public static void showFloatIcon(float x, float y) {
        NativeBridge.showFloatIconAt(x,y);
    }

    /**
     * The status string is passed through raw to reportLevelDetail and is not mapped to
     * LevelStatus.
     */
    public static void reportLevel(int levelInfo, String levelStatus, String errMsg) {
        NativeBridge.reportLevelDetail(levelInfo,levelStatus,errMsg);
    }

    /**
     * Uses the same three-way mapping as the two-argument eventLevel and passes errMsg along with
     * each status; unknown types are ignored.
     */
    public static void eventLevel(int level, String type, String errMsg) {
        switch (type) {
            case "start":
                NativeBridge.eventLevelWithMessage(level, LevelStatus.START, errMsg);
                break;
            case "complete":
                NativeBridge.eventLevelWithMessage(level, LevelStatus.SUCCESS, errMsg);
                break;
            case "fail":
                NativeBridge.eventLevelWithMessage(level, LevelStatus.FAIL, errMsg);
                break;
        }
    }

    /**
     * The level is truncated the same way as in the double eventWithNameAndIntValue overload
     * before the type is mapped, so 4.7 with "fail" reports level 4 as FAIL.
     */
    public static void eventLevel(double level, String type) {
        switch (type) {
            case "start":
                NativeBridge.eventLevel((int) level, LevelStatus.START);
                break;
            case "complete":
                NativeBridge.eventLevel((int) level, LevelStatus.SUCCESS);
                break;
            case "fail":
                NativeBridge.eventLevel((int) level, LevelStatus.FAIL);
                break;
        }
    }
}
