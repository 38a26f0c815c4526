/*
 * Holds the guest's id, nickname and token as strings, filled through the setters.
 */
package com.dorvarel.ring.business.bean;

/**
 * The guest user of the tourist login.
 */
public class TouristsInfo {
    private String id;
    /**
     * Named ubiNickName, unlike RegistInfo's nickname, so code reading either user must use the
     * right getter.
     */
    private String ubiNickName;
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUbiNickName() {
        return ubiNickName;
    }

    public void setUbiNickName(String ubiNickName) {
        this.ubiNickName = ubiNickName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
