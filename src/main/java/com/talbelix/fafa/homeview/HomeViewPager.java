/*
 * ViewPager whose swipe paging can be switched off with setPageScrollable; paging starts enabled.
 */
package com.talbelix.fafa.homeview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeViewPager extends ViewPager {

    private boolean pageScrollable = true;

    public HomeViewPager(Context context) {
        this(context, null);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods stops the pager intercepting or consuming drags,
        // while child views still get touches and setCurrentItem still changes pages.
        if (!pageScrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pageScrollable) {
            return false; // 禁止滑动时不处理触摸事件
        }
        return super.onTouchEvent(ev);
    }

    public void setPageScrollable(boolean pageScrollable) {
        this.pageScrollable = pageScrollable;
    }
}
