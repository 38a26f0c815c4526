package com.dorvarel.ring.model;

/**
 * A home channel, stored as JSON (Gson) in UserPreferences: its title and its category code.
 */
public class Channel {
    public String Title;
    public String TitleCode;
}
