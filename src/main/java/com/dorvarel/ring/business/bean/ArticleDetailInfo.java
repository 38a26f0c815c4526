/*
 * Holds an article's body and author data as strings plus a collected flag as an int. The parser
 * fills it through the setters, which is why the collected setter's name, not the field's, fixes
 * the key that flag is read from.
 */
package com.dorvarel.ring.business.bean;

/**
 * "articleData" of Article/articleDetail. The collected flag is written by setIsCollect (key
 * "isCollect") and read by getIsCollected.
 */
public class ArticleDetailInfo {
    private String id;
    private String title;
    /**
     * The article body as the server sends it; nothing here alters it.
     */
    private String content;
    private String author;
    private String authorHead;
    private String cts;
    private String islike;
    private String totallike;
    /**
     * An int, so an answer without the key leaves it 0.
     */
    private int isCollected;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorHead() {
        return authorHead;
    }

    public void setAuthorHead(String authorHead) {
        this.authorHead = authorHead;
    }

    public String getCts() {
        return cts;
    }

    public void setCts(String cts) {
        this.cts = cts;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getTotallike() {
        return totallike;
    }

    public void setTotallike(String totallike) {
        this.totallike = totallike;
    }

    public int getIsCollected() {
        return isCollected;
    }

    /**
     * Named after the answer's key "isCollect"; renaming it to match the field would stop the flag
     * being filled.
     */
    public void setIsCollect(int isCollected) {
        this.isCollected = isCollected;
    }
}
