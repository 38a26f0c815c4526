package com.dorvarel.ring.ui.view.emotion.model;

import android.graphics.drawable.Drawable;

/**
 * One tab under the emotion panel: its icon, its name and whether it is the tab shown.
 */
public class EmotionTabItem {
    public Drawable icon;
    public String title;
    public boolean selected;
}
