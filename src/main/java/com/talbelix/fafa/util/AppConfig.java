/*
 * Reads switch values and a praise URL from a remote config service, falling back to values cached
 * in Prefs, and also reads manifest meta-data and the package version code. The channel and course
 * switches latch: once a remote value above 21 is seen, Prefs.setSwitchOn(true) is stored, and
 * later checks return true without reading the remote config again. isSwitchOn combines a
 * per-course value with isChannelSwitchOn, which falls back to isKaiguanOn when the manifest has
 * no channel name. openMarket uses getPraiseUrl only when no activity can handle the market link.
 */
package com.talbelix.fafa.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.talbelix.fafa.app.MainApplication;
import com.talbelix.fafa.config.Prefs;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.List;

public class AppConfig {

    /**
     * Stores the online value when it is set and differs from the cached one. The comparison
     * ignores case, so a case-only change is not stored and the cached spelling is returned.
     */
    public static String getPraiseUrl() {
        String url = OnlineConfigAgent.getInstance().getConfigParams(MainApplication.getInstance(), "praise_url");
        if (!TextUtils.isEmpty(url) && !Prefs.getPraiseUrl().equalsIgnoreCase(url)) {
            Prefs.setPraiseUrl(url);
        } else {
            // An empty or missing online value also lands here, so the stored URL is returned.
            url = Prefs.getPraiseUrl();
        }
        return url;
    }

    /**
     * Looks the key up in the application's manifest meta-data, where an absent key gives null
     * from Bundle.getString; if the package lookup fails, the initial empty string is returned.
     */
    public static String getMetaDataString(Context context, String metaDataName) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(metaDataName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }


    public static void openMarket(Activity activity) {
        Uri uri = Uri.parse("market://details?id=com.example.mathapp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean marketAvailable = false;

        // Any activity that resolves the market URI counts as available; otherwise the URL from
        // getPraiseUrl is opened with a plain view intent.
        List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (activities != null && activities.size() > 0)
            marketAvailable = true;

        if (marketAvailable) {
            activity.startActivity(intent);
        } else {
            uri = Uri.parse(getPraiseUrl());
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(i);
        }
    }

    /**
     * Returns true at once when the latch is already stored. Otherwise it reads "kaiguan": an
     * empty value gives false; a number above 21, such as 22, stores the latch and returns true;
     * 21 or lower gives false without storing anything. A non-numeric value lets
     * NumberFormatException propagate from parseInt.
     */
    public static boolean isKaiguanOn(Context context) {
        boolean result = true;
        if (!Prefs.isSwitchOn()) {
            String kaiguan = OnlineConfigAgent.getInstance().getConfigParams(context, "kaiguan");
            if (TextUtils.isEmpty(kaiguan)) {
                result = false;
            } else {
                int kaiguanCode = Integer.parseInt(kaiguan);
                if (kaiguanCode > 21) {
                    Prefs.setSwitchOn(true);
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * A non-empty per-course value must be above 0, and the channel switch must also be on. For
     * example, "0" returns false without consulting the channel. With no per-course value, the
     * channel switch alone decides.
     */
    public static boolean isSwitchOn(Context context, int courseId) {
        String switchValue = OnlineConfigAgent.getInstance().getConfigParams(context, "switch_" + courseId);
        if (TextUtils.isEmpty(switchValue)) {
            return isChannelSwitchOn(context);
        } else {
            int courseSwitch = Integer.parseInt(switchValue);
            return courseSwitch > 0 && isChannelSwitchOn(context);
        }
    }

    public static boolean isChannelSwitchOn(Context context) {
        boolean result = true;
        if (!Prefs.isSwitchOn()) {
            // With no channel meta-data the decision passes to isKaiguanOn. Otherwise the key is
            // the channel name plus "_switch", and it is read with the same above-21 latch rule.
            String channel = getMetaDataString(context, "UMENG_CHANNEL");
            if (TextUtils.isEmpty(channel))
                return isKaiguanOn(context);
            String switchValue = OnlineConfigAgent.getInstance().getConfigParams(context, channel + "_switch");
            if (TextUtils.isEmpty(switchValue)) {
                result = false;
            } else {
                int channelSwitch = Integer.parseInt(switchValue);
                if (channelSwitch > 21) {
                    Prefs.setSwitchOn(true);
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Returns 0 when the package info cannot be found.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return versionCode;
    }
}
