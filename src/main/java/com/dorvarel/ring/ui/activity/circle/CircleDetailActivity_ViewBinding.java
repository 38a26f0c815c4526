/*
 * Binds CircleDetailActivity's annotated fields and click handlers to views under a given root.
 * The constructor looks up each id, fails through ButterKnife's Utils when a view is missing or of
 * the wrong type, and assigns it to the activity's field. It attaches DebouncingOnClickListeners
 * that call the three handler methods and keeps those clickable views. unbind then detaches their
 * listeners and nulls every field; it may run once, and a second call throws.
 */
package com.dorvarel.ring.ui.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class CircleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where setting it to null marks the bindings as cleared.
     */
    private CircleDetailActivity target;

    /**
     * These three are kept only so unbind can remove the click listeners set in the constructor.
     */
    private View postEditImageView;
    private View rightImageView;
    private View leftImageLayoutView;

    @UiThread
    public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view, which
        // holds the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapseToolbar, "field 'mCollapseToolbar'", CollapsingToolbarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLeftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'mLeftImage'", ImageView.class);
        target.mCenterTitle = Utils.findRequiredViewAsType(source, R.id.centerTitle, "field 'mCenterTitle'", TextView.class);
        // A view that is both a field and a click target is looked up once as a plain View, then
        // cast for the field, so the same instance gets the listener. The description names both
        // uses for the error message if the id is missing.
        view = Utils.findRequiredView(source, R.id.postEditImage, "field 'mPostEditImage' and method 'onSendPostBtnClick'");
        target.mPostEditImage = Utils.castView(view, R.id.postEditImage, "field 'mPostEditImage'", ImageView.class);
        postEditImageView = view;
        // DebouncingOnClickListener drops a click that comes right after an earlier one, so a fast
        // double tap calls onSendPostBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendPostBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rightImage, "field 'mRightImage' and method 'onRightImageClick'");
        target.mRightImage = Utils.castView(view, R.id.rightImage, "field 'mRightImage'", ImageView.class);
        rightImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightImageClick();
            }
        });
        target.mCircleDetailLayout = Utils.findRequiredViewAsType(source, R.id.circleDetailLayout, "field 'mCircleDetailLayout'", RelativeLayout.class);
        target.mCircleBarBg = Utils.findRequiredViewAsType(source, R.id.circleBarBg, "field 'mCircleBarBg'", ImageView.class);
        target.mCircleUserImage = Utils.findRequiredViewAsType(source, R.id.circleUserImage, "field 'mCircleUserImage'", ImageView.class);
        target.mCircleGroupName = Utils.findRequiredViewAsType(source, R.id.circleGroupName, "field 'mCircleGroupName'", TextView.class);
        target.mCircleName = Utils.findRequiredViewAsType(source, R.id.circleName, "field 'mCircleName'", TextView.class);
        target.mCircleFrom = Utils.findRequiredViewAsType(source, R.id.circleFrom, "field 'mCircleFrom'", TextView.class);
        target.mIntroductTxt = Utils.findRequiredViewAsType(source, R.id.introductTxt, "field 'mIntroductTxt'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mAddCircleLayout = Utils.findRequiredViewAsType(source, R.id.addCircleLayout, "field 'mAddCircleLayout'", RelativeLayout.class);
        // leftImageLayout has no field in the activity; it is looked up only to attach the close
        // handler.
        view = Utils.findRequiredView(source, R.id.leftImageLayout, "method 'onLeftImageLayoutClick'");
        leftImageLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeftImageLayoutClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleDetailActivity target = this.target;
        // Copying target to a local and nulling the field first makes a second unbind fail fast
        // instead of repeating the teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppBarLayout = null;
        target.mCollapseToolbar = null;
        target.mToolbar = null;
        target.mLeftImage = null;
        target.mCenterTitle = null;
        target.mPostEditImage = null;
        target.mRightImage = null;
        target.mCircleDetailLayout = null;
        target.mCircleBarBg = null;
        target.mCircleUserImage = null;
        target.mCircleGroupName = null;
        target.mCircleName = null;
        target.mCircleFrom = null;
        target.mIntroductTxt = null;
        target.mViewPager = null;
        target.mAddCircleLayout = null;

        // Clearing the listeners removes the anonymous classes, which hold the final target
        // reference, from the views.
        postEditImageView.setOnClickListener(null);
        postEditImageView = null;
        rightImageView.setOnClickListener(null);
        rightImageView = null;
        leftImageLayoutView.setOnClickListener(null);
        leftImageLayoutView = null;
    }
}
