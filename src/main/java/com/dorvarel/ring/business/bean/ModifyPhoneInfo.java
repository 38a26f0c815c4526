package com.dorvarel.ring.business.bean;

/**
 * User/updatePhoneNumber answer; the app reads none of its keys.
 */
public class ModifyPhoneInfo {
}
