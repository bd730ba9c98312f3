/*
 * Exercises collecting articles from a preview and listing them on the collections screen. A
 * @Before step caches two channel-111 articles. Each test then opens previews from that list and
 * taps the collect row in the preview's popup menu. It reads the result through collected(), which
 * starts a new collections screen every time.
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.config.ArticleRepository;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionsTest extends AppTestSupport {

    /**
     * The list screen is kept across a test so that several previews can be opened from it.
     */
    private ArticleListActivity articles;

    @Before
    public void cachedArticles() throws Exception {
        // Rows are listed by order, so Text (order 1) is at position 0 and Web (order 2) at
        // position 1, even though Web comes first in the file.
        cloudRows("Article",
                "{\"objectId\":\"w1\",\"title\":\"Web\",\"channelId\":111,\"isPublish\":true,\"order\":2,"
                        + "\"type\":\"web\",\"webUrl\":\"http://example.com/w\",\"createdAt\":\"2017-06-01 08:00:00\"}",
                "{\"objectId\":\"t1\",\"title\":\"Text\",\"channelId\":111,\"isPublish\":true,\"order\":1,"
                        + "\"type\":\"txt\",\"content\":\"words\",\"createdAt\":\"2017-06-01 08:00:00\"}");
        articles = start(ArticleListActivity.class, new Intent(app, ArticleListActivity.class)
                .putExtra("title", "语文").putExtra("channelid", 111));
        // Tests begin only once both rows are in the local store.
        waitFor(() -> ArticleRepository.getArticlesByChannel(111).size() == 2);
    }

    private <T extends Activity> T openFromList(int position, Class<T> type) {
        ((ListView) articles.findViewById(R.id.lv_article)).performItemClick(null, position, position);
        // Passing the position as the id too matches a plain adapter whose ids are positions.
        return follow(articles, type);
    }

    /** Taps the preview's top bar menu, then the collect row of the popup. */
    private static void tapCollectRow(Activity preview) {
        preview.findViewById(R.id.iv_right).performClick();
        // The popup is found as the application's latest popup window, so this works only right
        // after iv_right has shown it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.collection_layout).performClick();
        idle();
    }

    private static ListView collections(CollectionsActivity activity) {
        return (ListView) activity.findViewById(R.id.lv_collections);
    }

    private static List<String> collected() {
        List<String> out = new ArrayList<>();
        // A fresh CollectionsActivity each time, so the titles reflect what is stored at this
        // moment.
        ListView lv = collections(start(CollectionsActivity.class));
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(((ArticleItem) lv.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }

    @Test
    public void collectedArticlesAreListedAndOpenTheirPreview() {
        tapCollectRow(openFromList(0, TxtPreviewActivity.class));
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        tapCollectRow(openFromList(1, WebPreviewActivity.class));
        // Collecting Text and then Web must list them in that order.
        assertEquals(Arrays.asList("Text", "Web"), collected());

        CollectionsActivity list = start(CollectionsActivity.class);
        // Collected rows open the same preview types, with the same content, as the article list
        // does.
        collections(list).performItemClick(null, 0, 0);
        TxtPreviewActivity txt = follow(list, TxtPreviewActivity.class);
        assertEquals("words", ((TextView) txt.findViewById(R.id.tv_content)).getText().toString());
        collections(list).performItemClick(null, 1, 1);
        WebView web = (WebView) follow(list, WebPreviewActivity.class).findViewById(R.id.webview);
        assertEquals("http://example.com/w", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void uncollectAfterConfirmRemovesArticle() {
        // Text is collected first. Reopening it makes the collect row ask for confirmation,
        // because the article is already collected.
        tapCollectRow(openFromList(0, TxtPreviewActivity.class));
        TxtPreviewActivity preview = openFromList(0, TxtPreviewActivity.class);

        tapCollectRow(preview);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定取消收藏？", shadowOf(dialog).getTitle().toString());
        // The negative button keeps the article collected.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(Arrays.asList("Text"), collected());

        tapCollectRow(preview);
        // The positive button removes it. idle() lets the removal run before collected() reads the
        // list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(), collected());
    }
}
