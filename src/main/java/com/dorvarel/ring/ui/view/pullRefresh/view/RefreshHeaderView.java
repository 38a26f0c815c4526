/*
 * A pull-to-refresh header whose visible height is the layout height of an inflated inner layout,
 * which starts at 0 so the header is hidden. Callers feed drag distance to pullHeader, which grows
 * or shrinks that height and switches between the pull and release states by comparing it with the
 * natural height measured at construction. On release, checkRelease either starts refreshing and
 * settles at the natural height or collapses to zero. showComplete then shows the done text and
 * after 200 ms calls resetHeader, which collapses the header and returns to the normal state 500
 * ms later.
 */
package com.dorvarel.ring.ui.view.pullRefresh.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvarel.ring.R;
import com.dorvarel.ring.ui.view.pullRefresh.load.CircleLoadingView;

public class RefreshHeaderView extends LinearLayout {
    LinearLayout headerView;
    private TextView                statusText;
    private ImageView               arrowImage;
    private CircleLoadingView progressView;

    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;

    /**
     * Natural height taken from the single measure in initView and never updated; it is both the
     * release threshold and the height held while refreshing.
     */
    private int headerHeight;
    public static final int STATE_NORMAL = 0; //正常状态
    public static final int STATE_REFRESHING = 2;//正在刷新
    public static final int STATE_COMPLETE = 3;//刷新完成
    /**
     * The numbering is ordered so that "state < STATE_REFRESHING" and "state <=
     * STATE_RELEASE_TO_REFRESH" mean not refreshing; renumbering the states breaks checkRelease
     * and pullHeader.
     */
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int ROTATE_ANGLE = 180;

    /**
     * Starts at 0, which is STATE_NORMAL, so a first setState(STATE_NORMAL) returns early and the
     * status text keeps whatever the layout holds.
     */
    private int state;

    public RefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        headerView = (LinearLayout) View.inflate(context, R.layout.head_recycleview_refresh, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // Added with height 0, so the header starts hidden; the visible height is this child's
        // height, not the outer view's.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);

        statusText = (TextView) findViewById(R.id.tv_y_recycleview_head_refresh_status);
        arrowImage = (ImageView) findViewById(R.id.iv_y_recycleview_head_refresh_status);
        progressView = (CircleLoadingView) findViewById(R.id.pb_y_recycleview_head_refresh_progressbar);

        // Both rotations pivot on the arrow's centre and keep their end angle, so up leaves the
        // arrow flipped at -180° and down brings it back to 0°.
        rotateUpAnimation = new RotateAnimation(0.0f, -ROTATE_ANGLE, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(180);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-ROTATE_ANGLE, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(180);
        rotateDownAnimation.setFillAfter(true);

        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headerHeight = getMeasuredHeight();

    }

    public void setState(int state) {
        // Repeating the current state does nothing, so the arrow animation is not restarted on
        // every move event.
        if (state == this.state) return;

        if (state == STATE_REFRESHING) {    //显示进度
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
        } else if (state == STATE_COMPLETE) {  //隐藏进度和图片
            arrowImage.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.INVISIBLE);
        } else {//显示箭头
            arrowImage.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.INVISIBLE);
        }
        // this.state still holds the old state here, and it picks the arrow animation: for example
        // RELEASE to NORMAL plays the rotate-down animation, while REFRESHING to NORMAL only
        // clears it.
        switch (state) {
            case STATE_NORMAL:
                if (this.state == STATE_RELEASE_TO_REFRESH) {
                    arrowImage.startAnimation(rotateDownAnimation);
                }
                if (this.state == STATE_REFRESHING) {
                    arrowImage.clearAnimation();
                }
                statusText.setText(getResources().getString(R.string.pull_to_refresh));
                break;
            case STATE_RELEASE_TO_REFRESH:
                if (this.state != STATE_RELEASE_TO_REFRESH) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnimation);
                    statusText.setText(getResources().getString(R.string.up_refresh));
                }
                break;
            case STATE_REFRESHING:
                statusText.setText(getResources().getString(R.string.refreshing));
                break;
            case STATE_COMPLETE:
                statusText.setText(getResources().getString(R.string.refresh_complete));
                break;

        }
        // Stored last so the branches above can still see the previous state.
        this.state = state;
    }

    public int getStatus() {
        return state;
    }

    public boolean checkRelease() {
        boolean released = false;
        // A refresh starts only when the header is pulled past its natural height and no refresh
        // or completion is showing; for example, with headerHeight 120, releasing at 150 in NORMAL
        // or RELEASE starts one.
        if (getVisibleHeight() > headerHeight && state < STATE_REFRESHING) {
            released = true;
            setState(STATE_REFRESHING);
        }
        // The height always animates: to headerHeight while refreshing, including a refresh
        // already running, and otherwise back to 0.
        animateVisibleHeight(state == STATE_REFRESHING ? headerHeight : 0);
        return released;
    }

    public void pullHeader(float delta) {
        // When the header is fully hidden, upward drags are ignored; once it is open, negative
        // deltas shrink it, and setVisibleHeight clamps the result at 0.
        if (getVisibleHeight() > 0 || delta > 0) {
            // The cast truncates delta toward zero, so a drag of less than one pixel per call adds
            // nothing.
            setVisibleHeight((int) delta + getVisibleHeight());
            if (state <= STATE_RELEASE_TO_REFRESH) { // 未处于刷新状态，更新箭头
                if (getVisibleHeight() > headerHeight) { // 达到临界点,显示松开刷新状态
                    setState(STATE_RELEASE_TO_REFRESH);
                } else { // 未达到临界点，显示下拉刷新状态
                    setState(STATE_NORMAL);
                }
            }
        }
    }

    public void animateVisibleHeight(final int h) {

        // Goes from the current layout height to h over 300 ms and writes each intermediate value
        // back through setVisibleHeight.
        ValueAnimator va = ValueAnimator.ofInt(getVisibleHeight(), h);
        va.setDuration(300).start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                setVisibleHeight(value);
            }
        });
        va.start();
    }

    public void resetHeader() {
        animateVisibleHeight(0);
        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread. The 500 ms delay lets the 300 ms collapse finish before the arrow reappears in
        // the normal state.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(STATE_NORMAL);
            }
        }, 500);
    }

    public void showComplete() {
        setState(STATE_COMPLETE);
        // Keeps the completion text visible for 200 ms before collapsing.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetHeader();
            }
        }, 200);
    }

    public int getVisibleHeight() {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        // Reads the params height directly, so it returns the last value set even before a layout
        // pass.
        return lp.height;
    }

    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }
}
