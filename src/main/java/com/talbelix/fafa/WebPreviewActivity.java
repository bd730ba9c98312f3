/*
 * Shows an article's web page in a WebView, with a top-bar popup menu for collecting, night mode,
 * zoom level and sharing. The URL comes from the "news" Intent extra. loadPage shows a progress
 * indicator, which the WebViewClient hides when a page finishes. The text size level is applied as
 * the WebView's initial scale, followed by a reload. Night mode shows or hides nightModeLayout
 * instead of recolouring the page. Both settings are read from Prefs at creation and saved on
 * change.
 */
package com.talbelix.fafa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.config.CollectKeys;
import com.talbelix.fafa.config.Prefs;
import com.talbelix.fafa.databinding.WebPreviewBinding;
import com.talbelix.fafa.widget.MenuPopup;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class WebPreviewActivity extends BaseActivity implements View.OnClickListener {
    private WebPreviewBinding binding;

    private MenuPopup menuPopup;
    private ArticleItem news;
    private boolean nightMode, collected;

    /**
     * Levels 0, 1 and 2 set the initial scale to 140, 175 and 210 percent and then reload the
     * article URL. Any other level neither rescales nor loads.
     */
    private void applyTextSize(int textSizeLevel) {
        switch (textSizeLevel) {
            case 0:
                binding.webView.setInitialScale(140);
                loadPage(news.getWebUrl());
                break;
            case 1:
                binding.webView.setInitialScale(175);
                loadPage(news.getWebUrl());
                break;
            case 2:
                binding.webView.setInitialScale(210);
                loadPage(news.getWebUrl());
                break;
        }
    }

    private void showMenu(View view) {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        menuPopup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 1, statusBarHeight + view.getHeight());
    }


    private void applyNightMode(boolean isNightMode) {
        menuPopup.setNightMode(isNightMode);
        // Night mode is shown with the nightModeLayout view, and GONE removes that view from the
        // layout when the mode is off.
        if (isNightMode) {
            binding.nightModeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.nightModeLayout.setVisibility(View.GONE);
        }
    }

    private void loadPage(String url) {
        // Each load shows the indicator again, and onPageFinished hides it.
        showProgress("正在加载...");
        binding.webView.loadUrl(url);
    }

    /**
     * The remotely configured URL, when set, wins whenever it differs from the stored one, ignoring
     * case, and is saved for later calls.
     */
    private String getShareUrl() {
        String newAppUrl = OnlineConfigAgent.getInstance().getConfigParams(this, "app_url");
        // Prefs.getAppUrl must not return null here, because equalsIgnoreCase is called on it.
        if (!TextUtils.isEmpty(newAppUrl) && !Prefs.getAppUrl().equalsIgnoreCase(newAppUrl)) {
            Prefs.setAppUrl(newAppUrl);
            return newAppUrl;
        }
        return Prefs.getAppUrl();
    }

    /**
     * Removing asks for confirmation first, while adding happens at once with a toast. In both
     * cases the field, the popup and CollectKeys change together.
     */
    private void toggleCollection() {
        if (collected) {
            new AlertDialog.Builder(this)
                    .setTitle("是否确定取消收藏？")
                    .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            collected = false;
                            menuPopup.setCollected(collected);
                            CollectKeys.removeKey(news.getObjectId());
                        }
                    })
                    .setNegativeButton("取 消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    })
                    .create()
                    .show();
        } else {
            collected = true;
            menuPopup.setCollected(collected);
            CollectKeys.addKey(news.getObjectId());
            Toast.makeText(this, "收藏成功！", Toast.LENGTH_LONG).show();
        }
    }

    private void showTextSizeDialog() {
        final String[] textSizeItems = {"小字体", "中字体", "大字体"};
        new AlertDialog.Builder(this)
                .setTitle("设置字体大小：")
                .setItems(textSizeItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item positions 0 to 2 match the levels applyTextSize handles. Picking
                        // one stores it and reloads the page at the new scale.
                        Prefs.setTextSizeLevel(which);
                        applyTextSize(which);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onClick(View v) {
        //收藏
        if (v.getId() == R.id.collection_layout) {
            menuPopup.dismiss();
            toggleCollection();
        }
        //切换白天/夜晚模式
        else if (v.getId() == R.id.night_layout) {
            menuPopup.dismiss();
            // The field flips first, and the view and Prefs then take the new value.
            nightMode = !nightMode;
            applyNightMode(nightMode);
            Prefs.setNightMode(nightMode);
        }
        //字体大小
        else if (v.getId() == R.id.text_size_layout) {
            menuPopup.dismiss();
            showTextSizeDialog();
        }
        //分享
        else if (v.getId() == R.id.share_layout) {
            menuPopup.dismiss();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getShareUrl());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_preview);
        // news must be present, because its title, URL and object id are read during creation.
        news = (ArticleItem) getIntent().getSerializableExtra("news");
        menuPopup = new MenuPopup(this, this);

        binding.topBar.setTitle(news.getTitle());
        // Allows an app cache of 1024*1024*100 bytes (100 MB) in the app's cache directory.
        binding.webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 100);
        binding.webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        binding.webView.getSettings().setAllowFileAccess(false);
        binding.webView.getSettings().setAppCacheEnabled(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached content whenever it exists, even if stale, and goes
        // to the network only otherwise.
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, including followed links, so each indicator from
                // loadPage is closed.
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this WebView, and returning true tells the WebView the
                // navigation was handled here.
                view.loadUrl(url);
                return true;
            }
        });

        binding.topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
        // For stored levels 0 to 2, applyTextSize below sets the scale and loads this same URL
        // again.
        loadPage(news.getWebUrl());
        if (Prefs.getCollectKeys().contains(news.getObjectId())) {
            collected = true;
            menuPopup.setCollected(collected);
        }
        applyTextSize(Prefs.getTextSizeLevel());
        nightMode = Prefs.isNightMode();
        applyNightMode(nightMode);
    }
}
