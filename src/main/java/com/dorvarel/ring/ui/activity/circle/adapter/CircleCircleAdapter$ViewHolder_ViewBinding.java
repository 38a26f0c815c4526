/*
 * Looks up each view of a post row by id, casts it to its field's type and stores it in the
 * ViewHolder, failing with an error that names the field if an id is missing. circleGroupLayout
 * also gets a debounced click listener that forwards to the holder's onRightArrowClick. unbind
 * undoes this: it nulls every field, removes that listener and drops the holder, so a second
 * unbind throws IllegalStateException.
 */
package com.dorvarel.ring.ui.activity.circle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.CircleImageView2;
import com.dorvarel.ring.ui.view.ReplyContentView;
import com.dorvarel.ring.ui.view.nineGrid.MyNineGridLayout;

public class CircleCircleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CircleCircleAdapter.ViewHolder target;

    /**
     * Kept only so unbind can remove the click listener it attaches.
     */
    private View clickView;

    @UiThread
    public CircleCircleAdapter$ViewHolder_ViewBinding(final CircleCircleAdapter.ViewHolder target, View source) {
        this.target = target;

        target.addCircleTips = Utils.findRequiredViewAsType(source, R.id.addCircleTips, "field 'addCircleTips'", TextView.class);
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", CircleImageView2.class);

        target.imageV = Utils.findRequiredViewAsType(source, R.id.imageV, "field 'imageV'", ImageView.class);
        target.postUserName = Utils.findRequiredViewAsType(source, R.id.postUserName, "field 'postUserName'", TextView.class);
        target.postUserPosition = Utils.findRequiredViewAsType(source, R.id.postUserPosition, "field 'postUserPosition'", TextView.class);
        target.postFollowLayout = Utils.findRequiredViewAsType(source, R.id.postFollowLayout, "field 'postFollowLayout'", RelativeLayout.class);
        target.followTxt = Utils.findRequiredViewAsType(source, R.id.followTxt, "field 'followTxt'", TextView.class);

        // Found once and used both as the field value and as the click source, so the field and
        // the listener always refer to the same view.
        clickView = Utils.findRequiredView(source, R.id.circleGroupLayout, "field 'circleGroupLayout' and method 'onRightArrowClick'");
        target.circleGroupLayout = Utils.castView(clickView, R.id.circleGroupLayout, "field 'circleGroupLayout'", RelativeLayout.class);
        // The debouncing listener drops rapid repeat taps, so a double tap reaches
        // onRightArrowClick once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRightArrowClick(view);
            }
        });

        target.circleGroupOperateImg = Utils.findRequiredViewAsType(source, R.id.circleGroupOperateImg, "field 'circleGroupOperateImg'", ImageView.class);

        target.postTopImg = Utils.findRequiredViewAsType(source, R.id.postTopImg, "field 'postTopImg'", ImageView.class);

        target.postIntroductTxt = Utils.findRequiredViewAsType(source, R.id.postIntroductTxt, "field 'postIntroductTxt'", TextView.class);
        // The field named layout is bound to the nineGridLayout id, not to an id called layout.
        target.layout = Utils.findRequiredViewAsType(source, R.id.nineGridLayout, "field 'layout'", MyNineGridLayout.class);
        target.circleReplyContentView = Utils.findRequiredViewAsType(source, R.id.circleDetailReplyContentView, "field 'circleReplyContentView'", ReplyContentView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CircleCircleAdapter.ViewHolder target = this.target;
        // A null target means unbind has already run on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.addCircleTips = null;
        target.userImage = null;
        target.imageV = null;
        target.postUserName = null;
        target.postUserPosition = null;
        target.postFollowLayout = null;
        target.followTxt = null;
        target.circleGroupLayout = null;
        target.circleGroupOperateImg = null;
        target.postTopImg = null;
        target.postIntroductTxt = null;
        target.layout = null;
        target.circleReplyContentView = null;

        // Detaching the listener keeps the row view from holding on to the released holder through
        // its anonymous class.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
