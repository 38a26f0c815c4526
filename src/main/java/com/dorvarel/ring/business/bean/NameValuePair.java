package com.dorvarel.ring.business.bean;

/**
 * One request parameter; ApiUtils puts the pairs of a call into its "param" object.
 */
public class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
