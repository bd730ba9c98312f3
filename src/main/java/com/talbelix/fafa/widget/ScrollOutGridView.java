package com.talbelix.fafa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView for use inside a scrolling page: it is as tall as all its rows, so it never scrolls
 * by itself.
 */
public class ScrollOutGridView extends GridView {

    public ScrollOutGridView(Context context) {
        super(context);
    }

    public ScrollOutGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollOutGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, so every row fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
