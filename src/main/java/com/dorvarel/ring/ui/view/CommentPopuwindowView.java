/*
 * Shows a comment-entry popup at the bottom of the screen, with a text field and a post button,
 * through one lazily created static instance. show inflates the layout, binds the fields through
 * ButterKnife to the inflated content, then builds and displays a new PopupWindow and asks for the
 * keyboard. After that it attaches the back-key and outside-touch listeners. The popup closes on
 * an outside touch, on a back key reported by MyEditText, or after a non-empty post; an empty post
 * only shows a toast. dismiss and onBack need show to have run first, because popupWindow is only
 * created there.
 */
package com.dorvarel.ring.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.ring.R;
import com.dorvarel.ring.image.ScreenUtils;
import com.dorvarel.ring.image.ToastUtil;

/**
 * 评论弹窗
 * */
public class CommentPopuwindowView extends LinearLayout implements MyEditText.BackListener {

    private PopupWindow popupWindow;
    @BindView(R.id.editText)
    MyEditText mCommentEdit;
    @BindView(R.id.emotionBtn)
    ImageView mEmotionBtn;
    @BindView(R.id.postBtn)
    TextView mPostBtn;

    private View contentView;
    private Context context;

    private static CommentPopuwindowView instance;

    public CommentPopuwindowView(Context context) {
        super(context);
    }

    /**
     * Double-checked creation: only the first call's context is used, and later calls return the
     * same view whatever context they pass.
     */
    public static CommentPopuwindowView getInstance(Context context) {
        if (instance == null) {
            synchronized (CommentPopuwindowView.class) {
                if (instance == null) {
                    instance = new CommentPopuwindowView(context);
                }
            }
        }
        return instance;
    }

    @SuppressLint("WrongConstant")
    private void setViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_comment_popuwindow, null);
        ButterKnife.bind(this, contentView);
        // Full width and as tall as its content; touches outside reach the interceptor because
        // outside touch is enabled below.
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 软键盘弹出时调整窗体大小
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 实例化一个透明的ColorDrawable
        this.popupWindow.setBackgroundDrawable(dw); // 设置弹出窗体的背景

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        showKeyboard();
    }

    private void setListeners() {
        mCommentEdit.setBackListener(this);
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives for touches beyond the popup's bounds; returning false
                // leaves every event to the popup's normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @OnClick(R.id.postBtn)
    public void onPostBtnClick() {
        // Trimmed, so input of only spaces counts as empty and keeps the popup open with a toast;
        // non-empty text only dismisses the popup here and is not passed on.
        String comment = mCommentEdit.getText().toString().trim();
        Log.i("comment1--------", comment);
        if (comment == null || "".equals(comment)) {
            ToastUtil.show("请输入评论内容");
        } else {
            popupWindow.dismiss();
        }
    }

    @SuppressLint("WrongConstant")
    public void show(Activity activity) {
        // setListeners must follow setViews, since it uses the popup and the bound edit text that
        // setViews creates; each call builds a fresh PopupWindow and rebinds the fields.
        setViews(activity);
        setListeners();
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        mCommentEdit.requestFocus();
        // The keyboard is requested 200 ms after focus, giving the popup that was just shown time
        // to settle before ScreenUtils acts on the field.
        mCommentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenUtils.showSoftInput(mCommentEdit);
            }
        }, 200);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onBack(TextView view) {
        dismiss();
    }
}
