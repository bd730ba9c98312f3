package com.talbelix.fafa.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The news column strip. It shows the left shade only when scrolled away from the start, and the
 * right shade only while more columns lie past the right edge.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private Activity activity;
    private int screenWidth;
    private View content;
    private ImageView shadeLeft;
    private ImageView shadeRight;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * content is the view holding the columns; the shades are shown and hidden as the strip
     * scrolls.
     */
    public void setParam(Activity activity, int screenWidth, View content, ImageView shadeLeft,
                         ImageView shadeRight) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.content = content;
        this.shadeLeft = shadeLeft;
        this.shadeRight = shadeRight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The columns may have just been added, so the shades are set before any scroll.
        updateShades(getScrollX());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    private void updateShades(int scrollX) {
        if (content == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Before the first layout the strip's width is not known yet; the screen is as wide as it
        // can be.
        int visibleWidth = getWidth() > 0 ? getWidth() : screenWidth;
        if (shadeLeft != null) {
            shadeLeft.setVisibility(scrollX > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (shadeRight != null) {
            shadeRight.setVisibility(content.getWidth() > scrollX + visibleWidth ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
