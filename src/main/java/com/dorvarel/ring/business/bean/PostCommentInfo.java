package com.dorvarel.ring.business.bean;

/**
 * User/addComment: the article's comment count after the post.
 */
public class PostCommentInfo {
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
