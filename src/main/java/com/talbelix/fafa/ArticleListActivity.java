/*
 * Lists the articles of one channel, showing locally cached items first and then refreshing from
 * the Bmob backend when needed. A per-channel version number in Prefs is compared with a remote
 * config value to decide whether a non-empty cache is current. A fresh server list replaces the
 * adapter contents and is saved to the repository with the new version on a background thread.
 * Tapping an item opens a preview activity chosen by its type, or, for an unknown type, a dialog
 * suggesting an app update.
 */
package com.talbelix.fafa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talbelix.fafa.adapter.ArticleListAdapter;
import com.talbelix.fafa.bean.Article;
import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.config.ArticleRepository;
import com.talbelix.fafa.config.Prefs;
import com.talbelix.fafa.databinding.ActivityArticleListBinding;
import com.talbelix.fafa.util.AppConfig;
import com.talbelix.fafa.util.NetworkUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ActivityArticleListBinding binding;
    private ArticleListAdapter adapter;
    /**
     * Channel key read from the "channelid" extra, or -1 when the extra is missing. It is used for
     * the local cache, the version keys and the server query.
     */
    private int channelId;

    /**
     * Non-cancelable dialog for article types this build cannot open. The positive button opens
     * the app market, and the neutral one just closes the dialog.
     */
    private void showFileOpenError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ArticleListActivity.this);
        builder.setCancelable(false)
                .setTitle("文件无法打开。")
                .setMessage("此文件可能是新版本添加的新型文件，如果你现在使用的不是最新版本，请下载更新。会有更多惊喜喔！")
                .setPositiveButton("下载新版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppConfig.openMarket(ArticleListActivity.this);
                    }
                })
                .setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    /**
     * Fills the adapter from the local repository, skipping html items that have no htmlUrl, then
     * decides whether to query the server. With a non-empty cache, a remote "version_<channelId>"
     * value that is not greater than the stored version ends the method early. Example: with a
     * stored version of 3, a remote "3" returns, while a remote "5" continues and 5 is saved after
     * a successful fetch. An empty or unparsable remote value keeps the stored version and still
     * fetches.
     */
    private void loadArticles() {
        ArrayList<ArticleItem> articleItems = ArticleRepository.getArticlesByChannel(channelId);
        for (ArticleItem info : articleItems) {
            if ("html".equalsIgnoreCase(info.getType()) && TextUtils.isEmpty(info.getHtmlUrl())) {
                continue;
            }
            adapter.add(info);
        }
        adapter.notifyDataSetChanged();
        int version = Prefs.getVersion(channelId);
        if (articleItems != null && articleItems.size() > 0) {
            String currVersion = OnlineConfigAgent.getInstance().getConfigParams(this, "version_" + channelId);
            try {
                int onlineVersion = version;
                if (!TextUtils.isEmpty(currVersion)) {
                    onlineVersion = Integer.parseInt(currVersion);
                    if (onlineVersion <= version) {
                        return;
                    }
                }
                version = onlineVersion;
            } catch (Exception e) {
            }
        }
        // The progress dialog appears only when nothing is on screen, so a refresh over cached
        // items runs without it.
        if (adapter.isEmpty()) {
            showProgress("正在加载...");
        }
        // Asks for up to 100 published articles of this channel that have no htmlUrl field, sorted
        // by order.
        BmobQuery<Article> query = new BmobQuery<>();
        query.setLimit(100);
        query.addWhereEqualTo("isPublish", true);
        query.addWhereEqualTo("channelId", channelId);
        query.addWhereDoesNotExists("htmlUrl");
        query.order("order");
        // Copied into a final local so the callback can store the version that led to this fetch.
        final int newVersion = version;
        query.findObjects(new FindListener<Article>() {
            @Override
            public void done(final List<Article> list, BmobException e) {
                hideProgress();
                // A non-empty result replaces everything shown, cached items included. Each
                // article is checked again for publish state and channel before it is added.
                if (list != null && list.size() > 0) {
                    adapter.clear();
                    for (Article news : list) {
                        if (news != null && news.getIsPublish() && news.getChannelId() == channelId) {
                            adapter.add(new ArticleItem(news));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Saving runs off the main thread, and the version is written only after
                    // saveArticles returns.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (list.size() > 0) {
                                ArticleRepository.saveArticles(list);
                                Prefs.setVersion(channelId, newVersion);
                            }
                        }
                    }).start();
                } else {
                    // An empty or failed result keeps whatever is on screen. The network warning
                    // appears only when the list is also empty.
                    if (!NetworkUtil.isNetworkAvailable() && adapter.isEmpty()) {
                        Snackbar.make(binding.lvArticle, "网络不可用！", Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(ArticleListActivity.this, R.layout.activity_article_list);
        binding.topbar.setTitle(getIntent().getStringExtra("title"));
        channelId = getIntent().getIntExtra("channelid", -1);
        adapter = new ArticleListAdapter(this);
        binding.lvArticle.setAdapter(adapter);
        binding.lvArticle.setOnItemClickListener(this);
        loadArticles();
    }

    /**
     * Routes by item type: "web" matches case-sensitively, while "txt" and "html" ignore case.
     * Each branch passes the item as the "news" extra and slides the new screen in from the right.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleItem articleItem = adapter.getArticle(position);
        if ("web".equals(articleItem.getType())) {
            Intent intent = new Intent(ArticleListActivity.this, WebPreviewActivity.class);
            intent.putExtra("news", articleItem);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if ("txt".equalsIgnoreCase(articleItem.getType())) {
            Intent intent = new Intent(ArticleListActivity.this, TxtPreviewActivity.class);
            intent.putExtra("news", adapter.getArticle(position));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if ("html".equalsIgnoreCase(articleItem.getType())) {
            Intent intent = new Intent(ArticleListActivity.this, HtmlPreviewActivity.class);
            intent.putExtra("news", articleItem);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            showFileOpenError();
        }
    }
}
