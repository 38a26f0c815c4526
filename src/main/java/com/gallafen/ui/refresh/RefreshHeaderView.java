/*
 * Draws the pull-to-refresh header: an inflated layout with a pull icon, a state text that starts
 * hidden, and a frame-animated refreshing icon. The RefreshHeader callbacks move it through its
 * states. onPull starts the frames, onRelease changes the text and rotates the pull icon, and
 * onRefreshing hides the pull icon and starts the frames after a delay if they are not already
 * playing. Completion and cancellation both stop the frames later through a Handler on the calling
 * thread's looper.
 */
package com.gallafen.ui.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.ui.R;

public class RefreshHeaderView extends FrameLayout implements RefreshHeader {
    private ImageView pullIcon;
    private TextView stateText;
    private ImageView refreshingIcon;
    private RotateAnimation rotateAnimation;
    private AnimationDrawable frameAnimation;

    public RefreshHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The background is set to the animation resource and then read back as an AnimationDrawable,
     * so that cast depends on the resource being an animation list.
     */
    private void initViews(Context context) {
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
        View headerView = LayoutInflater.from(context).inflate(R.layout.pull_refresh_view, null);
        pullIcon = (ImageView) headerView.findViewById(R.id.pull_icon);
        refreshingIcon = (ImageView) headerView.findViewById(R.id.red_refreshing_icon);
        refreshingIcon.setBackgroundResource(R.drawable.loading_down_anim);
        stateText = (TextView) headerView.findViewById(R.id.state_tv);
        stateText.setVisibility(View.GONE);
        this.addView(headerView);
        frameAnimation = (AnimationDrawable) refreshingIcon.getBackground();
        if (frameAnimation != null) {
            // Passing true for restart rewinds the drawable to its first frame without starting
            // playback.
            frameAnimation.setVisible(true, true);
        }
    }

    @Override
    public void reset() {
        // Clears any running rotation before hiding the pull icon, then restores the pull prompt
        // text.
        pullIcon.clearAnimation();
        pullIcon.setVisibility(View.GONE);
        stateText.setText(R.string.pull_to_refresh);
    }

    @Override
    public void onPull(float pullDistance, float refreshHeight, PullRefreshLayout layout) {
        // Called on every pull movement. AnimationDrawable.start does nothing while the frames are
        // already running, so repeated calls keep a single playback going.
        if (frameAnimation != null) {
            frameAnimation.start();
        }
    }

    @Override
    public void onRelease() {
        stateText.setText(R.string.release_to_refresh);
        pullIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void onRefreshing() {
        pullIcon.clearAnimation();
        pullIcon.setVisibility(View.GONE);
        // When the frames are already running, for example because they were started during
        // onPull, they continue without interruption. Otherwise they start 200 ms later.
        if (!frameAnimation.isRunning()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    frameAnimation.start();
                }
            }, 200);
        }
        stateText.setText(R.string.refreshing);
    }

    private void applyRotateAnimation() {
        // Builds one full turn every 2000 ms about the icon's centre, with a linear pace, no end
        // to the repeats and a 10 ms start offset.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(2000);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillBefore(true);
        rotateAnimation.setStartOffset(10);
        refreshingIcon.setAnimation(rotateAnimation);
    }

    private void applyScaleAnimation() {
        AnimationSet scaleAnimSet = new AnimationSet(true);


        // Scales from zero up to a tenth of the icon's size about its centre, once per second,
        // with no end to the repeats.
        ScaleAnimation scale = new ScaleAnimation(0, 0.1f, 0, 0.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setFillBefore(true);
        scale.setDuration(1000);
        scaleAnimSet.addAnimation(scale);

        refreshingIcon.startAnimation(scaleAnimSet);
    }

    @Override
    public void onRefreshComplete() {
        stopAnimationDelayed(0);
    }

    private void stopAnimationDelayed(int delay) {
        // The posted task runs 500 ms later. It shows a fixed frame before stopping, so the header
        // rests on that frame and not on wherever playback happened to be.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (frameAnimation != null) {
                    frameAnimation.selectDrawable(8);
                    frameAnimation.stop();
                }
            }
        }, 500);
    }

    @Override
    public void onRefreshCancel() {
        // Cancelling ends the same way as completing, so the header looks the same after either
        // one.
        stopAnimationDelayed(0);
    }

}
