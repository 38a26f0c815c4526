/*
 * Centred horizontal row of small oval views, one per page. setPointCount builds the row and
 * updateIndicator recolours dots as the page changes.
 */
package com.dorvarel.ring.ui.view.emotion.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.gallafen.util.DensityUtil;

/**
 * Row of page dots under the emoji pages; the dot of the page shown is the darker one.
 */
public class EmojiIndicatorView extends LinearLayout {
    private static final int POINT_COLOR = 0xFFDDDDDD;
    private static final int POINT_SELECTED_COLOR = 0xFF999999;

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Replaces the dots with count new ones, the first selected.
     */
    public void setPointCount(int count) {
        removeAllViews();
        // Each dot is 6 dp square with 4 dp of margin on both sides, so it takes 14 dp of row
        // width; five pages give a 70 dp row.
        int size = DensityUtil.dip2px(getContext(), 6);
        int margin = DensityUtil.dip2px(getContext(), 4);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            point.setBackground(createPoint(i == 0));
            addView(point, params);
        }
    }

    public void updateIndicator(int previousPosition, int currentPosition) {
        // Positions outside the current dots are skipped, so -1 as the previous position changes
        // only the current dot.
        if (previousPosition >= 0 && previousPosition < getChildCount()) {
            getChildAt(previousPosition).setBackground(createPoint(false));
        }
        if (currentPosition >= 0 && currentPosition < getChildCount()) {
            getChildAt(currentPosition).setBackground(createPoint(true));
        }
    }

    /**
     * Each dot gets a new drawable, so recolouring one never touches another. OVAL on a square
     * view draws a circle.
     */
    private GradientDrawable createPoint(boolean selected) {
        GradientDrawable point = new GradientDrawable();
        point.setShape(GradientDrawable.OVAL);
        point.setColor(selected ? POINT_SELECTED_COLOR : POINT_COLOR);
        return point;
    }
}
