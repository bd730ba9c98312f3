/*
 * Checks the popup menu that the Txt, Web and Html preview activities share: collecting, night
 * mode, text size and sharing. Each preview starts with the same ArticleItem as its "news" extra.
 * menu opens the popup from the top bar's right image, and the helpers tap or read its rows.
 * Settings that one preview stores in Prefs are expected to show in the next preview opened, which
 * is what most assertions check.
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.config.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PreviewMenuTest extends AppTestSupport {

    private <T extends Activity> T preview(Class<T> type) {
        // One article is used for every preview, so its collected state under "id1" carries across
        // screen types.
        ArticleItem news = new ArticleItem("id1", 101, "Title", "txt", null, 0, "content",
                "http://example.com/", 1, 0);
        return start(type, new Intent(app, type).putExtra("news", news));
    }

    /** Opens the menu from the top bar's right image and returns it. */
    private PopupWindow menu(Activity activity) {
        activity.findViewById(R.id.iv_right).performClick();
        // The popup is taken from the application's shadow, so it is the latest one any activity
        // showed.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private void tapRow(Activity activity, int rowId) {
        menu(activity).getContentView().findViewById(rowId).performClick();
        idle();
    }

    private String collectRow(Activity activity) {
        View row = menu(activity).getContentView().findViewById(R.id.collection_text);
        return ((TextView) row).getText().toString();
    }

    @Test
    public void collectTakesEffectAtOnceUncollectOnlyAfterConfirm() {
        TxtPreviewActivity txt = preview(TxtPreviewActivity.class);
        assertEquals("收藏", collectRow(txt));
        // Collecting needs no confirmation: the key is in Prefs right after the tap, and the row's
        // label flips.
        tapRow(txt, R.id.collection_layout);
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(Prefs.getCollectKeys().contains("id1"));
        assertEquals("取消收藏", collectRow(txt));

        // a preview opened later knows the article is collected
        WebPreviewActivity web = preview(WebPreviewActivity.class);
        assertEquals("取消收藏", collectRow(web));
        tapRow(web, R.id.collection_layout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定取消收藏？", shadowOf(confirm).getTitle().toString());
        // The key stays until the dialog's positive button is pressed.
        assertTrue(Prefs.getCollectKeys().contains("id1"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(Prefs.getCollectKeys().contains("id1"));
        assertEquals("收藏", collectRow(web));
    }

    @Test
    public void nightModeAndTextSizeCarryOverToTheNextPreview() {
        TxtPreviewActivity txt = preview(TxtPreviewActivity.class);
        TextView content = (TextView) txt.findViewById(R.id.tv_content);
        // Defaults are 18sp and black text; comparing through sp keeps the check independent of
        // screen density.
        assertEquals(sp(txt, 18), content.getTextSize(), 0.01f);
        assertEquals(Color.BLACK, content.getCurrentTextColor());

        tapRow(txt, R.id.night_layout);
        assertEquals(Color.WHITE, content.getCurrentTextColor());
        tapRow(txt, R.id.text_size_layout);
        // Item 2 of the size list gives 21sp, per the next assertion.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        assertEquals(sp(txt, 21), content.getTextSize(), 0.01f);

        TxtPreviewActivity next = preview(TxtPreviewActivity.class);
        TextView nextContent = (TextView) next.findViewById(R.id.tv_content);
        assertEquals(sp(next, 21), nextContent.getTextSize(), 0.01f);
        assertEquals(Color.WHITE, nextContent.getCurrentTextColor());

        // the web previews show night mode as an overlay over the page
        HtmlPreviewActivity html = preview(HtmlPreviewActivity.class);
        // Night mode is still on from the text preview, so the overlay starts visible; one tap
        // turns it off for this and later previews.
        View overlay = html.findViewById(R.id.ll_night_mode);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        tapRow(html, R.id.night_layout);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE,
                preview(WebPreviewActivity.class).findViewById(R.id.ll_night_mode).getVisibility());
    }

    @Test
    public void shareSendsTheOnlineAppUrlAndKeepsIt() throws Exception {
        onlineParams("app_url=http://example.com/app");
        WebPreviewActivity web = preview(WebPreviewActivity.class);
        assertEquals("http://example.com/app", share(web));
        assertEquals("http://example.com/app", Prefs.getAppUrl());

        // a change of case only is no new url: the stored one is sent
        onlineParams("app_url=HTTP://EXAMPLE.COM/APP");
        assertEquals("http://example.com/app", share(web));
        assertEquals("http://example.com/app", Prefs.getAppUrl());

        // no online value yet: each preview sends the stored url
        onlineParams("");
        assertEquals("http://example.com/app", share(web));
        assertEquals("http://example.com/app", share(preview(TxtPreviewActivity.class)));
        assertEquals("http://example.com/app", share(preview(HtmlPreviewActivity.class)));
    }

    /**
     * Taps the share row; the next intent the preview started must be ACTION_SEND, and its
     * EXTRA_TEXT is returned.
     */
    private String share(Activity activity) {
        tapRow(activity, R.id.share_layout);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Converts sp to pixels with the activity's display metrics, the unit TextView.getTextSize
     * reports.
     */
    private static float sp(Activity activity, int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                activity.getResources().getDisplayMetrics());
    }
}
