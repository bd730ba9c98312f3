/*
 * Checks the goods screen built from one GoodsInfo row. It covers the title, the price or sold-out
 * label, the details page and its loading dialog, and a count set by plus and cut buttons that
 * never drops below 1 and does not change while stock is 0. It also covers a missing goods id and
 * the cart screen's title.
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodsTest extends AppTestSupport {

    private GoodsActivity goods(String stock) throws Exception {
        // stock is spliced in unquoted, so "3" and "0" become JSON numbers.
        cloudRows("GoodsInfo", "{'objectId':'g1','name':'Notebook','currentPrice':12.5,'stock':"
                + stock + ",'url':'http://example.com/g1','createdAt':'2017-06-01 08:00:00'}");
        GoodsActivity activity = start(GoodsActivity.class,
                new Intent(app, GoodsActivity.class).putExtra("goods_id", "g1"));
        // The title is filled in after the screen starts, so the test polls until it reads
        // Notebook.
        waitFor(() -> "Notebook".equals(text(activity, R.id.tv_title)));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger's tap: down and up on the view, as a user's touch arrives. */
    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // Down and up share the same down time, with the up 10 ms later, both at (1,1) inside the
        // view. Dispatching real touch events means touch listeners on the buttons see them, which
        // performClick would bypass.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        idle();
    }

    @Test
    public void showsNameAndPriceAndCountsNeverBelowOne() throws Exception {
        GoodsActivity activity = goods("3");
        assertEquals("¥12.5", text(activity, R.id.tv_price));
        WebView details = (WebView) activity.findViewById(R.id.wv_goods_details);
        assertEquals("http://example.com/g1", shadowOf(details).getLastLoadedUrl());
        // the last progress update may come after the page has finished
        shadowOf(details).getWebViewClient().onPageFinished(details, "http://example.com/g1");
        shadowOf(details).getWebChromeClient().onProgressChanged(details, 100);
        idle();
        // Whichever callback comes last, the loading dialog must end up closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A cut at 1 leaves 1, two pluses then give 3, and one more cut gives 2.
        tap(activity, R.id.tv_cut);
        assertEquals("1", text(activity, R.id.tv_count));
        tap(activity, R.id.tv_plus);
        tap(activity, R.id.tv_plus);
        assertEquals("3", text(activity, R.id.tv_count));
        tap(activity, R.id.tv_cut);
        assertEquals("2", text(activity, R.id.tv_count));
    }

    @Test
    public void soldOutShowsNoPriceAndTheCountStays() throws Exception {
        GoodsActivity activity = goods("0");
        // Stock 0 replaces the price with the sold-out label, and plus leaves the count at 1.
        assertEquals("已经售罄", text(activity, R.id.tv_price));
        tap(activity, R.id.tv_plus);
        assertEquals("1", text(activity, R.id.tv_count));
    }

    @Test
    public void noGoodsIdToastsAndCloses() {
        // Started without a goods_id extra, the screen must toast and finish.
        GoodsActivity activity = start(GoodsActivity.class);
        assertEquals("获取出错", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shoppingCartShowsItsTitle() {
        assertEquals("购物车", text(start(ShoppingCartActivity.class), R.id.tv_title));
    }
}
