/*
 * Shows a pop-up action menu as a full-screen layer added straight to the WindowManager, placing
 * its panel above or below an anchor view and animating it in and out by scale. show() must run
 * first: it inflates and binds the layout, stores the activity and anchor Y, and sets the
 * outside-tap and back-key handlers. showAt() then positions the panel and adds the layer, and
 * dismiss() plays the exit animation and removes it. Each of the three menu items posts an
 * UploadInfo event on EventBus and closes the menu shortly after. The animating flag keeps a show
 * and a hide from overlapping; the static blur helpers work on bitmaps on their own.
 */
package com.dorvarel.ring.ui.fragment.homePage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.image.CommonUtils;
import com.gallafen.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

public class HintPopupWindow {
    private static  HintPopupWindow instance;
    /**
     * Obtained in showAt(); the final scaleOut stage reuses it to remove rootLayout.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set only by show(); notifyAndDismiss() does nothing while it is null.
     */
    private Activity activity;
    private RelativeLayout rootLayout;

    @BindView(R.id.titleLayout)
    RelativeLayout mContentLayout;
    @BindView(R.id.linearLayout)
    RelativeLayout mLinearLayout;
    @BindView(R.id.viewBg)
    View mViewBg;
    @BindView(R.id.shiledTxt)
    TextView mShiledTxt;

    /**
     * True from the moment the layer is added until dismiss() begins; the back-key handler and
     * dismiss() both check it.
     */
    private boolean shown;
    /**
     * Serialises showing and hiding: showAt() and dismiss() return at once while this is true.
     * Only the last stage of scaleIn or scaleOut clears it, or a showAt() that fails.
     */
    private boolean animating;
    /**
     * anchorY from show() decides above or below, while the final placement uses the anchor's
     * on-screen location; translationY holds the panel's final top offset.
     */
    private float anchorX, anchorY, translationX, translationY;
    private final int animDuration = 250;   //动画持续时间
    /**
     * Written by showAt() and read on every frame of both scale animations to choose the pivot.
     */
    private boolean positionedAbove = false;

    private int cachedX = 0, cachedY = 0, cachedHeight = 0;

    @OnClick(R.id.shiledTxt)
    public void onShiledTxtClick() {
        notifyAndDismiss();
    }

    @OnClick(R.id.jubaoTxt)
    public void onJubaoTxtTxtClick() {
        notifyAndDismiss();
    }

    @OnClick(R.id.notInterestedTxt)
    public void onNotInterestedTxtTxtClick() {
        notifyAndDismiss();
    }

    /**
     * The 300 ms delay lets the event go out before the exit animation starts; if an animation is
     * still running when the Runnable fires, dismiss() returns and the menu stays open.
     */
    private void notifyAndDismiss() {
        //发送事件后延迟关闭弹窗
        if (activity !=null){
            UploadInfo uploadInfo = new UploadInfo("", 6005);
            EventBus.getDefault().post(uploadInfo);
            // new Handler() binds to the calling thread's looper, which here is the main thread of
            // the click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 300);
        }
    }


    public HintPopupWindow() {
    }

    /**
     * Prepares the views but shows nothing; showAt() must follow, because it reads the bound
     * views, activity and anchorY set here.
     */
    public void show(Activity activity, float anchorX, float anchorY, String homeThemeTitle) {
        this.activity = activity;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        bindContent(homeThemeTitle);
        setupListeners();
    }

    private void bindContent(String homeThemeTitle) {
        // Inflated with no parent so it can be the root of its own window.
        rootLayout = ((RelativeLayout) View.inflate(activity, R.layout.view_popuwindow, null));
        ButterKnife.bind(this, rootLayout);

        layoutParams = new WindowManager.LayoutParams();
        // The layer covers the whole screen, so taps outside the panel land on mViewBg and close
        // the menu.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        mShiledTxt.setText(activity.getString(R.string.shiled_content, homeThemeTitle));

    }

