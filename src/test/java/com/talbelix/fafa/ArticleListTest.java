/*
 * Covers the per-channel article list. It checks which cloud rows are listed and in what order,
 * and that the local cache keeps them after the cloud table is gone. It also checks how an online
 * version_<channel> value decides whether to refetch, the message shown with no network, and the
 * preview each article type opens. That includes an html zip that is unpacked and later reopened
 * without being downloaded again. Every test opens channel 111 through open() and builds rows with
 * row().
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.config.ArticleRepository;
import com.talbelix.fafa.config.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ArticleListTest extends AppTestSupport {

    /** A published txt row of channel 111; keys in more override the earlier ones. */
    private static String row(String id, String title, String more) {
        // more is placed after a fixed comma, so it must hold at least one key:value pair. For
        // example, row("a1", "First", "\"order\":1") gives a txt row with content "text of First"
        // and order 1.
        return "{\"objectId\":\"" + id + "\",\"title\":\"" + title + "\",\"channelId\":111,\"isPublish\":true,"
                + "\"createdAt\":\"2017-06-01 08:00:00\",\"type\":\"txt\",\"content\":\"text of " + title + "\"," + more + "}";
    }

    private static ArticleListActivity open() {
        // The extras title and channelid are what the list reads. Channel 111 matches the
        // channelId that every row() carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class)
                .putExtra("title", "语文").putExtra("channelid", 111);
        return start(ArticleListActivity.class, intent);
    }

    private static ListView list(ArticleListActivity activity) {
        return (ListView) activity.findViewById(R.id.lv_article);
    }

    private static List<String> titles(ArticleListActivity activity) {
        List<String> out = new ArrayList<>();
        ListView lv = list(activity);
        // The adapter's items are ArticleItem objects, so their titles are read straight from the
        // adapter rather than from the views.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(((ArticleItem) lv.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }

    private static void waitForCache(int count) throws Exception {
        // Articles are saved after the list has already been shown, so tests poll the stored rows
        // of channel 111 until exactly count are present.
        waitFor(() -> ArticleRepository.getArticlesByChannel(111).size() == count);
    }

    @Test
    public void listShowsPublishedRowsOfChannelInOrderAndKeepsThemOffline() throws Exception {
        cloudRows("Article",
                row("a3", "Third", "\"order\":3"),
                row("a1", "First", "\"order\":1"),
                row("x1", "Hidden", "\"order\":2,\"isPublish\":false"),
                row("x2", "Other channel", "\"order\":2,\"channelId\":112"),
                row("x3", "Old html", "\"order\":2,\"type\":\"html\",\"htmlUrl\":\"http://example.com/h\""),
                row("h1", "No zip", "\"order\":4,\"type\":\"html\""),
                row("a2", "Second", "\"order\":2"));
        // Rows are sorted by order 1, 2, 3, 4. x1 (unpublished), x2 (channel 112) and x3 (html
        // with only an htmlUrl) are left out even though all three share order 2 with Second.
        assertEquals(Arrays.asList("First", "Second", "Third", "No zip"), titles(open()));
        // Four rows reach the cache, No zip included. This is why the offline listing below drops
        // only that one.
        waitForCache(4);

        // Deleting the table file leaves only the cache to list from.
        new File(cloud.getRoot(), "Article.json").delete();
        // cached html rows without a zip url stay hidden
        assertEquals(Arrays.asList("First", "Second", "Third"), titles(open()));
    }

    @Test
    public void onlineVersionNotAboveStoredKeepsCacheAndAsksNothing() throws Exception {
        cloudRows("Article", row("a1", "Old", "\"order\":1"));
        open();
        waitForCache(1);
        // The first open stored a version below 4, so version_111=4 makes the next open refetch,
        // showing New, and then store 4.
        onlineParams("version_111=4");
        cloudRows("Article", row("a1", "New", "\"order\":1"));
        assertEquals(Arrays.asList("New"), titles(open()));
        waitFor(() -> Prefs.getVersion(111) == 4);

        // With 4 stored and 4 online, the list keeps its cache, so Newer and Added are never
        // fetched. An online 3 is lower still and also keeps it.
        cloudRows("Article", row("a1", "Newer", "\"order\":1"), row("a2", "Added", "\"order\":2"));
        assertEquals(Arrays.asList("New"), titles(open()));
        onlineParams("version_111=3");
        assertEquals(Arrays.asList("New"), titles(open()));
    }

    @Test
    public void nonNumericOnlineVersionStillRefreshes() throws Exception {
        cloudRows("Article", row("a1", "Old", "\"order\":1"));
        open();
        waitForCache(1);
        // A value that does not parse as a number still causes a refetch, so New replaces Old.
        onlineParams("version_111=four");
        cloudRows("Article", row("a1", "New", "\"order\":1"));
        assertEquals(Arrays.asList("New"), titles(open()));
    }

    @Test
    public void noNetworkAndNothingCachedSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the device look offline. With nothing cached, the
        // screen must show the message.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(screenTexts(open()).contains("网络不可用！"));
    }

    @Test
    public void eachTypeOpensItsPreview() throws Exception {
        // One row of each kind: txt shows its content, web loads its webUrl, and pdf has no
        // viewer, so it shows a dialog instead.
        cloudRows("Article",
                row("t1", "Text", "\"order\":1"),
                row("w1", "Web", "\"order\":2,\"type\":\"web\",\"webUrl\":\"http://example.com/w\""),
                row("p1", "Pdf", "\"order\":3,\"type\":\"pdf\""));
        ArticleListActivity activity = open();
        list(activity).performItemClick(null, 0, 0);
        TxtPreviewActivity txt = follow(activity, TxtPreviewActivity.class);
        assertEquals("text of Text", ((TextView) txt.findViewById(R.id.tv_content)).getText().toString());

        list(activity).performItemClick(null, 1, 1);
        WebPreviewActivity web = follow(activity, WebPreviewActivity.class);
        WebView webView = (WebView) web.findViewById(R.id.webview);
        assertEquals("http://example.com/w", shadowOf(webView).getLastLoadedUrl());

        list(activity).performItemClick(null, 2, 2);
        idle();
        // The pdf dialog's title says the file cannot be opened. The neutral button closes it
        // without starting anything.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("文件无法打开。", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once praise_url is set, the positive button of the same dialog opens that url as a VIEW
        // intent.
        onlineParams("praise_url=http://example.com/praise");
        list(activity).performItemClick(null, 2, 2);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/praise", view.getDataString());

        // no online value yet: the stored url is opened
        onlineParams("");
        list(activity).performItemClick(null, 2, 2);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://example.com/praise", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void htmlZipIsUnpackedShownAndReopenedFromLocalCopy() throws Exception {
        // The zip holds one page.html, and its file: URI goes into htmlFile.url, so the download
        // reads from local disk.
        File zip = new File(cloud.getRoot(), "page.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("page.html"));
            out.write("<html><head></head><body>Hello page</body></html>".getBytes(StandardCharsets.US_ASCII));
        }
        cloudRows("Article", row("z1", "Zip", "\"order\":1,\"type\":\"html\",\"htmlFile\":"
                + "{\"__type\":\"File\",\"filename\":\"page.zip\",\"url\":\"" + zip.toURI() + "\"}"));
        ArticleListActivity activity = open();

        list(activity).performItemClick(null, 0, 0);
        // Built by hand rather than through follow() so that the controller is kept and the first
        // preview can be destroyed later.
        ActivityController<HtmlPreviewActivity> first = Robolectric.buildActivity(HtmlPreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        WebView webView = (WebView) first.get().findViewById(R.id.webview);
        // Unpacking finishes after start returns, so the test polls until loadDataWithBaseURL has
        // been called.
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Hello page"));
        // With the first preview destroyed and the zip deleted, the second open can only succeed
        // from the unpacked copy.
        first.pause().stop().destroy();
        assertTrue(zip.delete());

        list(activity).performItemClick(null, 0, 0);
        HtmlPreviewActivity again = follow(activity, HtmlPreviewActivity.class);
        WebView webView2 = (WebView) again.findViewById(R.id.webview);
        // No wait is needed here: the local copy is already loaded by the time start() returns.
        assertTrue(shadowOf(webView2).getLastLoadDataWithBaseURL().data.contains("Hello page"));
    }
}
