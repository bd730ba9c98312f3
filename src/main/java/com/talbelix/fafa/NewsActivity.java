package com.talbelix.fafa;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbelix.fafa.adapter.NewsFragmentPagerAdapter;
import com.talbelix.fafa.bean.ChannelItem;
import com.talbelix.fafa.config.ChannelRepository;
import com.talbelix.fafa.databinding.ActivityNewsBinding;
import com.talbelix.fafa.util.StringUtil;

import java.util.ArrayList;

/**
 * The news screen: a strip with one column per selected channel, in their order, over a pager with
 * one article list per channel. A tap on a column shows its page, and a swipe marks its column.
 */
public class NewsActivity extends BaseActivity {

    private ActivityNewsBinding binding;
    private ArrayList<ChannelItem> channels = new ArrayList<>();
    private NewsFragmentPagerAdapter pagerAdapter;
    private int screenWidth;
    // A fifth of the screen, so five columns show at once.
    private int columnWidth;

    /**
     * One TextView per channel in ll_radioGroup_content. A click shows the channel's page.
     */
    private void setupColumns() {
        binding.llRadioGroupContent.removeAllViews();
        binding.columnHorizontalScrollView.setParam(this, screenWidth, binding.llRadioGroupContent,
                binding.ivShadeLeft, binding.ivShadeRight);
        for (int i = 0; i < channels.size(); i++) {
            TextView column = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            column.setLayoutParams(params);
            column.setGravity(Gravity.CENTER);
            column.setPadding(5, 5, 5, 5);
            column.setTextSize(16);
            column.setSingleLine(true);
            column.setText(channels.get(i).getName());
            final int index = i;
            column.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.viewPager.setCurrentItem(index);
                }
            });
            binding.llRadioGroupContent.addView(column);
        }
        selectColumn(0);
    }

    /**
     * Marks the column at index and scrolls the strip so that it sits near the middle.
     */
    private void selectColumn(int index) {
        int selectedColor = ContextCompat.getColor(this, R.color.colorPrimary);
        for (int i = 0; i < binding.llRadioGroupContent.getChildCount(); i++) {
            TextView column = (TextView) binding.llRadioGroupContent.getChildAt(i);
            boolean selected = i == index;
            column.setSelected(selected);
            column.setTextColor(selected ? selectedColor : Color.DKGRAY);
        }
        // Columns have a fixed width, so the position is known before layout. smoothScrollTo
        // keeps it within the strip's range.
        int scrollX = index * columnWidth + columnWidth / 2 - screenWidth / 2;
        binding.columnHorizontalScrollView.smoothScrollTo(scrollX, 0);
    }

    /**
     * One NewsFragment per channel, told its channel through the "channelid" argument.
     */
    private void setupPages() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (ChannelItem channel : channels) {
            Bundle args = new Bundle();
            args.putInt("channelid", channel.getChannelId());
            NewsFragment fragment = new NewsFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        pagerAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectColumn(position);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news);
        screenWidth = StringUtil.getScreenWidth(this);
        columnWidth = screenWidth / 5;
        // The selected channels, sorted by orderId.
        channels = ChannelRepository.getChannels();
        setupColumns();
        setupPages();
    }
}
