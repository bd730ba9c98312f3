/*
 * Drives the about screen's update check and rating row. Each test first writes cloud rows or
 * online parameters into the temporary cloud folder, then starts the activity and clicks a row. It
 * then reads the dialog, toast or started intent that results.
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppTestSupport {

    @Test
    public void checkForUpdateOffersTheNewerVersionsDownload() throws Exception {
        // A stored APP_VERSION of 2 is above the value 1 that sameVersionIsTheLatest treats as
        // current, so this check must offer an update dialog instead of a toast.
        cloudRows("KVObject", "{\"key\":\"APP_VERSION\",\"value\":\"2\"}",
                "{\"key\":\"APP_DOWN_URL\",\"value\":\"http://example.com/app.apk\"}");
        AboutActivity about = start(AboutActivity.class);
        about.findViewById(R.id.tv_check_upgrade).performClick();
        // idle() drains the main looper so that work the click posted runs before the dialog is
        // read.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本啦", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog must open APP_DOWN_URL as an ACTION_VIEW intent, not start a
        // download inside the app.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/app.apk", view.getDataString());
    }

    @Test
    public void sameVersionIsTheLatest() throws Exception {
        cloudRows("KVObject", "{\"key\":\"APP_VERSION\",\"value\":\"1\"}",
                "{\"key\":\"APP_DOWN_URL\",\"value\":\"http://example.com/app.apk\"}");
        AboutActivity about = start(AboutActivity.class);
        about.findViewById(R.id.tv_check_upgrade).performClick();
        idle();
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());
        // Both checks are needed: the toast alone would not show that the update dialog was
        // skipped.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateWithoutMarketOpensPraiseUrl() throws Exception {
        // With no market to rate in, the praise_url online parameter is what the click should open
        // as a VIEW intent.
        onlineParams("praise_url=http://example.com/praise");
        AboutActivity about = start(AboutActivity.class);
        about.findViewById(R.id.tv_pairse).performClick();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/praise", view.getDataString());
    }
}
