/*
 * One recommended article as four strings filled through the setters, its image list left joined.
 */
package com.dorvarel.ring.business.bean;

/**
 * An entry of "recommend_article" of Article/articleDetail; imagList joins urls with "&@&".
 */
public class RecommendArticleInfo {
    private String id;
    private String title;
    /**
     * Spelled imagList; split on "&@&" to get the urls, e.g. "x&@&y" yields "x" and "y".
     */
    private String imagList;
    private String cts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagList() {
        return imagList;
    }

    public void setImagList(String imagList) {
        this.imagList = imagList;
    }

    public String getCts() {
        return cts;
    }

    public void setCts(String cts) {
        this.cts = cts;
    }
}
