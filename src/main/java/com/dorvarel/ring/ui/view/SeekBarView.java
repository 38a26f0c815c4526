/*
 * Draws a fixed grey scale: a horizontal bar with four evenly spaced tick marks above it. All
 * sizes are raw pixels set in initPaint, and wrap_content falls back to a 200 by 50 size in
 * onMeasure.
 */
package com.dorvarel.ring.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class SeekBarView extends View {

    public SeekBarView(Context context) {
        super(context);
        initPaint();
    }

    public SeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private int lineColor; // 长条及刻度颜色
    private float strokeWidth; // 长条高度/刻度宽度
    private float topMargin; // 长条距离顶部的距离（刻度高度）
    private Paint paint; // 画笔
    private float segmentWidth; // 相邻刻度之间每一段的宽度

    private void initPaint() {
        lineColor = Color.parseColor("#d9d9d9");
        strokeWidth = 5;
        topMargin = 15;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // 开发者自定义控件默认宽/高处理〈非必要！仅针对wrap_content〉
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {

            setMeasuredDimension(200, 50);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {

            setMeasuredDimension(200, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {

            setMeasuredDimension(widthSpecSize, 50);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawSegments(canvas);
    }


    private void drawSegments(Canvas canvas) {
        // 绘制灰色长条
        paint.setColor(lineColor);
        // The bar spans the full width, starting at y = topMargin and running strokeWidth pixels
        // down, directly below the ticks.
        canvas.drawRect(0, 0 + topMargin, getWidth(), topMargin + strokeWidth, paint);
        // 一份长度
        segmentWidth = (getWidth() - 4 * strokeWidth) / 3;
        for (int i = 0; i < 4; i++) {
            canvas.drawRect(i * segmentWidth + i * strokeWidth, 0, i * segmentWidth + strokeWidth + i * strokeWidth, topMargin, paint);
        }
    }
}
