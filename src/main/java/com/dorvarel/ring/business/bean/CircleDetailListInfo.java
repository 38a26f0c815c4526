/*
 * Carries one feed entry bound by fastjson: each annotated field takes its value from the
 * snake_case JSON key named in @JSONField. Implementing IInfo exposes the "dynamic_id" value
 * through getId/setId to code that handles IInfo objects generically. Counts and flags stored as
 * int default to 0 when their key is absent, while String fields stay null. SendCircleCircleInfo
 * uses the same key set but does not implement IInfo.
 */
package com.dorvarel.ring.business.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.gallafen.bean.IInfo;

import java.util.List;

public class CircleDetailListInfo implements IInfo {
    /**
     * The JSON key is "dynamic_id" but the field is id, so getId/setId from IInfo read and write
     * this value.
     */
    @JSONField(name = "dynamic_id")
    private String id;
    @JSONField(name = "like_num")
    private int likeNum;
    @JSONField(name = "comment_num")
    private int commentNum;
    @JSONField(name = "like_content")
    private String likeContent;
    /**
     * Kept as the raw string from "img_list"; nothing in this class converts it into
     * nineGridModels.
     */
    @JSONField(name = "img_list")
    private String imgList;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "cts_time")
    private String ctsTime;
    @JSONField(name = "identity")
    private int identity;
    /**
     * Held as a String, unlike isFollow and isAddV which are ints, so comparisons against it must
     * use string values.
     */
    @JSONField(name = "is_like")
    private String isLike;
    @JSONField(name = "nickname")
    private String nickname;
    @JSONField(name = "jobtitle")
    private String jobtitle;
    /**
     * The field and its accessors are named isAddV while the JSON key is "is_v", so renaming the
     * field needs the annotation kept on it.
     */
    @JSONField(name = "is_v")
    private int isAddV;
    @JSONField(name = "headimg")
    private String headimg;
    @JSONField(name = "is_follow")
    private int isFollow;
    @JSONField(name = "user_id")
    private String userId;

    private List<NineGridModel> nineGridModels;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getLikeContent() {
        return likeContent;
    }

    public void setLikeContent(String likeContent) {
        this.likeContent = likeContent;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtsTime() {
        return ctsTime;
    }

    public void setCtsTime(String ctsTime) {
        this.ctsTime = ctsTime;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public int getIsAddV() {
        return isAddV;
    }

    public void setIsAddV(int isAddV) {
        this.isAddV = isAddV;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<NineGridModel> getNineGridModesImgList() {
        return nineGridModels;
    }

    public void setNineGridModesImgList(List<NineGridModel> nineGridModels) {
        this.nineGridModels = nineGridModels;
    }

}
