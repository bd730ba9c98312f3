/*
 * Generic in-app browser. start() puts a URL in the "url" extra, and onCreate loads that URL in a
 * WebView with JavaScript and zoom enabled. A circular progress view tracks the loading percentage
 * and is hidden when a page finishes or fails. The top bar shows the page title once it is known,
 * and links tapped inside the page load in the same WebView.
 */
package com.talbelix.fafa;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talbelix.fafa.databinding.ActivityCommonWebViewBinding;

public class CommonWebViewActivity extends BaseActivity {

    private ActivityCommonWebViewBinding binding;
    private String url;

    /**
     * Static entry point that takes any Context. The extra key here must match the one read in
     * onCreate.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(CommonWebViewActivity.this, R.layout.activity_common_web_view);
        url = getIntent().getStringExtra("url");
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.rlProgress.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Errors hide the progress view as well, so a failed load does not leave it on screen.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                binding.rlProgress.setVisibility(View.GONE);
            }

            // Returning true after loadUrl keeps link navigation inside this WebView instead of
            // handing links to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.circleProgress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored, so the bar keeps its previous text.
                if (!TextUtils.isEmpty(title)) {
                    binding.topbar.setTitle(title);
                }
            }
        });
        binding.webView.loadUrl(url);
    }
}
