/*
 * Holds one highlighted comment of an article's detail answer as five strings filled through the
 * setters, with no parsing or checks.
 */
package com.dorvarel.ring.business.bean;

/**
 * "god_comment" of Article/articleDetail: the most liked comment, its text plain.
 */
public class ArticleGodCommentInfo {
    private String id;
    /**
     * Plain text, unlike ArticleCommentInfo's escaped commentText, so it can be shown as is.
     */
    private String commentData;
    private String nickname;
    private String islike;
    /**
     * A count as a string; parse with a fallback for a missing key.
     */
    private String likeCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentData() {
        return commentData;
    }

    public void setCommentData(String commentData) {
        this.commentData = commentData;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}
