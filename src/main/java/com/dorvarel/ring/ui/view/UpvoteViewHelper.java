package com.dorvarel.ring.ui.view;

import android.content.Context;
import android.widget.TextView;

/**
 * Like state of the upvote count under the top comment; drawn as LikeViewUtils draws it.
 */
public class UpvoteViewHelper {

    public static void applyLikeState(Context context, TextView textView, String isLike, int likedColor, int normalColor, String iconSide) {
        LikeViewUtils.setLikeStyle(context, textView, isLike, likedColor, normalColor, iconSide);
    }
}
