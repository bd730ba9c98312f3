/*
 * Covers offline download from the settings tab's offline row, and the sync that runs at start on
 * Wi-Fi. The first test confirms the dialog and checks that a second tap is refused while
 * ArticleSync.syncing is set. It then waits for the zip files, the saved rows, the recorded
 * channels and the row's text sequence, which a TextWatcher captures. The second test checks the
 * failure text when the cloud holds no articles. The third test seeds a partial list of recorded
 * channels in Prefs and checks which channels are recorded, how a channel's rows are ordered, and
 * when the sync status turns true.
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.talbelix.fafa.app.ChannelIds;
import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.config.ArticleRepository;
import com.talbelix.fafa.config.Prefs;
import com.talbelix.fafa.homeview.HomeViewPager;
import com.talbelix.fafa.util.ArticleSync;
import com.talbelix.fafa.util.StoragePaths;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class OfflineSyncTest extends AppTestSupport {

    private MainActivity home;

    /**
     * Keeps the started activity in home for later screenTexts calls, and pages to item 2, where
     * the offline row is.
     */
    private TextView offlineRow() {
        home = start(MainActivity.class);
        ((HomeViewPager) home.findViewById(R.id.home_view_pager)).setCurrentItem(2);
        idle();
        return (TextView) home.findViewById(R.id.tv_offline);
    }

    /**
     * Builds one Article row in single-quoted JSON; more is spliced in raw, so it must be
     * comma-separated fields with no trailing comma.
     */
    private static String article(String id, int channel, boolean published, String more) {
        return "{'objectId':'" + id + "','channelId':" + channel + ",'title':'T','isPublish':"
                + published + ",'createdAt':'2017-06-01 08:00:00'," + more + "}";
    }

    /**
     * Writes a zip with a single index.html entry into a new cloud folder and points the row's
     * htmlFile url at it as a file URI.
     */
    private String htmlArticle(String id, int channel) throws Exception {
        File zip = new File(cloud.newFolder(), "a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html></html>".getBytes());
        }
        return article(id, channel, true, "'type':'html','htmlFile':{'__type':'File',"
                + "'filename':'a.zip','url':'" + zip.toURI() + "'}");
    }

    @Test
    public void offlineDownloadRunsAfterConfirmAndShowsProgressInTheRow() throws Exception {
        // Both rows have a zip, but only a1's is expected on disk after the download.
        cloudRows("Article", htmlArticle("a1", 111), htmlArticle("a2", 184)); // 184: no gaozhong
        TextView row = offlineRow();
        List<String> shown = new ArrayList<>();
        row.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        row.performClick();
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("继续离线", confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running just one task leaves the download unfinished, so the next tap meets the "already
        // downloading" toast.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the button's click only
        row.performClick();
        idle();
        assertEquals("已经正在离线中", ShadowToast.getTextOfLatestToast());

        // The download runs in the background, so waitFor polls until the row shows the done text
        // and the sync flag has dropped.
        waitFor(() -> "已经离线完成".equals(row.getText().toString()) && !ArticleSync.syncing);
        assertTrue(StoragePaths.getEbFile("a1").exists());
        assertFalse(StoragePaths.getEbFile("a2").exists());
        // Rows and channel records can land after the files, so they get a wait of their own; by
        // then every id in allIdsOneHundred is recorded.
        waitFor(() -> ArticleRepository.getArticlesByChannel(111).size() == 1
                && Prefs.getSyncChannels().size() == ChannelIds.allIdsOneHundred.length);
        // After 4.9 seconds more on the main looper the done text is still shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals("已经离线完成", row.getText().toString());
        // Each poll advances the looper 200 ms so that a delayed reset of the row's text can run,
        // until five texts have been captured.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shown.size() == 5;
        });
        // Expected sequence: preparing at 0%, downloading at 5% and at 100%, done, then back to
        // the row's plain label.
        assertEquals(Arrays.asList("准备离线下载 0%", "正在离线下载 5%", "正在离线下载 100%",
                "已经离线完成", "离线"), shown);
    }

    @Test
    public void offlineDownloadOnWifiWithNoArticlesFails() throws Exception {
        Prefs.setSyncStatus(true); // keeps the start-up sync quiet
        // On Wi-Fi with no Article rows in the cloud, the tapped download ends with the failure
        // text on screen.
        setWifi(true);
        offlineRow().performClick();
        waitFor(() -> !ArticleSync.syncing);
        assertTrue(screenTexts(home).contains("数据离线失败!"));
    }

    @Test
    public void startOnWifiSavesAndRecordsMissingChannelsUntilAllAreSynced() throws Exception {
        int[] all = ChannelIds.allIdsOneHundred;
        // The last two ids are left out of the recorded list, so start-up sync has exactly these
        // two to fetch: empty gets only an unpublished row, and full gets three published rows.
        int empty = all[all.length - 2], full = all[all.length - 1];
        Prefs.setSyncChannelIds(Arrays.copyOf(all, all.length - 2));
        cloudRows("Article", article("u1", empty, false, "'type':'txt'"),
                article("p3", full, true, "'type':'txt','order':3"), article("p0", full, true, "'type':'txt'"),
                article("p1", full, true, "'type':'txt','order':1"));
        setWifi(true);
        start(MainActivity.class);
        waitFor(() -> Prefs.getSyncChannels().contains(full));
        // a row without an order comes first, as the server's order puts it
        List<String> ids = new ArrayList<>();
        for (ArticleItem item : ArticleRepository.getArticlesByChannel(full)) ids.add(item.getObjectId());
        assertEquals(Arrays.asList("p0", "p1", "p3"), ids);
        // a channel with no published rows is left to be tried again
        assertFalse(Prefs.getSyncChannels().contains(empty));
        assertTrue(ArticleRepository.getArticlesByChannel(empty).isEmpty());
        // The sync status stays false while any channel is still unrecorded.
        assertFalse(Prefs.isSyncStatus());

        // Once every id is recorded, the next start sets the sync status to true.
        Prefs.setSyncChannelIds(all);
        start(MainActivity.class);
        waitFor(Prefs::isSyncStatus);
    }
}
