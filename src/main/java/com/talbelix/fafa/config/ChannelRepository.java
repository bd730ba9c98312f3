/*
 * Stores channel rows through ChannelDao and creates a new DAO on every call with the application
 * context. seedDefaultChannels writes eleven built-in channels through the same upsert that
 * saveChannel uses. getChannels reads back what the DAO reports as selected.
 */
package com.talbelix.fafa.config;

import com.talbelix.fafa.app.MainApplication;
import com.talbelix.fafa.bean.ChannelItem;
import com.talbelix.fafa.database.ChannelDao;

import java.util.ArrayList;

public class ChannelRepository {
    /**
     * Running this again updates the same ids rather than adding rows. Ids 1 and 2 carry "all" and
     * ids 101–109 carry "gaozhong". The third argument does not follow id order: 108 takes 8 and
     * 106 takes 9.
     */
    public static void seedDefaultChannels() {
        saveChannel(new ChannelItem(1, "推荐", 1, true, "all"));
        saveChannel(new ChannelItem(2, "收藏", 2, true, "all"));
        saveChannel(new ChannelItem(101, "语文", 3, true, "gaozhong"));
        saveChannel(new ChannelItem(102, "数学", 4, true, "gaozhong"));
        saveChannel(new ChannelItem(103, "英语", 5, true, "gaozhong"));
        saveChannel(new ChannelItem(104, "政治", 6, true, "gaozhong"));
        saveChannel(new ChannelItem(105, "历史", 7, true, "gaozhong"));
        saveChannel(new ChannelItem(106, "物理", 9, true, "gaozhong"));
        saveChannel(new ChannelItem(107, "化学", 10, true, "gaozhong"));
        saveChannel(new ChannelItem(108, "地理", 8, true, "gaozhong"));
        saveChannel(new ChannelItem(109, "生物", 11, true, "gaozhong"));
    }

    /**
     * Upserts by channel id under the class lock: a new id is inserted, and an existing one is
     * saved with its stored timestamp kept.
     */
    public synchronized static void saveChannel(ChannelItem channel) {
        ChannelDao dao = new ChannelDao(MainApplication.getInstance());
        ChannelItem dbChannel = dao.findByChannelId(channel.getChannelId());

        if (dbChannel == null)
            dao.insert(channel);
        else {
            channel.setTimestamp(dbChannel.getTimestamp());
            dao.save(channel);
        }

    }

    public synchronized static ArrayList<ChannelItem> getChannels() {
        ChannelDao dao = new ChannelDao(MainApplication
                .getInstance());
        return dao.getSelectedChannels();
    }
}
