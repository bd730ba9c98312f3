/*
 * Sets up the home screen so that the pager's pages and the bottom tabs come from the same
 * HomeTabPages object. Its count and fragments feed the pager adapter, and its configureTab styles
 * each tab. tabLayout is bound to the pager so that tabs and pages follow each other, starting at
 * tab 0, and StartupHelper runs last, once the views are wired.
 */
package com.talbelix.fafa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.talbelix.fafa.app.StartupHelper;
import com.talbelix.fafa.homeview.HomeTabLayout;
import com.talbelix.fafa.homeview.HomeTabPages;
import com.talbelix.fafa.homeview.HomeViewPager;
import com.talbelix.fafa.homeview.TabItemView;

/**
 * Home screen: the knowledge, papers and settings tabs of HomeTabPages in a HomeViewPager, with
 * HomeTabLayout at the bottom.
 */
public class MainActivity extends BaseActivity {

    /**
     * This single instance is read by both the pager adapter and the tab binder, which keeps page
     * index i and tab index i referring to the same page.
     */
    private HomeTabPages tabPages = new HomeTabPages();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        HomeViewPager viewPager = (HomeViewPager) findViewById(R.id.home_view_pager);
        HomeTabLayout tabLayout = (HomeTabLayout) findViewById(R.id.home_tab_layout);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position yet, so HomeTabPages is asked for each fragment at most once per fragment
        // manager state.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabPages.getFragment(position);
            }

            @Override
            public int getCount() {
                return tabPages.getCount();
            }
        });
        // The binder is called once per tab index, so configureTab must accept every index below
        // tabPages.getCount(). The final 0 is the tab selected at start.
        tabLayout.bindViewPager(viewPager, new HomeTabLayout.TabIconBinder() {
            @Override
            public void bindTabIcon(int index, TabItemView tabItemView) {
                tabPages.configureTab(index, tabItemView);
            }
        }, 0);
        // It is called after the pager and tabs are set up, so it runs against a fully built
        // screen.
        StartupHelper.onActivityStart(this);
    }
}
