/*
 * Exercises the papers tab's year grids and the lock that can stand between a tapped paper and its
 * ArticleListActivity. Cloud KVObject rows set each year's open type, and online parameters set
 * the switches. tap reports either the channel id of the list that was started or a newly shown
 * dialog, and title and press read and answer that dialog. The tests check when papers lock and
 * which dialog each type gives. They also check how points credited through OfferWall unlock a
 * paper for fifty and how a completed Tencent share unlocks one. home is kept as a controller so
 * that resume can pause and resume the same activity.
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import offerwall.OfferWall;

public class PapersTabTest extends AppTestSupport {

    private ActivityController<MainActivity> home;

    /** The cloud's KVObject rows "<year>_GAO_KAO_OPEN" = type, given as year, type pairs. */
    private void openTypes(String... yearType) throws Exception {
        // Reads the arguments two at a time, and integer division drops an odd trailing year; for
        // ("2016","2","2017","2") this gives two rows, 2016_GAO_KAO_OPEN=2 and
        // 2017_GAO_KAO_OPEN=2.
        String[] rows = new String[yearType.length / 2];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "{\"key\":\"" + yearType[2 * i] + "_GAO_KAO_OPEN\",\"value\":\"" + yearType[2 * i + 1] + "\"}";
        }
        cloudRows("KVObject", rows);
    }

    private void startPapers() {
        // setup takes the activity through create, start and resume; page 1 of the home pager
        // holds the year grids.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ((ViewPager) home.get().findViewById(R.id.home_view_pager)).setCurrentItem(1);
        idle();
    }

    private void resume() {
        // A pause and resume is what lets the dialog show newly credited points, as the
        // learning-point tests rely on.
        home.pause().resume();
        idle();
    }

    /** Taps a paper: its channel id when it opens, else the dialog it shows (null: neither). */
    private Object tap(int gridId, int position) {
        // Remembered so that a dialog left over from an earlier tap is not taken for a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = (GridView) home.get().findViewById(gridId);
        grid.performItemClick(null, position, position);
        idle();
        // An opened paper must start ArticleListActivity; its channel id is returned boxed, so
        // assertEquals with an int literal compares two Integers.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        if (next != null) {
            assertEquals(ArticleListActivity.class.getName(), next.getComponent().getClassName());
            return next.getIntExtra("channelid", -1);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when nothing started and no new dialog is showing.
        return dialog != before && dialog.isShowing() ? dialog : null;
    }

    private static String title(Object dialog) {
        return shadowOf((AlertDialog) dialog).getTitle().toString();
    }

    private static void press(Object dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    @Test
    public void withSwitchesOffAPaperOpensItsChannel() {
        // With no KVObject rows and no online parameters, the second 2016 paper opens channel 171,
        // titled English, with no dialog.
        startPapers();
        GridView grid = (GridView) home.get().findViewById(R.id.gv_2016);
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("英语", intent.getStringExtra("title"));
        assertEquals(171, intent.getIntExtra("channelid", -1));
    }

    @Test
    public void lockNeedsChannelSwitchAbove21AndYearSwitchAbove0AndStaysOnForGood() throws Exception {
        // Traced: with default_switch 21 the 2016 paper opens; with 22 and switch_2016=0 the 2016
        // paper still opens but the 2017 one locks; then default_switch 0 with switch_2016=1 locks
        // 2016 again.
        openTypes("2016", "2", "2017", "2");
        onlineParams("default_switch=21");
        startPapers();
        assertEquals(171, tap(R.id.gv_2016, 1));

        onlineParams("default_switch=22\nswitch_2016=0");
        assertEquals(171, tap(R.id.gv_2016, 1));
        assertTrue(tap(R.id.gv_2017, 4) instanceof AlertDialog);

        // the channel switch, once on, stays on
        onlineParams("default_switch=0\nswitch_2016=1");
        assertTrue(tap(R.id.gv_2016, 1) instanceof AlertDialog);
    }

    @Test
    public void eachYearReadsItsOwnTypeAnd2013And2012AreNeverLocked() throws Exception {
        // Type 1 gives the share dialog, type 2 the points dialog and type 0 opens directly; 2013
        // and 2012 open even though they are typed 2.
        openTypes("2017", "1", "2016", "2", "2014", "2", "2015", "0", "2013", "2", "2012", "2");
        onlineParams("default_switch=30");
        startPapers();
        assertEquals("知识分享", title(tap(R.id.gv_2017, 4)));
        assertEquals("目前你有30个学习点", title(tap(R.id.gv_2016, 1)));
        assertEquals("目前你有30个学习点", title(tap(R.id.gv_2014, 2)));
        assertEquals(163, tap(R.id.gv_2015, 2));
        assertEquals(132, tap(R.id.gv_2013, 1));
        assertEquals(142, tap(R.id.gv_2012, 1));
    }

    @Test
    public void fiftyLearningPointsUnlockAPaper() throws Exception {
        openTypes("2016", "2");
        onlineParams("default_switch=30");
        startPapers();
        Object dialog = tap(R.id.gv_2016, 1);
        assertEquals("目前你有30个学习点", title(dialog));
        // With 30 points the neutral button refuses with "not enough points", and the negative
        // button reports the offer wall unavailable.
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("你的学习点不足", ShadowToast.getTextOfLatestToast());

        dialog = tap(R.id.gv_2016, 1);
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("积分墙在此不可用", ShadowToast.getTextOfLatestToast());

        // Crediting 20 more makes 50 once the activity resumes, and unlocking then lets the paper
        // open directly.
        OfferWall.credit(20);
        resume();
        dialog = tap(R.id.gv_2016, 1);
        assertEquals("目前你有50个学习点", title(dialog));
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("开启成功。", ShadowToast.getTextOfLatestToast());
        assertEquals(171, tap(R.id.gv_2016, 1));
    }

    @Test
    public void creditsCountOnceAndAnUnlockTakesFiftyForThatPaperOnly() throws Exception {
        openTypes("2016", "2");
        onlineParams("default_switch=30");
        // The starting 30 plus 30 credited makes 60, and the unlock takes 50. Paper 0 then shows
        // 10 after resume, so the earlier credit was not added twice; crediting 45 more gives 55.
        OfferWall.credit(30);
        startPapers();
        press(tap(R.id.gv_2016, 1), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(171, tap(R.id.gv_2016, 1));

        resume();
        Object other = tap(R.id.gv_2016, 0);
        assertEquals("目前你有10个学习点", title(other));
        press(other, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("你的学习点不足", ShadowToast.getTextOfLatestToast());

        OfferWall.credit(45);
        resume();
        assertEquals("目前你有55个学习点", title(tap(R.id.gv_2016, 0)));
    }

    @Test
    public void sharingToQqUnlocksAPaperOnlyWhenDone() throws Exception {
        openTypes("2016", "1");
        onlineParams("default_switch=30");
        startPapers();
        Object dialog = tap(R.id.gv_2016, 1);
        assertEquals("知识分享", title(dialog));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());

        dialog = tap(R.id.gv_2016, 1);
        // Queues the reply that the next share receives, so the share completes and the paper
        // opens.
        Tencent.answerNextWith(new JSONObject());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(171, tap(R.id.gv_2016, 1));

        // a share to QQ zone unlocks the paper it was asked for
        Tencent.answerNextWith(new JSONObject());
        // The negative button shares to QQ zone and unlocks paper 2, channel 172, which was the
        // one tapped.
        press(tap(R.id.gv_2016, 2), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(172, tap(R.id.gv_2016, 2));
    }
}
