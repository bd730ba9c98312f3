/*
 * Shows a grid of nine subject names and a banner carousel. Tapping a subject opens
 * ArticleListActivity with the subject name and the channel id at the same index of
 * ChannelIds.ids111To119, so the two arrays must stay in the same order. Banners come from a Bmob
 * query run once per onCreateView, and the banner area is shown only when at least one banner
 * comes back. getInstance keeps one shared fragment in a static field.
 */
package com.talbelix.fafa;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talbelix.fafa.app.ChannelIds;
import com.talbelix.fafa.databinding.KnowledgeBinding;
import com.talbelix.fafa.module.banner.Banner;
import com.talbelix.fafa.module.banner.BannerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFragment extends BaseFragment {

    private static KnowledgeFragment instance;
    private KnowledgeBinding binding;
    private BannerAdapter bannerAdapter;

    /**
     * Creates the fragment on first call and returns the same object on every later call.
     */
    public static KnowledgeFragment getInstance() {
        if (instance == null) {
            instance = new KnowledgeFragment();
        }
        return instance;
    }

    private String[] subjectNames = new String[] {
            "语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理",
    };

    static class SubjectViewHolder {
        TextView nameView;
    }

    static class SubjectAdapter extends BaseAdapter {

        private Context context;
        private String[] subjectNames;

        public SubjectAdapter(Context context, String[] names) {
            this.context = context;
            subjectNames = names;
        }
        @Override
        public int getCount() {
            return subjectNames.length;
        }

        @Override
        public Object getItem(int position) {
            return subjectNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when no recycled view is offered, and keeps its holder in the view
         * tag so later calls can reuse it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubjectViewHolder holder;
            if (convertView == null) {
                holder = new SubjectViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.knowledge_grid_item, null);
                convertView.setTag(holder);
            } else {
                holder = (SubjectViewHolder) convertView.getTag();
            }
            holder.nameView = (TextView) convertView.findViewById(R.id.subject_name);
            holder.nameView.setText(subjectNames[position]);
            return convertView;
        }
    }

    private void setupBanner() {
        bannerAdapter = new BannerAdapter(getActivity(), binding.bannerPager);
        binding.bannerPager.setAdapter(bannerAdapter);
        binding.circleIndicator.setPageColor(R.color.banner_indicator_color_1);
        binding.circleIndicator.setFillColor(R.color.banner_indicator_color_2);
        binding.circleIndicator.setStrokeColor(R.color.banner_indicator_color_3);
        binding.circleIndicator.setStrokeWidth(2.0F);
        binding.circleIndicator.setViewPager(binding.bannerPager);
        binding.circleIndicator.setPageViews(new ArrayList<View>());
        binding.bannerPager.setCurrentItem(0);
    }

    /**
     * Asks for at most five banners marked as published, ordered by updatedAt. A null or empty
     * result, which also covers a query error, hides the banner layout.
     */
    private void loadBanners() {
        BmobQuery<Banner> bmobQuery = new BmobQuery<>();
        bmobQuery.setLimit(5);
        bmobQuery.addWhereEqualTo("isPublish", true);
        bmobQuery.order("updatedAt");
        bmobQuery.findObjects(new FindListener<Banner>() {
            @Override
            public void done(List<Banner> banners, BmobException e) {
                if (banners != null && banners.size() > 0) {
                    binding.bannerLayout.setVisibility(View.VISIBLE);
                    bannerAdapter.setBanners(banners);
                } else {
                    binding.bannerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_knowledge, container, false);
        SubjectAdapter adapter = new SubjectAdapter(getActivity(), subjectNames);
        binding.gvSubject.setAdapter(adapter);
        binding.gvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ArticleListActivity.class);
                String title = subjectNames[position];
                // The position indexes both subjectNames and the id table, so the table needs at
                // least nine entries.
                int channelId = ChannelIds.ids111To119[position];
                intent.putExtra("title", title);
                intent.putExtra("channelid", channelId);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                // Each tap logs a general event plus one event named after the channel id.
                MobclickAgent.onEvent(getActivity(), "kewen");
                MobclickAgent.onEvent(getActivity(), channelId + "");
            }
        });

        setupBanner();
        loadBanners();

        return binding.getRoot();
    }

}
