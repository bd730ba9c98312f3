/*
 * A ViewPager subclass that adds no behaviour of its own: both constructors pass their arguments
 * straight to ViewPager, so it pages exactly as the base class does.
 */
package com.talbelix.fafa.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The banner pager of the knowledge page.
 */
public class ScrollablePage extends ViewPager {

    public ScrollablePage(Context context) {
        super(context);
    }

    public ScrollablePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
