/*
 * Binds a set of user fields through fastjson, each reading the "ubi"-prefixed key in its
 * @JSONField annotation except areaCode, which uses "areaCode". Implementing IInfo lets
 * getId/setId expose the "ubiId" value to code that works on IInfo objects.
 */
package com.dorvarel.ring.business.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.gallafen.bean.IInfo;

public class UserInfo implements IInfo {
    /**
     * The key is "ubiId" but the field is id, so the annotation alone ties them together and getId
     * returns this value.
     */
    @JSONField(name = "ubiId")
    private String id;
    @JSONField(name = "ubiNickName")
    private String ubiNickName;
    /**
     * Int fields such as ubiSex and ubiStatus read 0 when their key is missing, so 0 cannot be
     * told apart from an absent key.
     */
    @JSONField(name = "ubiSex")
    private int ubiSex;
    @JSONField(name = "ubiHeadSculpture")
    private String ubiHeadSculpture;
    /**
     * ubiBirth stays a String while ubiCreateTime is a long; this class parses neither any
     * further.
     */
    @JSONField(name = "ubiBirth")
    private String ubiBirth;
    @JSONField(name = "ubiTel")
    private String ubiTel;
    @JSONField(name = "ubiEmail")
    private String ubiEmail;
    @JSONField(name = "ubiAccount")
    private String ubiAccount;
    @JSONField(name = "ubiPwd")
    private String ubiPwd;
    @JSONField(name = "ubiStatus")
    private int ubiStatus;
    /**
     * Stored as a long rather than a String, unlike the time fields in the other beans.
     */
    @JSONField(name = "ubiCreateTime")
    private long ubiCreateTime;
    @JSONField(name = "ubiIntro")
    private String ubiIntro;
    @JSONField(name = "areaCode")
    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getUbiIntro() {
        return ubiIntro;
    }

    public void setUbiIntro(String ubiIntro) {
        this.ubiIntro = ubiIntro;
    }

    /**
     * Returns the value read from "ubiId", which is what generic IInfo code sees as this user's
     * id.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getUbiNickName() {
        return ubiNickName;
    }

    public void setUbiNickName(String ubiNickName) {
        this.ubiNickName = ubiNickName;
    }

    public int getUbiSex() {
        return ubiSex;
    }

    public void setUbiSex(int ubiSex) {
        this.ubiSex = ubiSex;
    }

    public String getUbiHeadSculpture() {
        return ubiHeadSculpture;
    }

    public void setUbiHeadSculpture(String ubiHeadSculpture) {
        this.ubiHeadSculpture = ubiHeadSculpture;
    }

    public String getUbiBirth() {
        return ubiBirth;
    }

    public void setUbiBirth(String ubiBirth) {
        this.ubiBirth = ubiBirth;
    }

    public String getUbiTel() {
        return ubiTel;
    }

    public void setUbiTel(String ubiTel) {
        this.ubiTel = ubiTel;
    }

    public String getUbiEmail() {
        return ubiEmail;
    }

    public void setUbiEmail(String ubiEmail) {
        this.ubiEmail = ubiEmail;
    }

    public String getUbiAccount() {
        return ubiAccount;
    }

    public void setUbiAccount(String ubiAccount) {
        this.ubiAccount = ubiAccount;
    }

    public String getUbiPwd() {
        return ubiPwd;
    }

    public void setUbiPwd(String ubiPwd) {
        this.ubiPwd = ubiPwd;
    }

    public int getUbiStatus() {
        return ubiStatus;
    }

    public void setUbiStatus(int ubiStatus) {
        this.ubiStatus = ubiStatus;
    }

    public long getUbiCreateTime() {
        return ubiCreateTime;
    }

    public void setUbiCreateTime(long ubiCreateTime) {
        this.ubiCreateTime = ubiCreateTime;
    }
}
