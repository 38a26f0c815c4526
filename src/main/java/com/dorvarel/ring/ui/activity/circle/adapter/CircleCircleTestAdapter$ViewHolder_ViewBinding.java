/*
 * Connects a CircleCircleTestAdapter.ViewHolder to the views of one inflated row and later
 * releases them. The constructor looks up each required view by id in source, casts it to the
 * field's type and stores it in the holder. For the four imageFour views it also keeps the untyped
 * view in a field of its own and installs a click listener that forwards to the holder's matching
 * onImageFourNClick method. unbind reverses all of this: it nulls every holder field, detaches the
 * four listeners and drops the saved views. target acts as the bound flag, so a second unbind is
 * rejected.
 */
package com.dorvarel.ring.ui.activity.circle.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.CircleImageView2;

public class CircleCircleTestAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it is non-null from construction until the first unbind, which uses
     * null here to detect a repeated call.
     */
    private CircleCircleTestAdapter.ViewHolder target;
    /**
     * Kept apart from the holder's imageFour1 field so unbind can still reach the view and remove
     * its listener after the holder field has been nulled; the same holds for the other three.
     */
    private View viewImageFour1;
    private View viewImageFour2;
    private View viewImageFour3;
    private View viewImageFour4;

    @UiThread
    public CircleCircleTestAdapter$ViewHolder_ViewBinding(CircleCircleTestAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing from source or the
        // view is not of the requested class, so a row layout lacking any of these ids cannot be
        // bound.
        target.addCircleTips = Utils.findRequiredViewAsType(source, R.id.addCircleTips, "field 'addCircleTips'", TextView.class);
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", CircleImageView2.class);
        target.imageV = Utils.findRequiredViewAsType(source, R.id.imageV, "field 'imageV'", ImageView.class);
        target.postUserName = Utils.findRequiredViewAsType(source, R.id.postUserName, "field 'postUserName'", TextView.class);
        target.postUserPosition = Utils.findRequiredViewAsType(source, R.id.postUserPosition, "field 'postUserPosition'", TextView.class);
        target.postFollowLayout = Utils.findRequiredViewAsType(source, R.id.postFollowLayout, "field 'postFollowLayout'", RelativeLayout.class);
        target.followTxt = Utils.findRequiredViewAsType(source, R.id.followTxt, "field 'followTxt'", TextView.class);
        target.postTopImg = Utils.findRequiredViewAsType(source, R.id.postTopImg, "field 'postTopImg'", ImageView.class);
        target.postIntroductTxt = Utils.findRequiredViewAsType(source, R.id.postIntroductTxt, "field 'postIntroductTxt'", TextView.class);
        target.imagelayout1 = Utils.findRequiredViewAsType(source, R.id.imagelayout1, "field 'imagelayout1'", RelativeLayout.class);
        target.imageOne1 = Utils.findRequiredViewAsType(source, R.id.imageOne1, "field 'imageOne1'", ImageView.class);
        target.imagelayout2 = Utils.findRequiredViewAsType(source, R.id.imagelayout2, "field 'imagelayout2'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.imagelayout3 = Utils.findRequiredViewAsType(source, R.id.imagelayout3, "field 'imagelayout3'", RelativeLayout.class);
        // findRequiredView and castView are split so the untyped view can be kept for the
        // listener; the description names both the field and the click method so an error message
        // points at both.
        view = Utils.findRequiredView(source, R.id.imageFour1, "field 'imageFour1' and method 'onImageFour1Click'");
        target.imageFour1 = Utils.castView(view, R.id.imageFour1, "field 'imageFour1'", ImageView.class);
        viewImageFour1 = view;
        // ButterKnife's debouncing listener drops further clicks that arrive before the current
        // one is handled, then calls doClick, which passes the tapped view on to the holder.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageFour1Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageFour2, "field 'imageFour2' and method 'onImageFour2Click'");
        target.imageFour2 = Utils.castView(view, R.id.imageFour2, "field 'imageFour2'", ImageView.class);
        viewImageFour2 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageFour2Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageFour3, "field 'imageFour3' and method 'onImageFour3Click'");
        target.imageFour3 = Utils.castView(view, R.id.imageFour3, "field 'imageFour3'", ImageView.class);
        viewImageFour3 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageFour3Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageFour4, "field 'imageFour4' and method 'onImageFour4Click'");
        target.imageFour4 = Utils.castView(view, R.id.imageFour4, "field 'imageFour4'", ImageView.class);
        viewImageFour4 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageFour4Click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleCircleTestAdapter.ViewHolder target = this.target;
        // The first call sets this.target to null, so any later call fails here instead of nulling
        // fields a second time.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.addCircleTips = null;
        target.userImage = null;
        target.imageV = null;
        target.postUserName = null;
        target.postUserPosition = null;
        target.postFollowLayout = null;
        target.followTxt = null;
        target.postTopImg = null;
        target.postIntroductTxt = null;
        target.imagelayout1 = null;
        target.imageOne1 = null;
        target.imagelayout2 = null;
        target.recyclerView = null;
        target.imagelayout3 = null;
        target.imageFour1 = null;
        target.imageFour2 = null;
        target.imageFour3 = null;
        target.imageFour4 = null;

        // Each anonymous listener captured target, so leaving the listeners on the views would
        // keep the holder reachable through them after unbind.
        viewImageFour1.setOnClickListener(null);
        viewImageFour1 = null;
        viewImageFour2.setOnClickListener(null);
        viewImageFour2 = null;
        viewImageFour3.setOnClickListener(null);
        viewImageFour3 = null;
        viewImageFour4.setOnClickListener(null);
        viewImageFour4 = null;
    }
}
