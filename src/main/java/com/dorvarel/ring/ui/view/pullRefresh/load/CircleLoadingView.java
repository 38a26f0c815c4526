/*
 * Draws a 270-degree arc whose start angle a looping animator advances, redrawing on each frame.
 * The attach, detach and visibility callbacks all call updateAnimation. It builds the animator
 * when the view is both attached and shown, and cancels and drops it otherwise.
 */
package com.dorvarel.ring.ui.view.pullRefresh.load;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.gallafen.util.DensityUtil;

/**
 * Spinning three-quarter ring that shows loading. It turns only while it is shown and attached.
 */
public class CircleLoadingView extends View {
    private static final int RING_COLOR = 0xFF999999;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float startAngle;
    private ValueAnimator animator;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DensityUtil.dip2px(context, 2));
        paint.setColor(RING_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the oval is pulled in by half the stroke width to
        // keep the outer edge from being clipped at the view's bounds.
        float inset = paint.getStrokeWidth() / 2;
        ring.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(ring, startAngle, 270, false, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // isShown is false if this view or any ancestor is hidden. onVisibilityChanged also fires
        // when an ancestor changes, so hiding a parent stops the spin too.
        boolean spin = isAttachedToWindow() && isShown();
        // Several callbacks can arrive in a row; the null check keeps a second animator from being
        // started.
        if (spin && animator == null) {
            animator = ValueAnimator.ofFloat(0, 360);
            animator.setDuration(1000);
            // One full turn per second at constant speed, repeated until cancelled.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    startAngle = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else if (!spin && animator != null) {
            // Clearing the field lets the next show build a fresh animator, and cancelling stops
            // the update listener's invalidate calls.
            animator.cancel();
            animator = null;
        }
    }
}
