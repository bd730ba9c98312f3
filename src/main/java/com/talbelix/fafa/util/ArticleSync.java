/*
 * Fetches published articles for the current role's channel list through BmobQuery and saves them
 * through ArticleRepository on the database handler thread. Each article's HTML page is stored as
 * an encoded .eb file. startSync posts loadArticles to the network handler thread; its result
 * callback posts the save and starts an ArticleDownloadTask, which reports progress to the
 * listener and clears the shared syncing flag when done. syncMissingChannels instead fetches, one
 * at a time, only the channels not yet recorded in Prefs. The static synchronized methods all
 * share the ArticleSync class lock.
 */
package com.talbelix.fafa.util;

import android.os.AsyncTask;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talbelix.fafa.app.ChannelIds;
import com.talbelix.fafa.bean.Article;
import com.talbelix.fafa.config.ArticleRepository;
import com.talbelix.fafa.config.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArticleSync {
    /**
     * Set by startSync and cleared when no articles come back, when loadArticles throws, or after
     * the download task finishes; while it is true, startSync does nothing.
     */
    public static boolean syncing = false;

    /**
     * Role "gaozhong" uses allIdsOneHundred and "chuzhong" uses allIdsTwoHundred; any other role
     * leaves allChannels null and nothing happens. When the stored list is at least as long as the
     * full list, only the sync status is set. Otherwise each missing channel is requested, and the
     * calling thread sleeps 3 seconds after each request, so it blocks for 3 seconds per missing
     * channel. Any exception ends the loop without being reported.
     */
    public static void syncMissingChannels() {
        try {
            ArrayList<Integer> existingChannels = Prefs.getSyncChannels();
            int[] allChannels = null;
            if ("gaozhong".equals(Prefs.getRole())) {
                allChannels = ChannelIds.allIdsOneHundred;
            } else if ("chuzhong".equals(Prefs.getRole())) {
                allChannels = ChannelIds.allIdsTwoHundred;
            }

            if (allChannels != null && existingChannels.size() >= allChannels.length) {
                Prefs.setSyncStatus(true);
            } else if (allChannels != null) {
                for (int channelId : allChannels) {
                    if (!existingChannels.contains(channelId)) {
                        fetchChannel(channelId);
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Requests up to 100 published articles of one channel. Results are saved on the database
     * thread, and only then is the channel id appended to the stored list. A channel with no
     * articles or a failed query therefore stays missing and is requested again on the next run.
     * The callback re-reads the list, so ids recorded by earlier callbacks are kept.
     */
    private static synchronized void fetchChannel(final int channelId) {
        BmobQuery<Article> query = new BmobQuery<Article>();
        query.setLimit(100);
        query.addWhereEqualTo("isPublish", true);
        query.addWhereEqualTo("channelId", channelId);

        query.findObjects(new FindListener<Article>() {
            @Override
            public void done(final List<Article> articles, BmobException e) {
                if (articles != null && articles.size() > 0) {
                    BackgroundHandlers.getDbHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ArticleRepository.saveArticles(articles);
                            ArrayList<Integer> existingChannels = Prefs.getSyncChannels();
                            if (!existingChannels.contains(channelId)) {
                                existingChannels.add(channelId);
                                Prefs.setSyncChannels(existingChannels);
                            }
                        }
                    });
                }
            }
        });
    }


    public interface ArticleSyncListener{
        void onProgress(int progress);
        void onFinished();
        void onNoArticles();
    }

    /**
     * The check and the set of syncing run under the class lock, so concurrent callers start at
     * most one load. Later calls are ignored until syncing is cleared, and their listeners are not
     * called.
     */
    public static synchronized void startSync(final ArticleSyncListener listener) {
        if (!syncing) {
            syncing = true;
            BackgroundHandlers.getNetworkHandler().post(new Runnable() {
                @Override
                public void run() {
                    loadArticles(listener);
                }
            });
        }
    }

    /**
     * Queries up to 1000 published articles whose channelId is in the role's list; the role
     * comparisons here ignore case.
     */
    public static synchronized void loadArticles(final ArticleSyncListener listener) {
        try {
            BmobQuery<Article> query = new BmobQuery<Article>();
            query.setLimit(1000);
            query.addWhereEqualTo("isPublish", true);
            final ArrayList<Integer> channelIds = new ArrayList<Integer>();
            if ("chuzhong".equalsIgnoreCase(Prefs.getRole())) {
                for (int courseId : ChannelIds.allIdsTwoHundred) {
                    channelIds.add(courseId);
                }

                query.addWhereContainedIn("channelId", Arrays.asList(ChannelIds.allIdsTwoHundred));
            } else if ("gaozhong".equalsIgnoreCase(Prefs.getRole())) {
                for (int channelId : ChannelIds.allIdsOneHundred) {
                    channelIds.add(channelId);
                }
            }
            query.addWhereContainedIn("channelId", channelIds);

            query.findObjects(new FindListener<Article>() {
                @Override
                public void done(final List<Article> articles, BmobException e) {
                    // Progress 5 is reported from the query callback before anything is saved.
                    // Saving and recording the channel ids run on the database thread while the
                    // download task runs separately, so the two are not ordered relative to each
                    // other.
                    if (articles != null && articles.size() > 0) {
                        listener.onProgress(5);
                        BackgroundHandlers.getDbHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ArticleRepository.saveArticles(articles);
                                if ("chuzhong".equalsIgnoreCase(Prefs.getRole())) {
                                    Prefs.setSyncChannelIds(ChannelIds.allIdsTwoHundred);
                                } else if ("gaozhong".equalsIgnoreCase(Prefs.getRole())) {
                                    Prefs.setSyncChannelIds(ChannelIds.allIdsOneHundred);
                                }
                            }
                        });

                        new ArticleDownloadTask(articles, listener).execute();
                    } else {
                        // An empty or failed query reports onNoArticles and clears the flag so
                        // that startSync can run again.
                        listener.onNoArticles();
                        syncing = false;
                    }
                }
            });
        } catch (Exception ex) {
            syncing = false;
        }
    }

    /**
     * Returns true without downloading when either the plain HTML file or the .eb file already
     * exists in the article directory. Returns false when the article has no file URL or when any
     * step throws IOException. Otherwise it downloads tmp/<id>/dl.zip, unzips it into
     * article/<id>, Base64-encodes the HTML page into <id>.eb and deletes the plain copy. Once the
     * zip has been created, it is deleted whether or not these steps succeed.
     */
    private static boolean downloadArticle(Article article) {
        boolean result = true;
        if (article.getHtmlFile() != null && article.getHtmlFile().getFileUrl() != null) {
            File zipFile = null;
            try {
                File htmlFile = StoragePaths.findArticleHtml(article.getObjectId());
                File ebFile = StoragePaths.getEbFile(article.getObjectId());

                if (htmlFile != null || ebFile.exists()) return result;

                zipFile = StoragePaths.getDownloadZip(article.getObjectId());

                FileUtil.downloadFile(article.getHtmlFile().getFileUrl(), zipFile, null);
                FileUtil.unzip(zipFile.getAbsolutePath(), StoragePaths.getArticleDir(article.getObjectId()).getAbsolutePath());

                htmlFile = StoragePaths.findArticleHtml(article.getObjectId());
                FileUtil.encodeFileTo(htmlFile, StoragePaths.getEbFile(article.getObjectId()));
                htmlFile.delete();
            } catch (IOException e) {
                result = false;

            } finally {
                if (zipFile != null) zipFile.delete();
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Keeps only articles that are published and whose type is "html" in any case. doInBackground
     * runs on an AsyncTask worker thread, so the listener's callbacks arrive there rather than on
     * the main thread.
     */
    static class ArticleDownloadTask extends AsyncTask<Void, Void, Void> {
        private List<Article> articles = new ArrayList<Article>();
        private ArticleSyncListener listener;

        public ArticleDownloadTask(List<Article> articles, ArticleSyncListener watcher) {
            listener = watcher;
            for (Article article : articles) {
                if (article.getIsPublish() && "html".equalsIgnoreCase(article.getType())) {
                    this.articles.add(article);
                }
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            int total = articles.size();
            int downloadedCount = 0;
            for (Article article : articles) {
                boolean success = downloadArticle(article);
                if (success) {
                    if (listener != null) {
                        downloadedCount++;
                        // Integer arithmetic maps successes onto 10 to 100: with 4 articles, the
                        // first success gives 10 + 90*1/4 = 32 and the fourth gives 100.
                        // Multiplying before dividing keeps small fractions from truncating to
                        // zero. Failed downloads add nothing, so progress can end below 100.
                        int progress = 10 + (90 * downloadedCount / total);
                        listener.onProgress(progress);
                    }
                }
            }

            // The flag is cleared before onFinished, so the listener can start another sync from
            // inside the callback.
            syncing = false;
            listener.onFinished();
            return null;
        }
    }
}
