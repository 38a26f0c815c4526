package com.dorvarel.ring.business.bean;

/**
 * An entry of "defaultcover" of Circle/getDefaultCover.
 */
public class GetDefaultCoverInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
