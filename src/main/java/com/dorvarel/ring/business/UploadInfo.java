package com.dorvarel.ring.business;

/**
 * An EventBus event between the screens: its type says what happened, its path carries a value.
 */
public class UploadInfo {
    private final String path;
    private final int type;

    public UploadInfo(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
