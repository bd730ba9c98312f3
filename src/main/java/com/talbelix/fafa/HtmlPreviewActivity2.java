/*
 * Downloads an article's zip from its HTML URL and uploads it as a Bmob file, then points the
 * Article record at the upload. onCreate starts ZipUploadTask right away. The task downloads in
 * the background with progress on the ring, hides the overlay, uploads in blocks, and on upload
 * completion updates the Article whose object id matches the news item. No WebView content is
 * loaded.
 */
package com.talbelix.fafa;

import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.bean.Article;
import com.talbelix.fafa.databinding.ActivityHtmlPreviewBinding;
import com.talbelix.fafa.listener.DownloadProgressListener;
import com.talbelix.fafa.util.FileUtil;
import com.talbelix.fafa.util.StoragePaths;

import java.io.File;
import java.io.IOException;

public class HtmlPreviewActivity2 extends BaseActivity {

    private ActivityHtmlPreviewBinding binding;
    private ArticleItem news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_html_preview);
        news = (ArticleItem) getIntent().getSerializableExtra("news");
        new ZipUploadTask(news.getObjectId(), news.getHtmlUrl(), binding.webview).execute();
    }

    /**
     * doInBackground downloads to the zip path, and onPostExecute passes the file, or null on
     * failure, to uploadArticle on the UI thread.
     */
    public class ZipUploadTask extends AsyncTask<Void, Integer, File> {

        private String newsId, sourceUrl;
        private WebView webView;

        public ZipUploadTask(String newsId, String sourceUrl, WebView webView) {
            this.newsId = newsId;
            this.sourceUrl = sourceUrl;
            this.webView = webView;
        }

        @Override
        protected void onPreExecute() {
            binding.rlProgress.setVisibility(View.VISIBLE);
            binding.downloadDountProgress.setMax(100);
        }

        protected File downloadArticle(Void... voids) {
            File downloadZip = null;
            try {
                downloadZip = StoragePaths.getDownloadZip(newsId);
                FileUtil.downloadFile(sourceUrl, downloadZip, new DownloadProgressListener() {
                    @Override
                    public boolean onProgress(long now, long total) {
                        // Same percentage as the reading screen: now = 300 and total = 1200 give
                        // 25.
                        int progress = (int) (now * 100.0f / total);
                        publishProgress(progress);
                        return isCancelled();
                    }
                });
            } catch (IOException e) {
                // A failed or partial download is not uploaded.
                downloadZip = null;
            }
            return downloadZip;
        }

        protected void updateProgress(Integer... values) {
            binding.downloadDountProgress.setProgress(values[0]);
        }

        /**
         * Nothing is uploaded when the download returned null, and the progress overlay stays
         * hidden in that case.
         */
        protected void uploadArticle(final File articleZip) {
            binding.rlProgress.setVisibility(View.GONE);
            if (articleZip != null) {
                final BmobFile bmobFile = new BmobFile(articleZip);
                bmobFile.uploadblock(new UploadFileListener() {
                    @Override
                    public void done(BmobException e) {
                        // The record is updated only when the uploaded file has a URL; the
                        // BmobException from the upload itself is not checked here.
                        if (!TextUtils.isEmpty(bmobFile.getUrl())) {
                            Article article = new Article();
                            article.setHtmlFile(bmobFile);
                            article.htmlUrl = bmobFile.getFileUrl();
                            // Sets the record to file version 1, with the HTML file and URL both
                            // taken from the new upload.
                            article.htmlFileVersion = 1;
                            article.update(newsId, new UpdateListener() {
                                @Override
                                public void done(BmobException e) {
                                    if (e == null) {
                                        Toast.makeText(getApplicationContext(), "success", Toast.LENGTH_LONG).show();
                                    }
                                    // Runs whether or not the record update succeeded; the success
                                    // toast appears only when there is no error.
                                    hideProgress();
                                }
                            });
                        }
                    }
                });
            }
        }

        @Override
        protected File doInBackground(Void... voids) {
            return downloadArticle(voids);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(File articleZip) {
            uploadArticle(articleZip);
        }
    }

}
