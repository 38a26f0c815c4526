/*
 * One comment row, its id exposed through IInfo and every other value kept as the server's string,
 * so counts and flags need parsing or text comparison by whoever reads them.
 */
package com.dorvarel.ring.business.bean;

import com.gallafen.bean.IInfo;

/**
 * A comment of User/getComment ("comment_result"). commentText comes \\u-escaped, as the app sent
 * it.
 */
public class ArticleCommentInfo implements IInfo {
    private String id;
    private String nickname;
    /**
     * Still escaped as the class comment says; decode before display.
     */
    private String commentText;
    /**
     * A number as text, null when the key is absent, so parse with a fallback.
     */
    private String likeCount;
    private String islike;
    private String cts;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getCts() {
        return cts;
    }

    public void setCts(String cts) {
        this.cts = cts;
    }
}
