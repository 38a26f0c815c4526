package com.dorvarel.ring.business.bean;

/**
 * User/updateNickname answer; the app reads none of its keys.
 */
public class UpdateNickNameInfo {
}
