/*
 * Wires a NewUserFragment to its inflated layout. The constructor looks up each required view
 * under the given root, stores it in the fragment's fields, and sends clicks on five views (the
 * login/register button, myEditTxt, and the qq, phone and weixin image layouts) to the fragment's
 * single onClickItem handler. unbind reverses all of this by nulling the fragment's view fields
 * and detaching the listeners. unbind can succeed only once after construction.
 */
package com.dorvarel.ring.ui.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class NewUserFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only until unbind; a null value marks the bindings as already cleared.
     */
    private NewUserFragment target;

    /**
     * Each click-bound view is kept here so unbind can remove its listener; only the login button
     * also has a fragment field.
     */
    private View loginRegistBtnView;

    private View myEditTxtView;

    private View qqImageLayoutView;

    private View phoneImageLayoutView;

    private View weixinImageLayoutView;

    /**
     * Every lookup is required, so a missing id in source makes Utils throw with the quoted
     * description naming the field or method. Each view's type must also match its cast, for
     * example userMenuRecycleView must be a RecyclerView.
     */
    @UiThread
    public NewUserFragment_ViewBinding(final NewUserFragment target, View source) {
        this.target = target;

        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mLoginTopInfoLayout = Utils.findRequiredViewAsType(source, R.id.loginTopInfoLayout, "field 'mLoginTopInfoLayout'", RelativeLayout.class);
        target.mIamgeBackground = Utils.findRequiredViewAsType(source, R.id.iamgeBackground, "field 'mIamgeBackground'", ImageView.class);
        target.mLoginedView = Utils.findRequiredViewAsType(source, R.id.afterLoginView, "field 'mLoginedView'", RelativeLayout.class);
        // The id and field names cross over: loginedView fills mloginedViewBackground, while
        // afterLoginView fills mLoginedView. Any renaming must keep this pairing.
        target.mloginedViewBackground = Utils.findRequiredViewAsType(source, R.id.loginedView, "field 'mloginedViewBackground'", RelativeLayout.class);
        target.mNotLoginView = Utils.findRequiredViewAsType(source, R.id.notLoginView, "field 'mNotLoginView'", RelativeLayout.class);
        target.mNotloginRelativelayout = Utils.findRequiredViewAsType(source, R.id.notloginRelativelayout, "field 'mNotloginRelativelayout'", RelativeLayout.class);
        target.mLoginTips = Utils.findRequiredViewAsType(source, R.id.loginTips, "field 'mLoginTips'", TextView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.userMenuRecycleView, "field 'mRecycleView'", RecyclerView.class);
        target.mMyImage = Utils.findRequiredViewAsType(source, R.id.myImage, "field 'mMyImage'", ImageView.class);
        target.mNickNameTxt = Utils.findRequiredViewAsType(source, R.id.myNickNameTxt, "field 'mNickNameTxt'", TextView.class);
        target.mDynamicCount = Utils.findRequiredViewAsType(source, R.id.myDynamicCount, "field 'mDynamicCount'", TextView.class);
        target.mFollowCount = Utils.findRequiredViewAsType(source, R.id.myFollowCount, "field 'mFollowCount'", TextView.class);
        target.mFansCount = Utils.findRequiredViewAsType(source, R.id.myFansCount, "field 'mFansCount'", TextView.class);
        target.mCircleCount = Utils.findRequiredViewAsType(source, R.id.myCircleCount, "field 'mCircleCount'", TextView.class);
        // The login button is found once as a plain View and then cast, so the same instance fills
        // mLoginBtn and carries the click listener.
        loginRegistBtnView = Utils.findRequiredView(source, R.id.loginRegistBtn, "field 'mLoginBtn' and method 'onClickItem'");
        target.mLoginBtn = Utils.castView(loginRegistBtnView, R.id.loginRegistBtn, "field 'mLoginBtn'", TextView.class);
        // DebouncingOnClickListener suppresses repeated clicks in quick succession, so rapid taps
        // reach onClickItem once. The handler receives the clicked view and must tell the five
        // sources apart by its id.
        loginRegistBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItem(v);
            }
        });
        // myEditTxt and the three image layouts are bound for clicks only; the fragment has no
        // field for them.
        myEditTxtView = Utils.findRequiredView(source, R.id.myEditTxt, "method 'onClickItem'");
        myEditTxtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItem(v);
            }
        });
        qqImageLayoutView = Utils.findRequiredView(source, R.id.qqImageLayout, "method 'onClickItem'");
        qqImageLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItem(v);
            }
        });
        phoneImageLayoutView = Utils.findRequiredView(source, R.id.phoneImageLayout, "method 'onClickItem'");
        phoneImageLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItem(v);
            }
        });
        weixinImageLayoutView = Utils.findRequiredView(source, R.id.weixinImageLayout, "method 'onClickItem'");
        weixinImageLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItem(v);
            }
        });
    }

    /**
     * target is nulled before anything else, so any later call trips the guard and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewUserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to the view hierarchy, so fragment
        // code running after unbind must check them for null.
        target.mScrollView = null;
        target.mLoginTopInfoLayout = null;
        target.mIamgeBackground = null;
        target.mLoginedView = null;
        target.mloginedViewBackground = null;
        target.mNotLoginView = null;
        target.mNotloginRelativelayout = null;
        target.mLoginTips = null;
        target.mRecycleView = null;
        target.mMyImage = null;
        target.mNickNameTxt = null;
        target.mDynamicCount = null;
        target.mFollowCount = null;
        target.mFansCount = null;
        target.mCircleCount = null;
        target.mLoginBtn = null;

        // The listeners are removed as well as the references because each anonymous listener
        // holds the fragment as target.
        loginRegistBtnView.setOnClickListener(null);
        loginRegistBtnView = null;
        myEditTxtView.setOnClickListener(null);
        myEditTxtView = null;
        qqImageLayoutView.setOnClickListener(null);
        qqImageLayoutView = null;
        phoneImageLayoutView.setOnClickListener(null);
        phoneImageLayoutView = null;
        weixinImageLayoutView.setOnClickListener(null);
        weixinImageLayoutView = null;
    }
}
