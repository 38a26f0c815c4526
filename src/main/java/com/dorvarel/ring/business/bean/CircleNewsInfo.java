/*
 * Holds one circle as eight strings. It implements IInfo for its id and Serializable so a whole
 * instance can travel in an Intent extra.
 */
package com.dorvarel.ring.business.bean;

import com.gallafen.bean.IInfo;

import java.io.Serializable;

/**
 * A circle of Circle/getRecommendCircleList and Circle/getCircleList ("circleList"); handed to the
 * circle screen in an Intent.
 */
public class CircleNewsInfo implements IInfo, Serializable {
    /**
     * Every field is a String, which keeps the class serializable; a new field of a
     * non-serializable type would break passing it in an Intent.
     */
    private String id;
    private String name;
    private String cover;
    private String headImg;
    private String ownerName;
    /**
     * A count kept as text; parse before comparing or summing.
     */
    private String memberCount;
    private String categoryName;
    private String brief;

    /**
     * The id IInfo exposes for this circle.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
