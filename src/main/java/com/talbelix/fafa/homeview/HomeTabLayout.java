/*
 * Fixed-width, evenly filled tab bar that is bound to a ViewPager by bindViewPager. Binding links
 * the two, replaces the default tabs with one custom TabItemView per adapter page, lets a
 * TabIconBinder fill each one, then selects the starting page on both the tabs and the pager. The
 * pager must already have its adapter set, because the tab count is read from it.
 */
package com.talbelix.fafa.homeview;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class HomeTabLayout extends TabLayout {

    public HomeTabLayout(Context context) {
        this(context, null);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupDefaults();
    }

    private void setupDefaults() {
        setTabMode(MODE_FIXED);
        setTabGravity(GRAVITY_FILL);
    }

    public void bindViewPager(final ViewPager viewPager, TabIconBinder tabIconBinder, int initPage) {
        // 关联 TabLayout 与 ViewPager
        super.setupWithViewPager(viewPager);
        // 为 TabLayout 设置选择监听器, Tab 选择后联动 ViewPager
        setOnTabSelectedListener(new OnTabSelectedListener() {
            // Passing false makes the pager jump straight to the tapped tab's page without a
            // scroll animation.
            @Override
            public void onTabSelected(Tab tab) {
                // 参数1: 滚动页位置; 参数2: 是否平滑滚动
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });

        // 移除所有的片页
        removeAllTabs();
        // 获取 ViewPager 子内容(Fragment)的数量
        int count = viewPager.getAdapter().getCount();
        // 循环添加片页
        for (int i = 0; i < count; i++) {
            Tab tab = newTab();
            // Tabs are added unselected, so only initPage ends up selected; if initPage is outside
            // 0..count-1, no tab is selected here.
            addTab(tab, false);
            // 得到 Tab 单元布局
            TabItemView tabItemView = new TabItemView(getContext());
            tab.setCustomView(tabItemView);
            // 绑定 Tab 上的图标和标题
            tabIconBinder.bindTabIcon(i, tabItemView);
            if (i == initPage) {
                tab.select();
            }
        }
        // 设置当前页
        viewPager.setCurrentItem(initPage, false);
    }

    public interface TabIconBinder {
        void bindTabIcon(int index, TabItemView tabItemView);
    }
}
