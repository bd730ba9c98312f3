/*
 * Seeds the Bmob backend with data. A plain ListView shows subject names, and tapping the first
 * row builds a fixed set of article records and sends them to the server in one batch insert. Each
 * row can fire at most once per activity instance because subjectSelected records taps, and only
 * row 0 has an action. The outcome is reported in a toast, with the result count on success.
 */
package com.talbelix.fafa;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.bmob.v3.BmobBatch;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListListener;

import com.talbelix.fafa.bean.Article;

import java.util.ArrayList;
import java.util.List;

public class AddDataActivity extends BaseActivity {

    /**
     * Labels shown in the list. A list position indexes both this array and subjectSelected, which
     * takes its size from this array.
     */
    private String[] subjects = new String[]{
            "全国I卷",
            "全国I卷",
            "全国I卷",
            "英语",
            "物理",
            "化学",
            "生物",
            "政治",
            "历史",
            "地理"
    };

    /**
     * One flag per row, set on the first tap so the same row never triggers twice in this activity
     * instance.
     */
    private boolean[] subjectSelected = new boolean[subjects.length];
    private ListView listView;

    /**
     * Builds nine Article objects for channel 184, each with type "html", published, and an order
     * of 1 through 9 taken from i + 1. The size check sends a batch only when it has between 1 and
     * 50 items.
     */
    private void buildArticles() {
        ArrayList<Article> articles = new ArrayList<>();
        String[] articleTitles = new String[]{
                "2017高考真题江苏卷：语文",
                "2017高考真题江苏卷：英语",
                "2017高考真题江苏卷：数学",
                "2017高考真题江苏卷：物理",
                "2017高考真题江苏卷：化学",
                "2017高考真题江苏卷：生物",
                "2017高考真题江苏卷：政治",
                "2017高考真题江苏卷：历史",
                "2017高考真题江苏卷：地理",
        };
        for (int i = 0; i < articleTitles.length; i++) {
            articles.add(new Article(184, articleTitles[i],
                    "html",
                    null,
                    null,
                    null,
                    null,
                    null,
                    true,
                    null,
                    null,
                    null,
                    null,
                    null,
                    i + 1));
        }
        if (!articles.isEmpty() && articles.size() <= 50) {
            uploadArticles(articles);
        }
    }

    /**
     * Copies the articles into a BmobObject list because the batch API takes that type, then
     * inserts them all in a single request. The callback shows the number of BatchResult entries
     * on success, or a failure toast otherwise.
     */
    public void uploadArticles(final List<Article> articles) {
        List<BmobObject> bmobObjects = new ArrayList<BmobObject>();
        for (Article article : articles) {
            bmobObjects.add(article);
        }
        BmobBatch batch = new BmobBatch();
        batch.insertBatch(bmobObjects);
        batch.doBatch(new QueryListListener<BatchResult>() {
            @Override
            public void done(List<BatchResult> results, BmobException e) {
                if (e == null) {
                    Toast.makeText(AddDataActivity.this, "成功! " + results.size(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AddDataActivity.this, "失败!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter(this,
                android.R.layout.simple_expandable_list_item_1, subjects));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first tap on a row counts, and later taps on it are ignored.
                if (!subjectSelected[position]) {
                    subjectSelected[position] = true;
                    if (position == 0) {
                        buildArticles();
                    }
                }
            }
        });
        setContentView(listView);
    }
}
