package com.dorvarel.ring.business.bean;

/**
 * Circle/createCircle answer; the app reads none of its keys.
 */
public class CreateCircleInfo {
}
