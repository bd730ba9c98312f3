/*
 * Covers first launch and the home grid. The welcome screen seeds preferences and the channel
 * list, then after a delay opens home, whose tab labels are checked. A tap on a subject tile is
 * checked for the intent it starts.
 */
package com.talbelix.fafa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.talbelix.fafa.bean.ChannelItem;
import com.talbelix.fafa.config.ChannelRepository;
import com.talbelix.fafa.config.Prefs;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HomeTest extends AppTestSupport {

    @Test
    public void launchSeedsChannelsOnFirstUseAndFadesIntoHome() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // A first start must clear the first-use flag, set the gaozhong role and count one start.
        assertFalse(Prefs.isFirstUse());
        assertEquals("gaozhong", Prefs.getRole());
        assertEquals(1, Prefs.getStartsNum());
        List<Integer> ids = new ArrayList<>();
        for (ChannelItem channel : ChannelRepository.getChannels()) {
            ids.add(channel.getChannelId());
        }
        // Channels come back in stored order, not sorted: 108 sits between 105 and 106.
        assertEquals(Arrays.asList(101, 102, 103, 104, 105, 108, 106, 107, 109), ids);

        // 2100 ms of main-looper time is enough for the welcome screen's delayed step to start
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        MainActivity home = follow(welcome, MainActivity.class);
        // StartupHelper counts the start again from the home screen
        assertEquals(2, Prefs.getStartsNum());
        List<String> labels = texts(home.findViewById(R.id.home_tab_layout));
        // Tab views with empty text are dropped, so only the three labels are compared.
        labels.removeAll(Collections.singleton(""));
        assertEquals(Arrays.asList("知识", "题库", "设置"), labels);
    }

    @Test
    public void subjectTileOpensItsChannelsArticleList() {
        MainActivity home = start(MainActivity.class);
        GridView subjects = (GridView) home.findViewById(R.id.gv_subject);
        assertEquals(9, subjects.getAdapter().getCount());
        // The tile at position 2 is 英语, which must pass channel 113 and its title as extras.
        subjects.performItemClick(null, 2, 2);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("英语", intent.getStringExtra("title"));
        assertEquals(113, intent.getIntExtra("channelid", -1));
    }
}
