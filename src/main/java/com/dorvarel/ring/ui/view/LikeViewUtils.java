package com.dorvarel.ring.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dorvarel.ring.R;

/**
 * Shows a like state on a like-count TextView.
 */
public class LikeViewUtils {

    /**
     * isLike "1" gives the pressed heart and likedColor, anything else the plain heart and
     * normalColor (both colour resource ids). The heart goes on the side named by iconSide,
     * "left" or else right of the count.
     */
    public static void setLikeStyle(Context context, TextView textView, String isLike, int likedColor, int normalColor, String iconSide) {
        boolean liked = "1".equals(isLike);
        Drawable icon = context.getResources().getDrawable(liked ? R.drawable.lg_icon_like_press : R.drawable.lg_icon_like);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        if ("left".equals(iconSide)) {
            textView.setCompoundDrawables(icon, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, icon, null);
        }
        textView.setTextColor(context.getResources().getColor(liked ? likedColor : normalColor));
    }
}
