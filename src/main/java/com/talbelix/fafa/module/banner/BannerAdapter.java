/*
 * Pager adapter for an auto-rotating banner strip. setBanners turns each published Banner into a
 * full-size ImageView whose picture Picasso loads and whose click opens the banner url in
 * CommonWebViewActivity, then refreshes the pager and schedules autoScrollTask on the main
 * handler. That task moves one page every intervalMillis, wrapping from the last page to the
 * first, and reposts itself while auto play is on, there is more than one page and the pager is
 * attached. Views from an earlier setBanners call are flagged stale, so getItemPosition makes the
 * pager drop them.
 */
package com.talbelix.fafa.module.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talbelix.fafa.CommonWebViewActivity;
import com.talbelix.fafa.R;
import com.talbelix.fafa.util.BackgroundHandlers;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    /**
     * setTag with a key needs an app resource id, so a resource id serves as the key for the
     * valid/stale flag; its string value plays no part.
     */
    private static final int tagKey = R.string.app_name;

    private Context context;
    private ViewPager viewPager;
    List<View> itemViews = new ArrayList<>();

    private int intervalMillis = 3000;
    private boolean autoPlayEnabled = true;

    // 定时轮播的执行者
    private Handler handler = BackgroundHandlers.getMainHandler();

    // 轮播 Task
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // 选择开启且 ViewPager 可见时
            if (autoPlayEnabled && viewPager.getVisibility() == View.VISIBLE) {
                // 当前页
                int currentItem = viewPager.getCurrentItem();
                // With 3 pages, current item 2 gives 2 >= 2 and the pager goes back to page 0;
                // current item 0 moves on to 1.
                if (currentItem >= getCount() - 1) {
                    // 首页
                    viewPager.setCurrentItem(0);
                } else {
                    // 下一页
                    viewPager.setCurrentItem(currentItem + 1);
                }
            }

            // Clearing pending posts first keeps at most one copy of the task queued. While the
            // pager is hidden the page is not advanced but the task still reposts, so rotation
            // resumes once the pager is visible again.
            handler.removeCallbacks(autoScrollTask);
            // 页数只有最多1页的时候, 或 ViewPager 所在界面已关闭时
            if (!autoPlayEnabled || getCount() <= 1 || !ViewCompat.isAttachedToWindow(viewPager)) {
                return;
            }

            handler.postDelayed(autoScrollTask, intervalMillis);
        }
    };

    public BannerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
    }

    public void setBanners(List<Banner> banners) {
        // 先移除 autoScrollTask
        handler.removeCallbacks(autoScrollTask);

        // 将所有 itemViews 的 tag 标记为 无效界面(false)
        for (View view: itemViews) {
            // Old views are flagged before the list is cleared so that, once notifyDataSetChanged
            // runs, getItemPosition reports them as POSITION_NONE.
            view.setTag(tagKey, false);
        }

        // 清空 itemViews
        itemViews.clear();

        // 为 itemViews 生成新的 List
        for (Banner banner : banners) {
            if (!banner.getPublish()) { // 未启用的, 忽略
                continue;
            }

            // 创建 ImageView
            ImageView bannerImageView = new ImageView(context);
            bannerImageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Without a picture the view stays empty but still takes a page and still responds to
            // clicks.
            if (banner.getPic() != null) {
                Picasso.with(context)
                        // 设置照片的请求地址
                        .load(banner.getPic().getFileUrl())
                        .into(bannerImageView);
            }
            // 为 ImageView 设置新生成的 Banner 数据
            bannerImageView.setTag(banner);
            // 设置 itemView 为有效界面
            bannerImageView.setTag(tagKey, true);
            // 为 ImageView 添加点击处理事件
            bannerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof Banner) {
                        CommonWebViewActivity.start(context, ((Banner) tag).getUrl());
                    }
                }
            });

            itemViews.add(bannerImageView);
        }

        // 通知数据改变(刷新界面)
        notifyDataSetChanged();

        // 重新开启 autoScrollTask 轮播
        if (autoPlayEnabled && getCount() > 1) {
            // A single page or none is never rotated.
            handler.postDelayed(autoScrollTask, intervalMillis);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return itemViews == null ? 0 : itemViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /* 更新 BannerAdapter 中的 ViewPager 与界面数据保持一致 */

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof View) { // tag 为 false 的界面已失效, 返回 POSITION_NONE 以便移除
            // Current views carry true and fall through to the default result, which leaves them
            // where they are.
            if (!((Boolean) ((View) object).getTag(tagKey))) {
                return POSITION_NONE;
            }
        }
        return super.getItemPosition(object);
    }
    // 获取 ViewPager 子项
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // A position past the end of the list returns null without adding a view.
        if (position < itemViews.size()) {
            view = itemViews.get(position);
            container.addView(view);
        }
        return view;
    }
}
