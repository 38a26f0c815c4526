package com.dorvarel.ring.business.bean;

/**
 * Auth/authCode answer; the app reads none of its keys.
 */
public class VerificationCodeInfo {
}
