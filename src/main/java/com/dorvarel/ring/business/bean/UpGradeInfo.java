/*
 * Holds app upgrade data bound by fastjson, with each field taking the camelCase JSON key named in
 * its @JSONField annotation. Unlike the IInfo beans, it keeps id as an int and does not implement
 * IInfo.
 */
package com.dorvarel.ring.business.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * APP升级实体类
 */
public class UpGradeInfo {

    /**
     * Bound as an int, not as a String as in the IInfo beans.
     */
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "appVersion")
    private String appVersion;
    /**
     * The key and the field both use the spelling appVesionName, so the JSON key must match it
     * exactly.
     */
    @JSONField(name = "appVesionName")
    private String appVesionName;
    @JSONField(name = "apkSize")
    private int apkSize;
    @JSONField(name = "appDownloadUrl")
    private String appDownloadUrl;
    @JSONField(name = "appDeviceType")
    private String appDeviceType;
    @JSONField(name = "appStatus")
    private String appStatus;
    @JSONField(name = "appShowContent")
    private String appShowContent;
    /**
     * createTime is a String here, whereas UserInfo stores its create time as a long.
     */
    @JSONField(name = "createTime")
    private String createTime;
    /**
     * The key is "appIsForcedUpdate" but the field and its accessors are appIsForcedUp. The int
     * defaults to 0 when the key is absent.
     */
    @JSONField(name = "appIsForcedUpdate")
    private int appIsForcedUp;

    public int getAppIsForcedUp() {
        return appIsForcedUp;
    }

    public void setAppIsForcedUp(int appIsForcedUp) {
        this.appIsForcedUp = appIsForcedUp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVesionName() {
        return appVesionName;
    }

    public void setAppVesionName(String appVesionName) {
        this.appVesionName = appVesionName;
    }

    public int getApkSize() {
        return apkSize;
    }

    public void setApkSize(int apkSize) {
        this.apkSize = apkSize;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getAppDeviceType() {
        return appDeviceType;
    }

    public void setAppDeviceType(String appDeviceType) {
        this.appDeviceType = appDeviceType;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public String getAppShowContent() {
        return appShowContent;
    }

    public void setAppShowContent(String appShowContent) {
        this.appShowContent = appShowContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
