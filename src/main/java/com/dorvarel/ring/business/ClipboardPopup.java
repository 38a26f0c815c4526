/*
 * Builds a small label bubble in code, wraps it in a focusable PopupWindow and places it centred
 * above the pressed TextView. The bubble's click handler copies the view's current text through
 * CommonUtils, shows a toast and dismisses the popup, so each call makes a new bubble and keeps
 * nothing.
 */
package com.dorvarel.ring.business;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarel.ring.image.CommonUtils;
import com.dorvarel.ring.image.ToastUtil;
import com.gallafen.util.DensityUtil;

/**
 * "复制" bubble over a long-pressed text; a tap on it puts the text on the clipboard.
 */
public class ClipboardPopup {
    /**
     * ARGB colour: an alpha of 0xEE out of 0xFF leaves the dark grey bubble slightly see-through.
     */
    private static final int BUBBLE_COLOR = 0xEE333333;

    /**
     * The bubble sits centred above textView. What is copied is the text itself, so emoji shown as
     * images are copied as their codes.
     */
    public static void showCopyPopup(final Context context, final TextView textView) {
        TextView copyView = new TextView(context);
        // 10dp in pixels for this screen's density; the sides get twice it, so the bubble is wider
        // than tall.
        int padding = DensityUtil.dip2px(context, 10);
        copyView.setPadding(padding * 2, padding, padding * 2, padding);
        copyView.setText("复制");
        copyView.setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(BUBBLE_COLOR);
        background.setCornerRadius(DensityUtil.dip2px(context, 4));
        copyView.setBackground(background);

        final PopupWindow popup = new PopupWindow(copyView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyToClipboard(context, textView.getText().toString());
                ToastUtil.show("已复制");
                popup.dismiss();
            }
        });

        // Measured before showing, so its size is known for the offsets below.
        copyView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOffset = (textView.getWidth() - copyView.getMeasuredWidth()) / 2;
        // showAsDropDown puts the popup under the anchor's bottom edge; rising by the text's
        // height plus its own sets its bottom on the text's top. E.g. text 300×60 px, bubble
        // 100×40: x offset 100, y offset -100.
        int yOffset = -(textView.getHeight() + copyView.getMeasuredHeight());
        popup.showAsDropDown(textView, xOffset, yOffset);
    }
}
