/*
 * Builds, in code, a rounded dark bar of three text buttons and shows it as a popup whose right
 * edge touches the left edge of an anchor view. Each button's click listener first dismisses the
 * popup, then calls the matching callback field if it is non-null, so a tap with no callback set
 * only closes the bar. Callers get an instance from create, set the callbacks they need, then call
 * show. The setters also take effect while the bar is open, since the listeners read the fields at
 * tap time.
 */
package com.dorvarel.ring.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallafen.util.DensityUtil;

/**
 * Small bar of like / comment / share buttons that opens beside a post's reply button. A tap on a
 * button closes the bar and calls that button's callback, if one is set.
 */
public class ReplyPopup extends PopupWindow implements ReplyCallbacks {
    private static final int BAR_COLOR = 0xEE333333;

    private CommentLikeCallback commentLikeCallback;
    private CommentCallback commentCallback;
    private SharePostCallback sharePostCallback;

    private ReplyPopup(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(BAR_COLOR);
        background.setCornerRadius(DensityUtil.dip2px(context, 4));
        bar.setBackground(background);
        addButton(bar, "赞", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is closed before the callback runs, so it is gone even if the callback
                // fails or opens another window.
                dismiss();
                if (commentLikeCallback != null) {
                    commentLikeCallback.onLikeClicked();
                }
            }
        });
        addButton(bar, "评论", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (commentCallback != null) {
                    commentCallback.onCommentClicked();
                }
            }
        });
        addButton(bar, "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (sharePostCallback != null) {
                    sharePostCallback.onShareClicked();
                }
            }
        });
        setContentView(bar);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the bar or the back key close it. The transparent drawable leaves the bar's own
        // rounded background as the only one seen.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addButton(LinearLayout bar, String text, View.OnClickListener listener) {
        TextView button = new TextView(bar.getContext());
        int padding = DensityUtil.dip2px(bar.getContext(), 12);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(listener);
        bar.addView(button);
    }

    public static ReplyPopup create(Context context) {
        return new ReplyPopup(context);
    }

    /**
     * Opens the bar to the left of anchor, centred on it vertically and then moved down by yOffset
     * pixels.
     */
    public void show(View anchor, int yOffset) {
        View bar = getContentView();
        // Before the first show the content view has not been laid out, so it is measured with no
        // limits to learn its width and height for the position maths.
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] - bar.getMeasuredWidth();
        // For example, an anchor at screen y 500 that is 40 px tall, with a 30 px bar, gives y =
        // 500 + 5 + yOffset.
        int y = location[1] + (anchor.getHeight() - bar.getMeasuredHeight()) / 2 + yOffset;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void setCommentLikeCallback(CommentLikeCallback commentLikeCallback) {
        this.commentLikeCallback = commentLikeCallback;
    }

    public void setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    public void setSharePostCallback(SharePostCallback sharePostCallback) {
        this.sharePostCallback = sharePostCallback;
    }
}
