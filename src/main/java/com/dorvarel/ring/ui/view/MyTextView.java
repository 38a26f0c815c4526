/*
 * Draws plain text line by line with the gaps between characters stretched so each line fills the
 * view width, and switches to stock TextView drawing once HTML text has been set. onDraw walks the
 * lines of the existing Layout, moving a shared baseline field down by a fixed line step. It hands
 * every line except the last to drawJustifiedLine, unless that line ends in a newline.
 * drawJustifiedLine reads the baseline and measuredWidth fields that onDraw sets just before, so
 * it only works inside a draw pass.
 */
package com.dorvarel.ring.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
    /**
     * Both are written by onDraw on each frame and read by drawJustifiedLine, so they have no
     * meaning outside a draw pass.
     */
    private int baseline, measuredWidth;
    /**
     * Only the constructor clears this, so after setHtmlText the view stays in stock drawing mode.
     */
    private boolean htmlMode = false;

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        htmlMode = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (htmlMode) {
            super.onDraw(canvas);
        } else {
            TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            measuredWidth = getMeasuredWidth();
            String content = getText().toString();
            baseline = 0;
            // The first baseline is approximated by the text size instead of being taken from the
            // layout's own line baselines.
            baseline += (int) getTextSize();
            Layout layout = getLayout();
            if (layout != null) {
                // 获取行距
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Line step example: ascent -20.5 and descent 5.2 give ceil(25.7) = 26, times a
                // 1.2 multiplier is 31.2, plus an add of 0, truncated to 31 px.
                int textHeight = (int) ((int) Math.ceil(fm.descent - fm.ascent) * layout
                        .getSpacingMultiplier() + layout.getSpacingAdd());
                for (int i = 0; i < layout.getLineCount(); i++) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    // Natural width of this line's characters; drawJustifiedLine spreads the
                    // difference between this width and the view width over the character gaps.
                    float width = StaticLayout.getDesiredWidth(content,
                            lineStart, lineEnd, getPaint());
                    String lineString = content.substring(lineStart, lineEnd);
                    // The last line is drawn left-aligned, like the end of a paragraph.
                    if (i < layout.getLineCount() - 1) {
                        if (needsJustify(lineString)) {
                            drawJustifiedLine(canvas, lineStart, lineString,
                                    width);
                        } else {
                            canvas.drawText(lineString, 0, baseline, paint);
                        }
                    } else {
                        canvas.drawText(lineString, 0, baseline, paint);
                    }
                    baseline += textHeight;
                }
            }
        }
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart,
                                   String lineString, float width) {
        // 已绘制的宽度
        float x = 0;
        if (hasLeadingSpaces(lineStart, lineString)) {
            canvas.drawText("  ", 0, baseline, getPaint());
            float blankWidth = StaticLayout.getDesiredWidth("  ", getPaint());
            x += blankWidth;
            // The two spaces already drawn are cut off so the per-character loop below does not
            // draw them again.
            lineString = lineString.substring(2);
        }

        // 字符间隙的数量（字符数减1），用来平分剩余宽度实现“两端对齐”
        int surplusLength = lineString.length() - 1;
        // 参与计算字符的数量
        int len = lineString.length();
        int index = 0;
        if (lineString.length() > 2) {
            // Two leading ideographic spaces (a paragraph indent) are drawn as one unit at their
            // natural width and are not stretched.
            if (lineString.charAt(0) == '　' && lineString.charAt(1) == '　') {
                String startString = lineString.substring(0, 2);
                float charWidth = StaticLayout.getDesiredWidth(startString,
                        getPaint());
                canvas.drawText(startString, x, baseline, getPaint());
                x += charWidth;
                index = 2;
            }
        }
        // 对每一个字符进行计算并绘制
        float extraSpacing = (measuredWidth - width) / surplusLength;
        for (int i = index; i < len; i++) {
            String letter = String.valueOf(lineString.charAt(i));
            float charWidth = StaticLayout.getDesiredWidth(letter, getPaint());
            canvas.drawText(letter, x, baseline, getPaint());
            x += (charWidth + extraSpacing);
        }
    }

    private boolean hasLeadingSpaces(int lineStart, String lineString) {
        if (lineString.length() > 3) {
            if (lineString.charAt(0) == ' ' && lineString.charAt(1) == ' ') {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否需要对字符串进行两端对齐
     *
     * @param lineString 要判断的字符串
     * @return 是否需要被两端对齐
     */
    private boolean needsJustify(String lineString) {
        if (lineString == null || lineString.length() == 0) {
            return false;
        }
        // A line that ends in a newline closes a paragraph, so it is drawn unstretched.
        if (lineString.charAt(lineString.length() - 1) == '\n') {
            return false;
        }
        return true;
    }

    public void setHtmlText(Spanned spanned) {
        htmlMode = true;
        setText(spanned);
        requestLayout();
    }
}
