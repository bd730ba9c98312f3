/*
 * Product detail screen. The goods id from the intent is looked up on the Bmob backend, the header
 * shows the name and price or a sold-out notice, and the product's own URL loads in an embedded
 * WebView. The single progress dialog from BaseActivity covers both steps: it is shown before the
 * query and hidden when the page finishes or fails, or when the lookup finds nothing. Minus and
 * plus buttons adjust a quantity counter shown beside them.
 */
package com.talbelix.fafa;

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

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talbelix.fafa.bean.GoodsInfo;
import com.talbelix.fafa.databinding.ActivityGoodsBinding;

import java.util.List;

public class GoodsActivity extends BaseActivity implements View.OnClickListener {

    private ActivityGoodsBinding binding;

    /**
     * Set only when the lookup succeeds and null until then, which onReceivedTitle checks.
     */
    private GoodsInfo goods;
    /**
     * Selected count shown in tvCount. The minus button never takes it below 1.
     */
    private int quantity = 1;

    private void loadGoods(String goodsId) {
        BmobQuery<GoodsInfo> query = new BmobQuery<>();
        query.setLimit(1);
        query.addWhereEqualTo("objectId", goodsId);
        query.findObjects(new FindListener<GoodsInfo>() {
            @Override
            public void done(List<GoodsInfo> list, BmobException e) {
                // On success the progress dialog stays up until the detail page finishes or fails.
                // When nothing is found, it is hidden at once and the lookup error is shown.
                if (list != null && list.size() > 0) {
                    goods = list.get(0);
                    showGoodsInfo();
                    loadDetailUrl(goods.getUrl());
                } else {
                    hideProgress();
                    showToast("获取出错");
                }
            }
        });
    }

    /**
     * WebView methods must be called on the UI thread, so the load is posted with runOnUiThread in
     * case the query callback runs on another thread.
     */
    private void loadDetailUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.wvGoodsDetails.loadUrl(url);
            }
        });
    }

    /**
     * Stock below 1 shows a sold-out label and makes the minus and plus buttons unclickable.
     * Otherwise the current price is shown with a ¥ prefix.
     */
    private void showGoodsInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.topbar.setTitle(goods.getName());
                if (goods.getStock() < 1) {
                    binding.tvPrice.setText("已经售罄");
                    binding.tvCut.setClickable(false);
                    binding.tvPlus.setClickable(false);
                } else {
                    binding.tvPrice.setText("¥" + goods.getCurrentPrice());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cut:
                // Example: at 1 the minus button does nothing, and at 3 it goes to 2 and updates
                // the counter text.
                if (quantity > 1) {
                    --quantity;
                    binding.tvCount.setText(String.valueOf(quantity));
                }
                break;
            case R.id.tv_plus:
                ++quantity;
                binding.tvCount.setText(String.valueOf(quantity));
                break;
            case R.id.tv_buy:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_goods);
        binding.tvBuy.setOnClickListener(this);
        binding.tvCut.setOnClickListener(this);
        binding.tvPlus.setOnClickListener(this);
        // Without an id there is nothing to load, so the screen closes at once, and return skips
        // the WebView setup.
        String goodsId = getIntent().getStringExtra("goods_id");
        if (TextUtils.isEmpty(goodsId)) {
            showToast("获取出错");
            finish();
            return;
        }
        binding.wvGoodsDetails.getSettings().setJavaScriptEnabled(true);
        binding.wvGoodsDetails.getSettings().setSupportZoom(true);
        binding.wvGoodsDetails.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                hideProgress();
            }

            // Keeps link navigation inside the detail WebView instead of handing it to another
            // app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        binding.wvGoodsDetails.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reuses the single shared progress dialog and updates its text with the
                // percentage. 100% may come after onPageFinished has hidden the dialog, so it is
                // not shown again for it.
                if (newProgress < 100) showProgress("正在加载 " + newProgress + "%");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is used only while the product has no name, so a loaded product
                // name takes priority. Example: before the lookup returns, the page title shows,
                // but once goods has a name the title is left alone.
                if (!TextUtils.isEmpty(title) && (goods == null || TextUtils.isEmpty(goods.getName()))) {
                    binding.topbar.setTitle(title);
                }
            }
        });
        // Shown before the query starts. Either the lookup callback or the WebView client hides it
        // later.
        showProgress("正在加载...");
        loadGoods(goodsId);
    }
}
