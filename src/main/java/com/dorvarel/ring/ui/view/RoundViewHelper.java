package com.dorvarel.ring.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.gallafen.util.DensityUtil;

/**
 * Rounds the corners of a view: setSize gives the outline for the view's size, and clipCanvas
 * saves the canvas and clips it to that outline before the view draws; the view restores it after.
 */
public class RoundViewHelper {
    private static final float CORNER_RADIUS_DP = 6;

    private final Path clipPath = new Path();
    private final float radius;

    public RoundViewHelper(View view, Context context) {
        radius = DensityUtil.dip2px(context, CORNER_RADIUS_DP);
    }

    public void setSize(int width, int height) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
    }

    public void clipCanvas(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
    }
}
