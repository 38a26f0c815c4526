package com.dorvarel.ring.business.bean;

/**
 * Answer of the image upload: the url of the stored file, at the top level.
 */
public class ImageUpLoadInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
