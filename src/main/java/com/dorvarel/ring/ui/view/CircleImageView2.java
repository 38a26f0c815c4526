/*
 * Draws the image clipped to a circle centred in the view, with a radius of half the shorter side.
 * The path is rebuilt on each draw, so it follows size changes.
 */
package com.dorvarel.ring.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits it, e.g. a round avatar.
 */
@SuppressLint("AppCompatCustomView")
public class CircleImageView2 extends ImageView {
    private final Path clipPath = new Path();

    public CircleImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // A 100 x 60 view gives a centre of (50, 30) and a radius of 30.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving first lets restore drop the clip, so later drawing on the same canvas is not cut
        // to the circle.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
