/*
 * Drives the news screen end to end: four articles are saved across three channels, the settings
 * tab's news row is tapped, and the NewsActivity that opens is checked for its nine-subject strip,
 * for a pager that keeps in step with that strip, and for the lists each page fills from the saved
 * articles. The two helpers find a page's ListView by the "channelid" argument of the fragment
 * holding it and read back its titles. This lets the assertions work by channel id rather than by
 * pager position.
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.config.ArticleRepository;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsTest extends AppTestSupport {

    @Test
    public void settingsNewsRowShowsSubjectColumnsAndTheirCachedArticles() {
        // Poems is saved before Essays, yet it is expected second on channel 101's page, so the
        // page does not keep save order.
        ArticleRepository.saveArticle(new ArticleItem("c2", 101, "Poems", "txt", null, 0, "p", null, 2, 0));
        ArticleRepository.saveArticle(new ArticleItem("c1", 101, "Essays", "web", null, 0, null, "http://e", 1, 0));
        ArticleRepository.saveArticle(new ArticleItem("e1", 103, "Grammar", "txt", null, 0, "g", null, 1, 0));
        ArticleRepository.saveArticle(new ArticleItem("b1", 109, "Cells", "txt", null, 0, "cells", null, 1, 0));

        MainActivity home = start(MainActivity.class);
        // The tab layout's first child holds the tab views, and index 2 is the tab whose news row
        // is tapped next.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_tab_layout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        idle();
        home.findViewById(R.id.tv_news).performClick();
        NewsActivity news = follow(home, NewsActivity.class);

        ViewGroup strip = (ViewGroup) news.findViewById(R.id.ll_radioGroup_content);
        assertEquals(Arrays.asList("语文", "数学", "英语", "政治", "历史", "地理", "物理", "化学", "生物"), texts(strip));
        // Only the first subject starts selected, matching the pager's first page, which lists
        // channel 101.
        assertTrue(strip.getChildAt(0).isSelected());
        assertEquals(Arrays.asList("Essays", "Poems"), titles(news, 101));

        ViewPager pager = (ViewPager) news.findViewById(R.id.view_pager);
        // Tapping the third subject moves the pager to item 2, whose fragment lists channel 103.
        strip.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Arrays.asList("Grammar"), titles(news, 103));

        // Moving the pager directly must move the strip too: afterwards exactly the ninth tab is
        // selected and no other.
        pager.setCurrentItem(8);
        idle();
        for (int i = 0; i < strip.getChildCount(); i++) {
            assertEquals(i == 8, strip.getChildAt(i).isSelected());
        }
        assertEquals(Arrays.asList("Cells"), titles(news, 109));
        // Tapping the only row of channel 109 starts TxtPreviewActivity with that ArticleItem as
        // its "news" extra.
        page(news, 109).performItemClick(null, 0, 0);
        Intent preview = shadowOf(news).getNextStartedActivity();
        assertEquals(TxtPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("b1", ((ArticleItem) preview.getSerializableExtra("news")).getObjectId());
    }

    /**
     * Fails the test with an AssertionError when no held fragment carries the channel id.
     */
    private static ListView page(NewsActivity news, int channelId) {
        for (Fragment fragment : news.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("channelid") == channelId) {
                return (ListView) fragment.getView();
            }
        }
        throw new AssertionError("no page for " + channelId);
    }

    private static List<String> titles(NewsActivity news, int channelId) {
        ListView list = page(news, channelId);
        List<String> out = new ArrayList<>();
        // Reads through the adapter rather than through child views, so rows that are not laid out
        // still count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((ArticleItem) list.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }
}
