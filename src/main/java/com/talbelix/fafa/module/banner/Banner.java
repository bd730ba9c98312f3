/*
 * Bmob-stored record for one banner slide: its picture file, target url, type and whether it is
 * published. BannerAdapter shows only banners whose getPublish is true and opens the url when a
 * banner is clicked.
 */
package com.talbelix.fafa.module.banner;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class Banner extends BmobObject {
    public static final String BANNER_TYPE_ARTICLE = "article";
    public static final String BANNER_TYPE_URL = "url";
    public static final String BANNER_TYPE_HTML = "html";

    private BmobFile pic;
    private String title;
    private String url;
    private Boolean isPublish;
    private String type;
    private String articleId;

    public Banner(BmobFile pic, String url, String type, Boolean isPublish) {
        this.pic = pic;
        this.url = url;
        this.type = type;
        this.isPublish = isPublish;
    }

    public BmobFile getPic() {
        return pic;
    }

    /**
     * A missing isPublish value is treated as not published.
     */
    public boolean getPublish() {
        return isPublish == null ? false : isPublish;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setPic(BmobFile pic) {
        this.pic = pic;
    }

    public void setPublish(Boolean publish) {
        isPublish = publish;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
