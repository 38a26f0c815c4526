/*
 * Custom view that draws an on/off switch from the checked field alone. onDraw paints the track
 * and thumb from that field, setChecked stores it and asks for a redraw only when it changes, and
 * performClick flips it before notifying. The view makes itself clickable so that taps reach
 * performClick.
 */
package com.dorvarel.ring.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gallafen.util.DensityUtil;

/**
 * On/off switch: a rounded track with a round thumb at the right when checked, at the left when
 * not. A tap flips it and tells the listener; setChecked changes it quietly.
 */
public class SwitchButton extends View {
    private static final int TRACK_ON_COLOR = 0xFF4CD964;
    private static final int TRACK_OFF_COLOR = 0xFFDDDDDD;
    private static final int THUMB_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnSwitchCheckedListener onCheckedChangeListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public void setOnCheckedChangeListener(OnSwitchCheckedListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public boolean performClick() {
        // The flip comes first, so the listener receives the new state. super.performClick then
        // runs any OnClickListener and the click sound.
        setChecked(!checked);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        return super.performClick();
    }

    /**
     * 50 x 30 dp unless the layout says otherwise.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(DensityUtil.dip2px(getContext(), 50), widthMeasureSpec),
                resolveSize(DensityUtil.dip2px(getContext(), 30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // The track is a pill whose corner radius is half its height. A 50 x 30 dp view with no
        // padding gives a radius of 15 dp, and the thumb, inset by 2 dp, a radius of 13 dp.
        float radius = track.height() / 2f;
        paint.setColor(checked ? TRACK_ON_COLOR : TRACK_OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = DensityUtil.dip2px(getContext(), 2);
        // The thumb centre sits one radius in from an end of the track, so on a 50 dp track it is
        // 15 dp from the left when off and 35 dp when on.
        float thumbX = checked ? track.right - radius : track.left + radius;
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(thumbX, track.centerY(), radius - inset, paint);
    }

    public interface OnSwitchCheckedListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
