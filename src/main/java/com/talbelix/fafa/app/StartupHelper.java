/*
 * On each activity start, initializes offers, counts the launch, seeds defaults on first use and
 * posts a background article sync. The sync task is posted on every start, but it only runs when
 * its conditions hold.
 */
package com.talbelix.fafa.app;

import android.app.Activity;

import com.talbelix.fafa.auth.offers.OffersManager;
import com.talbelix.fafa.config.ChannelRepository;
import com.talbelix.fafa.config.Prefs;
import com.talbelix.fafa.util.ArticleSync;
import com.talbelix.fafa.util.BackgroundHandlers;
import com.talbelix.fafa.util.NetworkUtil;

public class StartupHelper {

    private static void recordStartup() {
        Prefs.setStartsNum(Prefs.getStartsNum() + 1);
        // The first-use flag is cleared only after the role and channels are written, so an
        // exception while seeding leaves it true for the next start.
        if (Prefs.isFirstUse()) {
            Prefs.setRole("gaozhong");
            ChannelRepository.seedDefaultChannels();
            Prefs.setFirstUse(false);
        }
        scheduleSync();
    }

    public static void onActivityStart(Activity activity) {
        OffersManager.init(activity);
        recordStartup();
    }

    private static void scheduleSync() {
        BackgroundHandlers.getDaemonHandler().post(new Runnable() {
            @Override
            public void run() {
                // These conditions are checked on the daemon handler's thread when the task runs,
                // not when it is posted.
                if (NetworkUtil.isWifiAvailable() && !Prefs.isSyncStatus()){
                	ArticleSync.syncMissingChannels();
                }
            }
        });
    }
}
