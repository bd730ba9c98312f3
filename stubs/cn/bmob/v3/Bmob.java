/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * The "cloud" is a local folder (system property "bmob.dir", default "cloud" in the working
 * directory) with one JSON file per table; initialize only remembers the application context.
 */
package cn.bmob.v3;

import android.content.Context;

public class Bmob {
    private static Context applicationContext;
    private static String applicationId;

    public static void initialize(Context context, String appId) {
        Context app = context == null ? null : context.getApplicationContext();
        applicationContext = app != null ? app : context;
        applicationId = appId;
    }
}
