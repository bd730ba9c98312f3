/*
 * Keeps a process-wide map of key/value pairs loaded with a Bmob query on KVObject. refreshIfStale
 * starts a fetch when the map is empty or the last successful load is older than ten minutes.
 * fetch runs the query asynchronously and replaces the map only when at least one row comes back.
 */
package com.talbelix.fafa;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talbelix.fafa.bean.KVObject;

import java.util.HashMap;
import java.util.List;

public class KvCache {
    public static HashMap<String, String> cache = new HashMap<>();
    private static long lastFetchTime = 0L;

    public static void refreshIfStale() {
        if (cache == null || cache.isEmpty()
                || SystemClock.elapsedRealtime() - lastFetchTime > 600000) {
            fetch(null);
        }
    }

    public static void fetch(final Runnable callback) {
        BmobQuery<KVObject> query = new BmobQuery<>();

        query.findObjects(new FindListener<KVObject>() {
            @Override
            public void done(List<KVObject> list, BmobException e) {
                if (list != null && list.size() > 0) {
                    // The time is stamped only when rows arrive, so an empty or failed result
                    // leaves both the old map and its age in place.
                    lastFetchTime = SystemClock.elapsedRealtime();
                    // Rows with an empty key are skipped rather than stored.
                    cache.clear();
                    for (KVObject obj : list) {
                        if (!TextUtils.isEmpty(obj.key)) {
                            cache.put(obj.key, obj.value);
                        }
                    }
                }
                // The callback runs after success and failure alike, so it does not signal whether
                // the map changed.
                if (callback != null) {
                    callback.run();
                }
            }
        });

    }
}
