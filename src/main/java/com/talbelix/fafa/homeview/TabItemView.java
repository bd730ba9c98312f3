/*
 * Custom tab cell made of an icon, a label and a red dot, inflated from tab_item_layout into this
 * RelativeLayout. The icon is set up to tint itself with the tab_item_icon_selected colour
 * whenever the cell is selected, and the setters only pass resources or visibility on to the child
 * views.
 */
package com.talbelix.fafa.homeview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbelix.fafa.R;

public class TabItemView extends RelativeLayout {

    private HomeTabIconView iconView;
    private ImageView redPointView;
    private TextView labelView;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // 填充布局
        LayoutInflater.from(getContext())
                .inflate(R.layout.tab_item_layout, this, true);
        // R.layout.tab_item_layout 作为根视图
        // 根视图(X)填充到 TabItemView(X, true)
        iconView = (HomeTabIconView) findViewById(R.id.tab_item_icon);
        // The layout's tab_item_icon view must be a HomeTabIconView for this cast to succeed;
        // setting the colour here turns tinting on for every cell from the moment it is built.
        iconView.setSelectedIconColor(ContextCompat.getColor(getContext(),
                R.color.tab_item_icon_selected));
        labelView = (TextView) findViewById(R.id.tab_item_label);
        redPointView = (ImageView) findViewById(R.id.red_point);
    }

    /**
     * Tab 上的图标
     */
    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    /**
     * Tab 上的标题
     */
    public void setLabel(int labelRes) {
        labelView.setText(labelRes);
    }

    /**
     * Tab 上的红点
     */
    public void setRedPointVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the dot's space, so hiding it does not shift the
        // layout.
        redPointView.setVisibility(visible ? VISIBLE: INVISIBLE);
    }

}
