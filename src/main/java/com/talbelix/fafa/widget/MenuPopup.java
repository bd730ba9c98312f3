package com.talbelix.fafa.widget;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talbelix.fafa.databinding.ArticlePopupwindowBinding;
import com.talbelix.highschoolmath.R;

/**
 * The preview screens' menu: collect, night mode, text size and share. Each row calls the listener
 * given to the constructor, which tells them apart by the row's id (R.id.collection_layout,
 * R.id.night_layout, R.id.text_size_layout, R.id.share_layout).
 */
public class MenuPopup extends PopupWindow {

    private ArticlePopupwindowBinding binding;

    public MenuPopup(Activity activity, View.OnClickListener listener) {
        super(activity);
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.article_popupwindow, null, false);
        binding.collectionLayout.setOnClickListener(listener);
        binding.nightLayout.setOnClickListener(listener);
        binding.textSizeLayout.setOnClickListener(listener);
        binding.shareLayout.setOnClickListener(listener);

        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background is needed for a touch outside the popup to dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    /**
     * When collected, the row offers to remove the article from the collection.
     */
    public void setCollected(boolean collected) {
        if (collected) {
            binding.collectionText.setText("取消收藏");
            binding.collectionImage.setImageResource(R.drawable.menu_collected);
        } else {
            binding.collectionText.setText("收藏");
            binding.collectionImage.setImageResource(R.drawable.menu_collect);
        }
    }

    /**
     * When night mode is on, the row offers to switch back to day mode.
     */
    public void setNightMode(boolean nightMode) {
        if (nightMode) {
            binding.nightText.setText("日间模式");
            binding.nightImage.setImageResource(R.drawable.menu_day);
        } else {
            binding.nightText.setText("夜间模式");
            binding.nightImage.setImageResource(R.drawable.menu_night);
        }
    }
}
