/*
 * Shows one article as local HTML in a WebView, downloading it only when no stored copy exists.
 * onCreate reads the ArticleItem extra, configures the WebView, restores collect, night mode and
 * text size from Prefs, then calls loadArticle. loadArticle uses the first local form it finds
 * (decoded db file, encoded eb file, or unpacked article HTML) and otherwise starts HtmlLoadTask
 * to download and unzip it. Every local path ends the same way: encode to the eb file, decode to
 * the db file, inject viewport, style and script before </head>, and load with a file base URL.
 * onDestroy deletes only the db file, so the eb file serves later visits.
 */
package com.talbelix.fafa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.config.CollectKeys;
import com.talbelix.fafa.config.Prefs;
import com.talbelix.fafa.databinding.ActivityHtmlPreviewBinding;
import com.talbelix.fafa.listener.DownloadProgressListener;
import com.talbelix.fafa.util.FileUtil;
import com.talbelix.fafa.util.StoragePaths;
import com.talbelix.fafa.widget.MenuPopup;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class HtmlPreviewActivity extends BaseActivity implements View.OnClickListener{

    private ActivityHtmlPreviewBinding binding;
    private ArticleItem news;
    private String articleUrl;
    private boolean collected;
    private boolean nightMode;
    /**
     * Marker that the viewport, style and script blocks are inserted in front of; String.replace
     * inserts before every occurrence, and a page without it gets no injection at all.
     */
    private String headEndTag = "</head>";
    private MenuPopup morePopup;
    /**
     * Pins the layout width to the device width and fixes the scale at 1.0 with user zooming
     * turned off.
     */
    private String viewportMeta = "<meta name=\"viewport\" " +
                                    "content=\"width=device-width," +
                                    "initial-scale=1.0," +
                                    "minimum-scale=1.0," +
                                    "maximum-scale=1.0," +
                                    "user-scalable=no\"" +
                                    "/>\n";

    /**
     * Empty style block, injected together with the viewport meta and the script.
     */
    String styleTag = "<style type=\"text/css\">\n" +
            "</style>\n";
    /**
     * On window.onload, every img and table wider than the screen width minus 16 is narrowed to
     * that width, and every p gets a fixed style with forced word breaking, 180% line height and
     * 16px text; it only runs because onCreate enables JavaScript.
     */
    String scriptTag = "<script>" +
                        "\nwindow.onload = function(){" +
                        "\n    var imgs = document.getElementsByTagName(\"img\");" +
                        "\n    // alert(\"width\" + window.screen.width);" +
                        "\n    // alert(\"clientWidth\" + window.screen.availWidth);" +
                        "\n    for (var i=0; i < imgs.length; ++i){" +
                        "\n        var img = imgs[i];" +
                        "\n        if (img.clientWidth > window.screen.width - 16) {" +
                        "\n            img.style.width = window.screen.width - 16;" +
                        "\n            img.align=\"middle\"" +
                        "\n        }" +
                        "\n    }" +
                        "\n    var tables = document.getElementsByTagName(\"table\");" +
                        "\n    for (var i=0; i < tables.length; ++i) {" +
                        "\n        var table = tables[i];" +
                        "\n        if (table.clientWidth > window.screen.width - 16) {" +
                        "\n            table.style.width = window.screen.width - 16;" +
                        "\n        }" +
                        "\n    }" +
                        "\n    var ps = document.getElementsByTagName(\"p\");" +
                        "\n    for (var i=0; i < ps.length; ++i) {" +
                        "\n        var p = ps[i];" +
                        "\n        p.setAttribute(\"style\", \"table-layout:fixed;" +
                        "word-wrap:break-word;" +
                        "word-break:break-all;" +
                        "line-height:180%;" +
                        "font-size:16px\");" +
                        "\n    }" +
                        "\n}" +
                        "</script>" +
                        "\n";

    /**
     * Divides by 1024 and keeps two decimals: 2048 gives "2.00", and 150 gives 0.146..., shown as
     * "0.15".
     */
    private String formatSize(int size) {
            return new DecimalFormat("0.00").format(size / 1024.0f);
    }

    /**
     * Anchors the popup at the top-right of the window, 1px in from the right edge, just below the
     * view that was tapped.
     */
    private void showMorePopup(View v) {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is the status bar height; for example, a 48px bar
        // and a 96px anchor view place the popup at y = 144.
        int statusBarHeight = rect.top;
        morePopup.showAtLocation(v, Gravity.TOP|Gravity.RIGHT, 1, statusBarHeight + v.getHeight());
    }

    /**
     * For the six listed channel ids it reads the text at articleDir and writes it back to the
     * same file; for any other channel it does nothing. Both load paths call it before encoding.
     */
    private void cacheMedia(File articleDir) throws IOException {
        if (news.getChannelId() == 113 ||
                news.getChannelId() == 142 ||
                news.getChannelId() == 132 ||
                news.getChannelId() == 123 ||
                news.getChannelId() == 163 ||
                news.getChannelId() == 171
                ) {
            String articleText = FileUtil.readText(articleDir);
            FileUtil.writeText(articleDir, articleText);
        }
    }

    /**
     * The popup and the night overlay layer are kept in step; the caller stores the flag in Prefs.
     */
    private void setNightMode(boolean enabled) {
        morePopup.setNightMode(enabled);
        if (enabled) {
            binding.llNightMode.setVisibility(View.VISIBLE);
        } else {
            binding.llNightMode.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the stored level to a WebView initial scale in percent: 0 gives 190, 1 gives 220 and 2
     * gives 250. Any other value leaves the current scale unchanged.
     */
    private void setTextScale(int textSize) {
        switch (textSize) {
            case 0:
                binding.webview.setInitialScale(190);
                break;
            case 1:
                binding.webview.setInitialScale(220);
                break;
            case 2:
                binding.webview.setInitialScale(250);
                break;
        }
    }

    /**
     * Does nothing when the article has no HTML URL. networkInfo is captured once in onCreate, so
     * the connectivity check reflects that moment, even when this is called again from the text
     * size dialog.
     */
    private void loadArticle() {
        if (articleUrl != null) {
            try {
                String objectId = news.getObjectId();
                File articleDir = StoragePaths.findArticleHtml(objectId);
                File dbFile = StoragePaths.getDbFile(objectId);
                File ebFile = StoragePaths.getEbFile(objectId);
                // Only when none of the three local forms exists does it go to the network.
                if (articleDir == null && !dbFile.exists() && !ebFile.exists()) {
                    if (networkInfo != null && networkInfo.isConnected()) {
                        int subType = networkInfo.getSubtype();
                        // slow 2G connections get a warning before a large download
                        boolean is2G = (subType == TelephonyManager.NETWORK_TYPE_GPRS ||
                                subType == TelephonyManager.NETWORK_TYPE_CDMA ||
                                subType == TelephonyManager.NETWORK_TYPE_EDGE);
                        // On GPRS, CDMA or EDGE with a described size above 100, the user must
                        // confirm first; any other connected network downloads at once.
                        if (is2G && news.getHtmlDescribeSize() > 100) {
                            showDataWarning();
                        } else {
                            new HtmlLoadTask(objectId, articleUrl, binding.webview).execute();
                        }
                    } else {
                        // No active or connected network means nothing can be shown; a toast is
                        // the only feedback.
                        Toast.makeText(HtmlPreviewActivity.this, "网络不可用！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The db file is checked first, since it is already decoded and needs no work.
                    if (dbFile.exists()) {
                        String articleText = FileUtil.readText(dbFile);
                        // The base URL is the db file's own path, so relative images and links in
                        // the page resolve against its directory; this needs the file access
                        // enabled in onCreate.
                        articleText = articleText.replace(headEndTag, viewportMeta + styleTag + scriptTag + headEndTag);
                        binding.webview.loadDataWithBaseURL("file:///" + dbFile.getAbsolutePath(),
                                articleText, "text/html", "utf-8", null);
                        return;
                    } else if (ebFile.exists()) {
                        // The encoded copy survives onDestroy, so this branch serves every visit
                        // after the first.
                        FileUtil.decodeFileTo(ebFile, dbFile);
                        String articleText = FileUtil.readText(dbFile);
                        articleText = articleText.replace(headEndTag, viewportMeta + styleTag + scriptTag + headEndTag);
                        binding.webview.loadDataWithBaseURL("file:///" + dbFile.getAbsolutePath(),
                                articleText, "text/html", "utf-8", null);
                        return;
                    } else if (articleDir != null) {
                        cacheMedia(articleDir);
                        FileUtil.encodeFileTo(articleDir, ebFile);
                        FileUtil.decodeFileTo(ebFile, dbFile);
                        articleDir.delete();
                        String articleText = FileUtil.readText(dbFile);
                        articleText = articleText.replace(headEndTag, viewportMeta + styleTag + scriptTag + headEndTag);
                        binding.webview.loadDataWithBaseURL("file:///" + dbFile.getAbsolutePath(),
                                articleText, "text/html", "utf-8", null);
                    }
                }
            } catch (IOException e) {
                // Any read, decode or encode failure in the branches above lands here and shows
                // the storage toast.
                Toast.makeText(this, "存储不可用！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Non-cancelable, so the user must either continue, which starts the same download task as
     * loadArticle, or leave the activity.
     */
    private void showDataWarning() {
        new AlertDialog.Builder(HtmlPreviewActivity.this)
                .setCancelable(false)
                .setTitle("提示：")
                .setMessage("第一次查看本内容将会消耗您" + formatSize(news.getHtmlDescribeSize()) + "M流量，以后加载不再需要流量，是否继续。")
                .setPositiveButton("继续查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new HtmlLoadTask(news.getObjectId(), articleUrl, binding.webview).execute();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HtmlPreviewActivity.this.finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Runs the first-time download. onPreExecute shows the progress overlay, doInBackground calls
     * downloadArticle off the UI thread, onProgressUpdate feeds the ring, and onPostExecute hands
     * the result to displayArticle on the UI thread.
     */
    public class HtmlLoadTask extends AsyncTask<Void, Integer, File> {

        private String newsId, sourceUrl;
        private WebView webView;

        public HtmlLoadTask(String newsId, String sourceUrl, WebView webView) {
            this.newsId = newsId;
            this.sourceUrl = sourceUrl;
            this.webView = webView;
        }

        @Override
        protected void onPreExecute() {
            binding.rlProgress.setVisibility(View.VISIBLE);
            binding.downloadDountProgress.setMax(100);
        }

        /**
         * Downloads the zip, unzips it into the article directory, then looks up the HTML file.
         * Returns null if any step throws, because articleDir is only assigned after the last step
         * succeeds.
         */
        protected File downloadArticle(Void... voids) {
            File downloadZip = null, articleDir = null;
            try {
                downloadZip = StoragePaths.getDownloadZip(newsId);
                FileUtil.downloadFile(sourceUrl, downloadZip, new DownloadProgressListener() {
                    @Override
                    public boolean onProgress(long now, long total) {
                        // For example, now = 512 and total = 2048 give 25. A total of 0 makes the
                        // float quotient infinite or NaN, which the int cast turns into
                        // Integer.MAX_VALUE or 0.
                        int progress = (int) (now * 100.0f / total);
                        publishProgress(progress);
                        // The task's cancel state is handed back to the download through the
                        // listener's return value.
                        return isCancelled();
                    }
                });
                File articleDirectory = StoragePaths.getArticleDir(newsId);
                FileUtil.unzip(downloadZip.getAbsolutePath(), articleDirectory.getAbsolutePath());
                articleDir = StoragePaths.findArticleHtml(newsId);
            } catch (IOException ignore) {
            } finally {
                if (downloadZip != null) {
                    // The zip is removed whether unpacking succeeded or failed; only the unpacked
                    // files are kept.
                    downloadZip.delete();
                }
            }
            return articleDir;
        }

        protected void updateProgress(Integer... values) {
            binding.downloadDountProgress.setProgress(values[0]);
        }

        /**
         * Hides the overlay, then runs the same cache, encode, decode, inject and load chain as
         * loadArticle. A null result or any IOException falls through to the
         * first-open-needs-network toast.
         */
        protected void displayArticle(File articleDir) {
            binding.rlProgress.setVisibility(View.GONE);
            if (articleDir != null) {
                try {
                    cacheMedia(articleDir);
                    File dbFile = StoragePaths.getDbFile(newsId);
                    File ebFile = StoragePaths.getEbFile(newsId);
                    FileUtil.encodeFileTo(articleDir, ebFile);
                    FileUtil.decodeFileTo(ebFile, dbFile);
                    // Called only after encodeFileTo has written the eb file, which loadArticle
                    // later finds on its own.
                    articleDir.delete();
                    String articleText = FileUtil.readText(dbFile);
                    articleText = articleText.replace(headEndTag, viewportMeta + styleTag + scriptTag + headEndTag);
                    webView.loadDataWithBaseURL("file:///" + dbFile.getAbsolutePath(),
                            articleText, "text/html", "utf-8", null);
                    return;
                } catch (IOException ignore) {
                }
            }
            Toast.makeText(HtmlPreviewActivity.this.getApplicationContext(), "首次打开必须连接网络！", Toast.LENGTH_LONG).show();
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
        protected void onPostExecute(File articleDir) {
            displayArticle(articleDir);
        }
    }

    /**
     * Prefers the remote "app_url" online config value and stores it in Prefs when it is non-empty
     * and differs, ignoring case, from the stored one. Otherwise it returns the stored URL, for
     * example when the remote value is empty or the same.
     */
    private String getShareUrl() {
        String url = OnlineConfigAgent.getInstance().getConfigParams(HtmlPreviewActivity.this, "app_url");
        if (!TextUtils.isEmpty(url) && !Prefs.getAppUrl().equalsIgnoreCase(url)) {
            Prefs.setAppUrl(url);
        } else {
            url = Prefs.getAppUrl();
        }
        return url;
    }

    /**
     * Collecting takes effect at once with a toast. Un-collecting asks for confirmation and
     * changes the flag, the popup and CollectKeys only on the positive button.
     */
    private void toggleCollect() {
        if (collected) {
            new AlertDialog.Builder(HtmlPreviewActivity.this)
                    .setTitle("是否确定取消收藏？")
                    .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            collected = false;
                            morePopup.setCollected(collected);
                            CollectKeys.removeKey(news.getObjectId());
                        }
                    })
                    .setNegativeButton("取 消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
        } else {
            collected = true;
            morePopup.setCollected(collected);
            CollectKeys.addKey(news.getObjectId());
            Toast.makeText(HtmlPreviewActivity.this, "收藏成功！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The item index 0, 1 or 2 is the level used by setTextScale and stored in Prefs; the article
     * is then loaded again after the scale changes.
     */
    private void showTextSizeDialog() {
        String[] textSizeItems = new String[] {"小字体", "中字体", "大字体"};
        new AlertDialog.Builder(this)
                .setTitle("设置字体大小：")
                .setItems(textSizeItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Prefs.setTextSizeLevel(which);
                        setTextScale(which);
                        loadArticle();
                    }
                })
                .create()
                .show();
    }

    /**
     * Routes taps on the popup rows and the back button by view id, and each popup action
     * dismisses the popup before it runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.collection_layout) {
            morePopup.dismiss();
            toggleCollect();
        } else if (v.getId() == R.id.night_layout) {
            morePopup.dismiss();
            nightMode = !nightMode;
            setNightMode(nightMode);
            Prefs.setNightMode(nightMode);
        } else if (v.getId() == R.id.text_size_layout) {
            morePopup.dismiss();
            showTextSizeDialog();
        } else if (v.getId() == R.id.share_layout) {
            morePopup.dismiss();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Shares the app URL from getShareUrl as plain text, not the article's own URL.
            intent.putExtra(Intent.EXTRA_TEXT, getShareUrl());
            intent.setType("text/plain");
            startActivity(intent);
        } else if (v.getId() == R.id.title_bar_return) {
            finish();
        }
    }

    /**
     * Set once in onCreate and read by loadArticle.
     */
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_html_preview);
        news = (ArticleItem) getIntent().getSerializableExtra("news");
        morePopup = new MenuPopup(this, this);
        morePopup.setNightMode(false);

        binding.topbar.setTitle(news.getTitle());
        binding.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        binding.webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.webview.getSettings().setDefaultTextEncodingName("utf-8");
        binding.webview.getSettings().setAllowFileAccess(true);
        binding.webview.getSettings().setLoadsImagesAutomatically(true);
        binding.webview.getSettings().setLoadWithOverviewMode(true);

        binding.webview.setWebChromeClient(new WebChromeClient());

        // Required for the injected onload script to run.
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            // Returning true with no handling of its own means tapped links are not followed
            // inside the WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

        binding.topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopup(v);
            }
        });

        articleUrl = news.getHtmlUrl();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // The collect state comes from the stored key set, matched on the article's object id.
        if (Prefs.getCollectKeys().contains(news.getObjectId())) {
            collected = true;
            morePopup.setCollected(collected);
        }

        nightMode = Prefs.isNightMode();
        setNightMode(nightMode);
        setTextScale(Prefs.getTextSizeLevel());
        loadArticle();
    }

    @Override
    protected void onDestroy() {
        try {
            File dbFile = StoragePaths.getDbFile(news.getObjectId());
            if (dbFile.exists()) {
                dbFile.delete();
            }
        } catch (Exception ignore) {
        }
        super.onDestroy();
    }

}
