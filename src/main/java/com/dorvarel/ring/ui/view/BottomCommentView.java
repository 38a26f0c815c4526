/*
 * A comment bar that inflates view_bottom_comment into itself, binds its child views, and forwards
 * taps on the input area to an optional SoftKeyListener.
 */
package com.dorvarel.ring.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.ring.R;

public class BottomCommentView extends RelativeLayout {

    private View rootView;

    @BindView(R.id.emotionBtn)
    ImageView mEmotionBtn;
    public BottomCommentView(Activity activity) {
        super(activity);
        this.activity = activity;
        setViews(activity);
    }

    @SuppressLint("WrongConstant")
    private void setViews(Context context) {


        // Passing this as the root attaches the layout, so rootView is this view itself and the
        // binding searches its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_bottom_comment, this);
        //进行绑定
        ButterKnife.bind(this, rootView);
    }

    private void resetInput() {


    }

    @OnClick(R.id.emotionBtn)
    public void onEmotionBtnClick() {


    }

    private Activity activity;
    private static BottomCommentView sInstance;
    private PopupWindow popupWindow;

    @OnClick(R.id.inputRelativelayout)
    public void onInputRelativeLayoutClick() {


        // With no listener set, a tap on the input area does nothing. setSoftKeyWordListeners
        // replaces any earlier listener, and passing null turns forwarding off.
        if (softKeyListener!=null){
            softKeyListener.onInputClicked();
        }

    }
    SoftKeyListener softKeyListener;
    public void setSoftKeyWordListeners(SoftKeyListener softKeyListener) {
        this.softKeyListener = softKeyListener;
    }
    public interface SoftKeyListener{
        void onInputClicked();
    }
}