    private void setupListeners() {
        mViewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Key events reach this view only because showAt() gives rootLayout focus.
        rootLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && shown) {
                    dismiss();
                }
                return shown;
            }
        });
    }

    /**
     * The panel goes above the anchor when 300 dp below anchorY would pass the screen bottom,
     * otherwise below it; a null title picks the plain background and a non-null title picks the
     * middle background.
     */
    public void showAt(View anchor, String title) {

        Log.i("Log.i","showPopupWindow: "+ animating);

        if (animating) return;
        animating = true;

        try {
            int[] coords = new int[2];
            anchor.getLocationOnScreen(coords);
            float y = coords[1];

            // A measure spec of 0 means UNSPECIFIED, so the panel reports its natural size for the
            // placement maths.
            mLinearLayout.measure(0, 0);
            // Clears the previous background before one of the four variants is chosen.
            mLinearLayout.setBackgroundResource(0);
            float above = 0;

            final int MIN_DEVICE_DP = 200;
            final int MIN_ANCHOR_DP = 300;

            DensityUtil.dpToPx(activity, MIN_DEVICE_DP);

            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();

            int width = mLinearLayout.getMeasuredWidth();
            int height = mLinearLayout.getMeasuredHeight();

            positionedAbove = false;
            //不满足条件----显示>>顶部
            if (DensityUtil.dpToPx(activity, MIN_ANCHOR_DP) + anchorY >= CommonUtils.getScreenHeight(activity)) {
                positionedAbove = true;
                if (title == null) {

                    mLinearLayout.setBackgroundResource(R.drawable.lg_popupwindow_down);
                    // With y 1500, height 600 and anchorHeight 90: 1500 - 600 - 135 - 30 = 735
                    // (integer division); the titled case below gives 1500 - 600 - 180 = 720.
                    above = y - height - anchorHeight * 3 / 2 - anchorHeight / 3;

                } else {
                    mLinearLayout.setBackgroundResource(R.drawable.lg_popupwindow_middle_down);
                    above = y - height - anchorHeight * 2;
                }

                // This local shadows the WindowManager.LayoutParams field only inside this branch.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(CommonUtils.dpToPx(activity, 16), CommonUtils.dpToPx(activity, 10),
                        CommonUtils.dpToPx(activity, 16), CommonUtils.dpToPx(activity, 10));

                mContentLayout.setLayoutParams(layoutParams);

                mLinearLayout.setGravity(Gravity.TOP);

            } else {//显示>>底部

                if (title == null) {
                    mLinearLayout.setBackgroundResource(R.drawable.lg_popupwindow_up);
                    // Both below variants start the panel a third of the anchor height above y,
                    // e.g. 1500 - 30 = 1470.
                    above = y - anchorHeight / 3;
                } else {
                    mLinearLayout.setBackgroundResource(R.drawable.lg_popupwindow_middle_up);
                    above = y - anchorHeight / 3;
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, CommonUtils.dpToPx(activity, 16), 0, CommonUtils.dpToPx(activity, 16));

                mContentLayout.setLayoutParams(layoutParams);

                mLinearLayout.setGravity(Gravity.CENTER);

            }


            //x方向不变
            translationX = 0;
            //y方向最终位置
            translationY = above;

            // Only the vertical position varies; the panel stays at the left edge.
            mLinearLayout.setX(0);
            mLinearLayout.setY(translationY);

            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Outside the branches layoutParams again means the full-screen
            // WindowManager.LayoutParams field.
            windowManager.addView(rootLayout, layoutParams);
            shown = true;

            //显示
            scaleIn(mLinearLayout, 0f, 1f, animDuration, true);

            // Focus lets rootLayout's key listener receive the back key.
            rootLayout.setFocusable(true);
            rootLayout.setFocusableInTouchMode(true);
            rootLayout.requestFocus();
            rootLayout.requestFocusFromTouch();


        } catch (Exception e) {
            e.printStackTrace();
            animating = false;
        }

    }

    /**
     * Uses the measured size, so the view must have been measured with a non-zero width and height
     * or createBitmap throws.
     */
    public static Bitmap snapshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Blurs a one-third-size copy, e.g. 1080x2340 becomes 360x780, then fades the whole layer in
     * from alpha 0 over 250 ms.
     */
    private void showBlurBackground(Bitmap mBitmap) {
        //缩小图片以提高模糊操作的执行效率
        Bitmap overlay = Bitmap.createScaledBitmap(mBitmap, mBitmap.getWidth()/3, mBitmap.getHeight()/3, false);

        Bitmap bitmap = blurBitmap(activity, overlay, 1);
        rootLayout.setAlpha(0f);

        Drawable drawable = new BitmapDrawable(bitmap);
        rootLayout.setBackgroundDrawable(drawable);
        fadeAlpha(rootLayout, 0, 1, animDuration);
    }

    /**
     * Below API 17 the input comes back unblurred.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {

        Bitmap result = bitmap;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result = blurWithRenderScript(context, bitmap, radius);
        }
        return result;
    }

    /**
     * 使用RenderScript对图片进行模糊处理
     *
     * @param context    应用程序的上下文
     * @param background 需要模糊的图片
     * @param radius     模糊的半径
     * @return 高斯模糊后的图片
     */
    public static Bitmap blurWithRenderScript(Context context, Bitmap background, int radius) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

            //此代码有兼容性问题, 只能在api17以上的版本使用
            Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(),
                    Bitmap.Config.ARGB_8888);

            RenderScript rs = RenderScript.create(context);

            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs,
                    Element.U8_4(rs));

            Allocation allIn = Allocation.createFromBitmap(rs, background);
            Allocation allOut = Allocation.createFromBitmap(rs, bitmap);

            blurScript.setRadius(radius);

            blurScript.setInput(allIn);
            blurScript.forEach(allOut);

            allOut.copyTo(bitmap);
            // The input bitmap is recycled, so callers must use only the returned bitmap
            // afterwards.
            background.recycle();
            rs.destroy();
            return bitmap;

        }

        return background;

    }

    /**
     * Ignored while an animation runs or once the popup is no longer shown. The listener is told at
     * once, with false, before the view is removed.
     */
    public void dismiss() {
        Log.i("Log.i","dismissPopupWindow: "+ animating);

        // These reset even when the call is ignored by the guard below.
        cachedX = cachedY = cachedHeight = 0;
        if (animating || !shown) return;
        animating = true;
        shown = false;
        // Grows 0.95 to 1 over 83 ms, then fades the layer and shrinks the panel to 0 together
        // over 250 ms before removing it.
        scaleOut(mLinearLayout, 0.95f, 1f, 83, true);

        if (dismissListener != null) dismissListener.onDismiss(false);

    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public ViewGroup getPopupLayout() {
        return mLinearLayout;
    }

    public boolean isShown() {
        return shown;
    }

    private void fadeAlpha(final View v, int fromA, int toA, int duration) {
        // Takes ints, so callers can pass only whole alpha values such as 0 and 1.
        ValueAnimator va = ValueAnimator.ofFloat(fromA, toA).setDuration(duration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float progress = (Float) animator.getAnimatedValue();
                v.setAlpha(progress);
            }
        });
        va.start();
    }

    DismissListener dismissListener;

    /**
     * With startCallback true, the end of this run starts a second run from t to 0.95 over 83 ms;
     * the second run clears animating.
     */
    private void scaleIn(final View v, float f, final float t, int duration,
                         final boolean startCallback) {

        ValueAnimator va = ValueAnimator.ofFloat(f, t).setDuration(duration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float scale = (Float) animator.getAnimatedValue();
                // Below the anchor the panel scales from its top-right corner; above it, the
                // view's default pivot applies.
                if (!positionedAbove) {
                    v.setPivotX(v.getWidth());
                    v.setPivotY(0);
                }
                v.setScaleX(scale);
                v.setScaleY(scale);

            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                if (startCallback) {
                    scaleIn(v, t, 0.95f, 83, false);
                }else {
                    animating = false;
                }
            }

        });
        va.start();
    }

    /**
     * With startCallback true, the first stage ends by starting the fade and the shrink to 0; the
     * second stage removes the layer.
     */
    public void scaleOut(final View v, float f, final float t, int duration,
                         final boolean startCallback) {
        ValueAnimator va = ValueAnimator.ofFloat(f, t).setDuration(duration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                if (!positionedAbove) {
                    v.setPivotX(v.getWidth());
                    v.setPivotY(0);
                }
                v.setScaleX(scale);
                v.setScaleY(scale);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                if (startCallback) {
                    fadeAlpha(rootLayout, 1, 0, animDuration);
                    scaleOut(v, t, 0f, animDuration, false);
                } else {
                    try {
                        // Exceptions from removal are caught so animating is still cleared and
                        // later calls are not blocked.
                        windowManager.removeViewImmediate(rootLayout);//隐藏
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    animating = false;
                }
            }
        });
        va.start();
    }



    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The only call site here passes false.
     */
    public interface DismissListener {
        void onDismiss(boolean byInterceptTouchEvent);
    }

}
