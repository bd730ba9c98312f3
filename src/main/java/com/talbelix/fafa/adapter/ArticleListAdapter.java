/*
 * Backs a list view with a list of ArticleItem objects and shows each item's title in an inflated
 * row. setArticles swaps the whole list and refreshes the view. add and clear change the list in
 * place without notifying, so callers must call notifyDataSetChanged afterwards. getView reuses
 * recycled rows through a ViewHolder tag, so the title TextView is looked up only once per
 * inflated row.
 */
package com.talbelix.fafa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbelix.fafa.R;
import com.talbelix.fafa.bean.ArticleItem;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
    private Context context;
    //used to store the articles
    public List<ArticleItem> articles = new ArrayList<ArticleItem>();

    public ArticleListAdapter(Context context) {
        super();
        this.context = context;
    }

    public ArticleItem getArticle(int position) {
        // An empty or null list gives null instead of calling get.
        return (articles == null || articles.size() == 0) ? null : articles
                .get(position);
    }

    /**
     * remove all articles
     */
    public void clear() {
        if (articles != null) {
            articles.clear();
        }
    }

    /**
     * add a article
     */
    public void add(ArticleItem article) {
        articles.add(article);
    }

    /**
     * set all articles
     *
     */
    public void setArticles(List<ArticleItem> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public Object getItem(int position) {
        return getArticle(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with a null parent, so it is not attached here; the list view
            // adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item1, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.item_name);
            // The else branch reads this holder back from the tag when a row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ArticleItem article = getArticle(position);
        holder.titleView.setText(article.getTitle());

        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
    }

}
