/*
 * Shows the user's saved articles. A comma-separated list of object ids from Prefs is split and
 * used to fetch the matching items from the local repository, which then fill an
 * ArticleListAdapter. Tapping an item opens the preview activity for its type.
 */
package com.talbelix.fafa;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talbelix.fafa.adapter.ArticleListAdapter;
import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.config.ArticleRepository;
import com.talbelix.fafa.config.Prefs;
import com.talbelix.fafa.databinding.ActivityCollectionsBinding;

public class CollectionsActivity extends BaseActivity {

    private ActivityCollectionsBinding binding;
    private ArticleListAdapter adapter;

    private void setupList() {
        binding.topbar.setTitle("我的收藏");
        adapter = new ArticleListAdapter(this);
        binding.lvCollections.setAdapter(adapter);
        // Uses the same type routing as the article list, except that an unknown type does nothing
        // here instead of showing an error dialog.
        binding.lvCollections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleItem articleItem = adapter.getArticle(position);
                if ("web".equals(articleItem.getType())) {
                    Intent intent = new Intent(CollectionsActivity.this, WebPreviewActivity.class);
                    intent.putExtra("news", articleItem);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if ("txt".equalsIgnoreCase(articleItem.getType())) {
                    Intent intent = new Intent(CollectionsActivity.this, TxtPreviewActivity.class);
                    intent.putExtra("news", articleItem);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if ("html".equalsIgnoreCase(articleItem.getType())) {
                    Intent intent = new Intent(CollectionsActivity.this, HtmlPreviewActivity.class);
                    intent.putExtra("news", articleItem);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
    }

    /**
     * Example: the stored keys "a1,b2" become the two ids a1 and b2, and the articles the
     * repository returns for them replace the adapter contents.
     */
    private void loadCollections() {
        String keys = Prefs.getCollectKeys();
        adapter.setArticles(ArticleRepository.getArticlesByObjectIds(keys.split(",")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collections);
        // setupList must run first because loadCollections writes into the adapter it creates.
        setupList();
        loadCollections();
    }
}
