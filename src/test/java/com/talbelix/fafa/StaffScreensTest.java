/*
 * Tests two screens that write to the cloud store: AddDataActivity adding a batch of papers, and
 * HtmlPreviewActivity2 uploading an article's zip. articles parses Article.json straight from the
 * cloud folder, so assertions see exactly what was stored. The first test edits that file before
 * the papers tab reads it back. The second test checks the upload's url, its bytes and its version
 * fields, and that a failed download leaves the row as it was.
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.talbelix.fafa.adapter.ArticleListAdapter;
import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.homeview.HomeViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StaffScreensTest extends AppTestSupport {

    /**
     * Reads the whole Article table from Article.json under the cloud root, decoded as UTF-8.
     */
    private JSONArray articles() throws Exception {
        return new JSONArray(new String(Files.readAllBytes(
                new File(cloud.getRoot(), "Article.json").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void addedJiangsuPapersAreListedUnderThePapersTab() throws Exception {
        AddDataActivity staff = start(AddDataActivity.class);
        ListView rows = (ListView) ((ViewGroup) staff.findViewById(android.R.id.content))
                .getChildAt(0);
        // Tapping the first row adds nine rows, all on channel 184, and the toast reports the
        // count.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        waitFor(() -> "成功! 9".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray stored = articles();
        assertEquals(9, stored.length());
        for (int i = 0; i < stored.length(); i++) {
            assertEquals(184, stored.getJSONObject(i).getInt("channelId"));
        }
        // the first paper is taken back: only published ones are listed
        stored.getJSONObject(0).put("isPublish", false);
        Files.write(new File(cloud.getRoot(), "Article.json").toPath(),
                stored.toString().getBytes(StandardCharsets.UTF_8));

        MainActivity home = start(MainActivity.class);
        ((HomeViewPager) home.findViewById(R.id.home_view_pager)).setCurrentItem(1);
        idle();
        ((GridView) home.findViewById(R.id.gv_2017)).performItemClick(null, 4, 4);
        ArticleListActivity list = follow(home, ArticleListActivity.class);
        ArticleListAdapter adapter = (ArticleListAdapter)
                ((ListView) list.findViewById(R.id.lv_article)).getAdapter();
        // The list loads in the background, so the test waits for its 8 rows.
        waitFor(() -> adapter.getCount() == 8);
        assertEquals(184, adapter.getArticle(0).getChannelId());
        assertEquals("2017高考真题江苏卷：英语", adapter.getArticle(0).getTitle());
    }

    @Test
    public void htmlPreview2UploadsTheZipAndUpdatesTheArticle() throws Exception {
        cloudRows("Article", "{'objectId':'a1','channelId':184,'title':'T','type':'html',"
                + "'isPublish':true,'createdAt':'2017-06-01 08:00:00'}");
        File zip = new File(cloud.newFolder(), "a1.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html></html>".getBytes(StandardCharsets.UTF_8));
        }
        // The zip's file URI is the download source; a missing file in that place makes the
        // download fail.
        ArticleItem news = new ArticleItem("a1", 184, "T", "html", zip.toURI().toString(), 0,
                null, null, 1, 0);
        start(HtmlPreviewActivity2.class,
                new Intent(app, HtmlPreviewActivity2.class).putExtra("news", news));
        // Polls the stored row until the upload has added htmlFile.
        waitFor(() -> articles().getJSONObject(0).has("htmlFile"));

        JSONObject row = articles().getJSONObject(0);
        String url = row.getJSONObject("htmlFile").getString("url");
        // The uploaded copy lives under the cloud's files folder and matches the zip byte for
        // byte; htmlUrl holds the same url, and htmlFileVersion is 1.
        assertTrue(url.startsWith(new File(cloud.getRoot(), "files").toURI().toString()));
        assertArrayEquals(Files.readAllBytes(zip.toPath()),
                Files.readAllBytes(new File(new URI(url)).toPath()));
        assertEquals(url, row.getString("htmlUrl"));
        assertEquals(1, row.getInt("htmlFileVersion"));

        // a failed download uploads nothing
        news = new ArticleItem("a1", 184, "T", "html", new File(cloud.getRoot(), "missing.zip").toURI().toString(),
                0, null, null, 1, 0);
        HtmlPreviewActivity2 again = start(HtmlPreviewActivity2.class,
                new Intent(app, HtmlPreviewActivity2.class).putExtra("news", news));
        // Even when the download fails, the progress view is hidden; the stored url must stay the
        // first upload's.
        waitFor(() -> again.findViewById(R.id.rl_progress).getVisibility() == View.GONE);
        idle();
        assertEquals(url, articles().getJSONObject(0).getJSONObject("htmlFile").getString("url"));
    }
}
