/*
 * Holds the four strings of an article's ad block, filled through the setters; nothing here checks
 * or converts them.
 */
package com.dorvarel.ring.business.bean;

/**
 * "ad_data" of Article/articleDetail.
 */
public class ArticleAdInfo {
    private String title;
    private String subtitle;
    /**
     * The ad's picture string, kept as the server sent it.
     */
    private String pic;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
