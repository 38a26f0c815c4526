/*
 * Holds one news row as strings, its id exposed through IInfo. The image list and time stay in
 * their raw forms, so splitting and date conversion fall to the reader.
 */
package com.dorvarel.ring.business.bean;

import com.gallafen.bean.IInfo;

/**
 * A news row of Article/articleList ("list"). publishTime is in epoch seconds; imageList joins
 * urls with "&@&".
 */
public class HomeNewsInfo implements IInfo {
    private String id;
    private String title;
    private String source;
    /**
     * Split on "&@&" to get the urls: "a.jpg&@&b.jpg" gives "a.jpg" and "b.jpg". A row without the
     * key leaves this null.
     */
    private String imageList;
    private String commentCount;
    private String likeCount;
    /**
     * Seconds, not the milliseconds java.util.Date takes: multiply by 1000 after parsing.
     */
    private String publishTime;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
