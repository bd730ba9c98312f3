/*
 * Reads and writes articles through a new ArticleDao for each call, bound to the application
 * context. Saving is an upsert keyed by object id.
 */
package com.talbelix.fafa.config;

import com.talbelix.fafa.app.MainApplication;
import com.talbelix.fafa.bean.Article;
import com.talbelix.fafa.bean.ArticleItem;
import com.talbelix.fafa.database.ArticleDao;

import java.util.ArrayList;
import java.util.List;

public class ArticleRepository {

    public static ArrayList<ArticleItem> getArticlesByChannel(int channel) {
        ArticleDao dao = new ArticleDao(MainApplication.getInstance());
        return dao.findByChannelId(channel);
    }

    public static ArrayList<ArticleItem> getArticlesByObjectIds(String[] objectIds) {
        ArticleDao dao = new ArticleDao(MainApplication.getInstance());
        return dao.findByObjectIds(objectIds);
    }

    /**
     * The method is static and synchronized, so the lookup and the insert or save run as one step
     * against other calls to it. Two threads therefore cannot both find an object id missing and
     * insert it twice.
     */
    public synchronized static void saveArticle(ArticleItem article) {
        ArticleDao dao = new ArticleDao(MainApplication.getInstance());
        ArticleItem dbArticle = dao.findByObjectId(article.getObjectId());

        if (dbArticle == null) {
            dao.insert(article);
        } else {
            // Copies the stored timestamp onto the new article, so an update does not change it.
            article.setTimestamp(dbArticle.getTimestamp());
            dao.save(article);
        }
    }

    public static void saveArticles(List<Article> list) {
        for (Article article : list) {
            // Unpublished articles are skipped, and each published one is saved by its own upsert.
            if (article.getIsPublish())
                saveArticle(new ArticleItem(article));
        }
    }
}
