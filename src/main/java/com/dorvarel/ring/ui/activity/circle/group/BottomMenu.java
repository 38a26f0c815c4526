/*
 * Bottom-sheet popup menu with two choice buttons and a cancel button. The constructor inflates
 * the layout, registers itself as the listener for all three buttons, and wraps the layout in a
 * full-width, focusable PopupWindow. A tap on any button first closes the popup. Cancel ends
 * there, and the other two buttons are passed to the caller's listener. A touch released above the
 * visible panel also closes the popup. showAtBottom must be called to display it.
 */
package com.dorvarel.ring.ui.activity.circle.group;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.base.BaseActivity;

public class BottomMenu extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    //初始化控件
    private TextView phoneView;
    private TextView takePhotoView;
    private TextView cancelView;
    private PopupWindow popupWindow;
    private View contentView; //整个popupwindow的布局
    /**
     * The caller identifies which choice was tapped by the view's id, R.id.phone or
     * R.id.takePhone.
     */
    private View.OnClickListener clickListener; //按钮点击回调，将被点击的控件交给调用方处理
    private Activity activity;
    public BottomMenu(Activity activity, View.OnClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        this.clickListener = clickListener;
        this.activity = activity;
        // Uses a null root because the PopupWindow supplies the size: full width and content
        // height.
        contentView = inflater.inflate(R.layout.view_bottom_menu, null);
        //绑定控件
        phoneView = contentView.findViewById(R.id.phone);
        takePhotoView = contentView.findViewById(R.id.takePhone);
        cancelView = contentView.findViewById(R.id.btn_cancel);
        //按钮的点击事件
        cancelView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        //取到弹出窗口
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //设置Pop窗体弹出/退出动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        //设置Pop窗体背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Registered on the whole content view, so touches on its area outside the panel reach
        // onTouch.
        contentView.setOnTouchListener(this);
    }

    //在界面底部弹出pop窗体
    public void showAtBottom() {
        ViewGroup vg = activity.findViewById(android.R.id.content);
        // Anchors to the activity's root content view; the offsets are zero, so the menu sits
        // flush at the bottom centre.
        View layout = vg.getChildAt(0);
        popupWindow.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //pop按钮的点击事件，点击要做的事情由调用方处理，这里只是将控件传过去，pop自动关闭
    @Override
    public void onClick(View view) {
        // Dismissing before the switch means every button closes the menu, whether or not the
        // caller handles the click.
        popupWindow.dismiss();
        int id = view.getId();
        switch (id) {
            //取消按钮的点击事件
            case R.id.btn_cancel:
                break;
            default:
                //将控件对象传回给实现OnClickListener的界面
                clickListener.onClick(view);
                break;
        }
    }
    //点击pop布局以外的区域时关闭窗体
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getTop and getY are both in contentView coordinates. With the panel top at 600, a
        // release at y 450 dismisses the popup, and one at y 700 leaves it open.
        int height = contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popupWindow.dismiss();
            }
        }
        // Always consumes the touch, so it does not reach anything further up.
        return true;
    }
}
