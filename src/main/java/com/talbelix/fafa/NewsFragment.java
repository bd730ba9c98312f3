/*
 * Each instance shows one channel. onCreateView reads the channel id from the arguments, builds an
 * ArticleListAdapter and fills it from ArticleRepository. A tap looks up the article at the tapped
 * position, chooses a preview activity from its type string, and starts that activity with the
 * article in the "news" extra.
 */
package com.talbelix.fafa;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talbelix.fafa.adapter.ArticleListAdapter;
import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.config.ArticleRepository;

/**
 * One page of NewsActivity: the cached articles of the channel given in the "channelid" argument.
 * A tap opens the article's preview by its type.
 */
public class NewsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ArticleListAdapter adapter;
    /**
     * -1 stays in place when the fragment has no arguments or no "channelid", and it is passed
     * as-is to getArticlesByChannel.
     */
    private int channelId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        if (getArguments() != null) {
            channelId = getArguments().getInt("channelid", -1);
        }
        ListView listView = (ListView) view.findViewById(R.id.lv_news);
        adapter = new ArticleListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The articles are loaded every time the view is created, so a page whose view is rebuilt
        // by the pager shows the repository's current articles.
        adapter.setArticles(ArticleRepository.getArticlesByChannel(channelId));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header views, so the click position is the adapter index.
        ArticleItem articleItem = adapter.getArticle(position);
        Class<?> previewClass = null;
        // Same matching as the other lists: "web" exactly, txt and html ignoring case. Other types
        // do nothing.
        if ("web".equals(articleItem.getType())) {
            previewClass = WebPreviewActivity.class;
        } else if ("txt".equalsIgnoreCase(articleItem.getType())) {
            previewClass = TxtPreviewActivity.class;
        } else if ("html".equalsIgnoreCase(articleItem.getType())) {
            previewClass = HtmlPreviewActivity.class;
        }
        if (previewClass != null) {
            Intent intent = new Intent(getActivity(), previewClass);
            // The preview screens receive the whole article under the "news" key, so ArticleItem
            // has to stay a type that Intent extras accept.
            intent.putExtra("news", articleItem);
            startActivity(intent);
            // This must directly follow startActivity to replace the default transition with the
            // slide-in from the right.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
