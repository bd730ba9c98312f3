/*
 * Checks the banner on the home screen's knowledge tab. It verifies which cloud rows become pages,
 * that tapping a page opens its url in the web screen with the page title shown, and that the
 * banner stops turning after the screen is destroyed.
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class KnowledgeTabTest extends AppTestSupport {

    /**
     * Each banner's url ends in its id, so a loaded url shows which row a page came from.
     */
    private static String banner(String id, boolean published, String updatedAt) {
        return "{\"objectId\":\"" + id + "\",\"url\":\"http://example.com/" + id + "\",\"type\":\"url\","
                + "\"isPublish\":" + published + ",\"updatedAt\":\"" + updatedAt + "\"}";
    }

    @Test
    public void bannerShowsFivePublishedRowsAndTapOpensItsPage() throws Exception {
        // the unpublished banner is the oldest: were it let through, only 4 would show
        cloudRows("Banner",
                banner("b6", true, "2017-06-06 08:00:00"),
                banner("b0", false, "2017-06-01 07:00:00"),
                banner("b1", true, "2017-06-01 08:00:00"),
                banner("b2", true, "2017-06-02 08:00:00"),
                banner("b3", true, "2017-06-03 08:00:00"),
                banner("b4", true, "2017-06-04 08:00:00"),
                banner("b5", true, "2017-06-05 08:00:00"));
        // The controller is kept so that the same screen can be destroyed at the end of the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity home = controller.get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_banner_pager);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_banner).getVisibility());
        assertEquals(5, pager.getAdapter().getCount());

        // Child 0 of the pager is taken as the first page, b1.
        pager.getChildAt(0).performClick();
        CommonWebViewActivity web = follow(home, CommonWebViewActivity.class);
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        assertEquals("http://example.com/b1", shadowOf(webView).getLastLoadedUrl());
        // The web chrome client's received title must reach tv_title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Banner page");
        assertEquals("Banner page", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

        // once the screen is closed the banners stop turning
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Comparing the current item across two 3-second advances shows that no page turn happens
        // after destroy.
        int item = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(item, pager.getCurrentItem());
    }
}
