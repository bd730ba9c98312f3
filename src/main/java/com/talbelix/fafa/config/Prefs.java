/*
 * Wraps one private SharedPreferences file named "flameteam" in static getters and setters, one
 * pair per setting. All setters share a single Editor created when the class loads, and each
 * commits synchronously, so the value is on disk when the setter returns. The static fields call
 * MainApplication.getInstance(), so this class must not load before the application's onCreate has
 * run. Each getter supplies its own default when its key is missing.
 */
package com.talbelix.fafa.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbelix.fafa.app.MainApplication;
import com.talbelix.fafa.util.StringUtil;

import java.util.ArrayList;

//使用SharedPreferences和Editor存储和读取所有的key-values对
public class Prefs {

    private static SharedPreferences prefs = MainApplication.getInstance()
            .getSharedPreferences("flameteam", Context.MODE_PRIVATE);

    /**
     * Every setter shares this one Editor, so a commit also writes any other puts still pending on
     * it.
     */
    private static SharedPreferences.Editor editor = prefs.edit();

    public static boolean isFirstUse() {
        // Defaults to true, so a fresh install reports first use until setFirstUse(false) is
        // called.
        return prefs.getBoolean("is_first_use", true);
    }

    public static void setFirstUse(boolean isFirstUse) {
        editor.putBoolean("is_first_use", isFirstUse);
        editor.commit();
    }


    public static boolean isClicked() {
        return prefs.getBoolean("click", false);
    }

    public static void setClicked(boolean clicked) {
        editor.putBoolean("click", clicked).commit();
    }


    public static String getAppUrl() {
        // The built-in URL is returned until setAppUrl stores one.
        return prefs.getString("app_url",
                "http://a.myapp.com/h/?g_f=-1#id=appdetail&appid=YOUR_APP_ID&icfa=YOUR_ICFA&inputkeywd=%E9%AB%98%E4%B8%AD%E6%95%B0%E5%AD%A6%E5%AE%9D%E5%85%B8&searchtype=4&transactionid=1427637010706079&login");
    }

    public static void setAppUrl(String appUrl) {
        editor.putString("app_url", appUrl).commit();
    }


    public static String getPraiseUrl() {
        return prefs.getString("praise_url", "http://zhushou.360.cn/detail/index/soft_id/YOUR_SOFT_ID");
    }


    public static void setPraiseUrl(String praiseUrl) {
        editor.putString("praise_url", praiseUrl).commit();
    }

    public static boolean isPraised() {
        return prefs.getBoolean("praise", false);
    }

    public static void setPraised(boolean isPraised) {
        editor.putBoolean("praise", isPraised);
        editor.commit();
    }


    /**
     * Both sync-channel setters write the same "has_sync_channel" key, one from a list and one
     * from an array, so the later call wins.
     */
    public static synchronized void setSyncChannels(ArrayList<Integer> cids) {
        editor.putString("has_sync_channel", StringUtil.joinPositiveInts(",", cids));
        editor.commit();
    }

    public static synchronized void setSyncChannelIds(int[] cids) {
        editor.putString("has_sync_channel", StringUtil.joinPositiveIntArray(",", cids));
        editor.commit();
    }

    public static synchronized ArrayList<Integer> getSyncChannels() {
        // A missing key passes null to splitToIntegers.
        return StringUtil.splitToIntegers(",", prefs.getString("has_sync_channel", null));
    }


    public static int getTextSizeLevel() {
        // Level 1 is the default when nothing is stored.
        return prefs.getInt("text_size_level", 1);
    }


    public static void setTextSizeLevel(int size) {
        editor.putInt("text_size_level", size);
        editor.commit();
    }


    public static int getStartsNum() {
        // Starts at 0, and StartupHelper adds one on each activity start.
        return prefs.getInt("starts_num", 0);
    }

    public static void setStartsNum(int num) {
        editor.putInt("starts_num", num);
        editor.commit();
    }

    public static boolean isSwitchOn() {
        return prefs.getBoolean("kaiguan", false);
    }

    public static void setSwitchOn(boolean isSwitchOn) {
        editor.putBoolean("kaiguan", isSwitchOn).commit();
    }

    /**
     * Arbitrary keys share the file with the named settings. A key such as "click" here reads and
     * writes the same value as isClicked.
     */
    public static void setFlag(String key, boolean isSwitchOn) {
        editor.putBoolean(key, isSwitchOn).commit();
    }

    public static boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void setCollectKeys(String key) {
        editor.putString("collect_keys", key);
        editor.commit();
    }

    public static String getCollectKeys() {
        return prefs.getString("collect_keys", "");
    }

    public static void setVersion(int which, int version) {
        // Each slot gets its own key; for example, which 3 gives "version_3".
        editor.putInt("version_" + which, version);
        editor.commit();
    }

    public static int getVersion(int which) {
        // Returns -1 when that slot was never stored.
        return prefs.getInt("version_"+which,-1);
    }

    public static String getUserId() {
        // A fixed default id is returned when none is stored.
        return prefs.getString("userid", "123123");
    }

    public static boolean isSyncStatus() {
        return prefs.getBoolean("sync_status", false);
    }

    public static void setSyncStatus(boolean syncStatus) {
        editor.putBoolean("sync_status", syncStatus);
        editor.commit();
    }

    public static void setNightMode(boolean isNightMode) {
        editor.putBoolean("isNight", isNightMode);
        editor.commit();
    }

    public static boolean isNightMode() {
        return prefs.getBoolean("isNight", false);
    }



    public static void setWpPoint(int point) {
        editor.putInt("wp_point", point);
        editor.commit();
    }

    public static int getWpPoint() {
        // Defaults to 30, while the server value defaults to 0.
        return prefs.getInt("wp_point", 30);
    }

    public static void setWpServerPoint(int point) {
        editor.putInt("wp_server_point", point);
        editor.commit();
    }

    public static int getWpServerPoint() {
        return prefs.getInt("wp_server_point", 0);
    }

    public static void setRole(String role) {
        editor.putString("role", role);
        editor.commit();
    }

    public static String getRole() {
        // Empty until set; StartupHelper sets it on first use.
        return prefs.getString("role", "");
    }

}
