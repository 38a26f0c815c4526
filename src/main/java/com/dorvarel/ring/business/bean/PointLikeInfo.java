package com.dorvarel.ring.business.bean;

/**
 * User/addLike: the liked article or comment, its like count and the user's like state ("0"/"1").
 */
public class PointLikeInfo {
    private String id;
    private String likeCount;
    private String islike;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
