/*
 * Holds the user one of the login or register calls returns: id, phone, token, nickname and head
 * image, all strings filled through the setters.
 */
package com.dorvarel.ring.business.bean;

/**
 * The user of a login or register (Auth/loginWithAuthCode, loginWithQQ, loginWithWechat,
 * register).
 */
public class RegistInfo {
    private String id;
    private String phone;
    /**
     * The token string of this login; ApiUtils sends a token in each call's system block.
     */
    private String token;
    private String nickname;
    private String headimg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
