/*
 * Shows a text article passed as the serializable "news" Intent extra. A popup menu on the top bar
 * offers collecting, night mode, text size and sharing. Night mode and text size are read from
 * Prefs at creation and written back when changed, so they carry into later screens. The collected
 * flag tracks whether the article's object id is among the stored collect keys. MenuPopup gets
 * this activity as its click listener, so its rows arrive in onClick, which dismisses the popup
 * before acting.
 */
package com.talbelix.fafa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.config.CollectKeys;
import com.talbelix.fafa.config.Prefs;
import com.talbelix.fafa.databinding.TxtPreviewBinding;
import com.talbelix.fafa.widget.MenuPopup;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class TxtPreviewActivity extends BaseActivity implements View.OnClickListener {
    private TxtPreviewBinding binding;
    private ArticleItem news;
    private MenuPopup menuPopup;
    /**
     * These fields are in-memory copies of the stored night mode and collected state. Each toggle
     * updates the field, the popup's display and storage together.
     */
    private boolean nightMode, collected;

    /**
     * Levels 0, 1 and 2 map to 15, 18 and 21 sp. Any other level leaves the current size.
     */
    private void applyTextSize(int textSizeLevel) {
        switch (textSizeLevel) {
            case 0:
                binding.contentText.setTextSize(15);
                break;
            case 1:
                binding.contentText.setTextSize(18);
                break;
            case 2:
                binding.contentText.setTextSize(21);
                break;
        }
    }

    /**
     * The popup is placed at the top right, offset down by the status bar height (the top of the
     * visible frame) plus the clicked view's height, so it opens below that view.
     */
    private void showMenu(View view) {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        menuPopup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 1, statusBarHeight + view.getHeight());
    }


    private void applyNightMode(boolean isNightMode) {
        // The popup's own night styling is kept in step with the content colours.
        menuPopup.setNightMode(isNightMode);
        if (isNightMode) {
            binding.contentText.setBackgroundColor(Color.BLACK);
            binding.contentText.setTextColor(Color.WHITE);
        } else {
            binding.contentText.setBackgroundColor(Color.WHITE);
            binding.contentText.setTextColor(Color.BLACK);
        }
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
        final String[] textSizeItems = {"小字体", "中字体", "大字体",};
        new AlertDialog.Builder(this)
                .setTitle("设置字体大小：")
                .setItems(textSizeItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item positions 0 to 2 match the levels applyTextSize handles, so the
                        // chosen index is stored and applied directly.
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
            // The shared text is the app URL from getShareUrl, not the article.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getShareUrl());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_txt_preview);
        // news must be present, because its title, object id and content are read right away.
        news = (ArticleItem) getIntent().getSerializableExtra("news");
        menuPopup = new MenuPopup(this, this);
        binding.topBar.setTitle(news.getTitle());

        // collected starts false and is set only when the id is found in storage.
        if (Prefs.getCollectKeys().contains(news.getObjectId())) {
            collected = true;
            menuPopup.setCollected(collected);
        }
        applyTextSize(Prefs.getTextSizeLevel());
        nightMode = Prefs.isNightMode();
        applyNightMode(nightMode);

        binding.topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
        binding.contentText.setText(news.getContent());
    }
}
