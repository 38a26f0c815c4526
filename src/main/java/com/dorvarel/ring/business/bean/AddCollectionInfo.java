package com.dorvarel.ring.business.bean;

/**
 * User/addCollection: the collect state after the call, "1" or "0".
 */
public class AddCollectionInfo {
    private String collectStatus;

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }
}
