/*
 * A circle category as an id and a display name, both strings filled through the setters.
 */
package com.dorvarel.ring.business.bean;

/**
 * An entry of "category" of Circle/getCircleCategory.
 */
public class CircleCategoryInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
