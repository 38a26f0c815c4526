package com.dorvarel.ring.business;

import android.graphics.Rect;

/**
 * An image to preview: its url and where its thumbnail sits on screen.
 */
public class ImageViewInfo {
    private final String url;
    private Rect bounds;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
