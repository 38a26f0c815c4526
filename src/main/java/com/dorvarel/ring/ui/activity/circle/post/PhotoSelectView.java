/*
 * Builds a full-screen popup from view_photo_pop and adds it straight to the WindowManager. show
 * is the only public entry point: it sets up the window params, the option list and the background
 * click, then adds the root view and gives it focus. Choosing option 1 posts an UploadInfo with
 * code 6011 on the default EventBus, and option 0 posts one with 6012. Any option click or tap on
 * the background removes the popup again.
 */
package com.dorvarel.ring.ui.activity.circle.post;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.UploadInfo;

import org.greenrobot.eventbus.EventBus;

public class PhotoSelectView {
    @BindView(R.id.contentRecyclerView)
    RecyclerView mContentRecycleView;
    @BindView(R.id.viewPopBg)
    RelativeLayout mViewPopBg;
    private View rootView;
    private Context context;
    private float downX;
    private float downY;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private PhotoSelectAdapter adapter;
    private int type;

    public PhotoSelectView(Context context, int type) {
        this.context = context;
        this.type = type;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_photo_pop, null);
        ButterKnife.bind(this, rootView);
    }

    private void setupRecyclerView() {
        mContentRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mContentRecycleView.setNestedScrollingEnabled(false);
        // A new adapter is built on each call, with the type given to the constructor.
        adapter = new PhotoSelectAdapter(context, type);
        adapter.setItemClickListener(new PhotoSelectAdapter.OnPhotoOptionClickListener() {
            @Override
            public void onOptionClick(View photoOptionView, String option, int position) {
                if (position == 1) {
                    UploadInfo uploadInfo = new UploadInfo("", 6011);
                    EventBus.getDefault().post(uploadInfo);
                } else if (position == 0) {
                    UploadInfo uploadInfo = new UploadInfo("", 6012);
                    EventBus.getDefault().post(uploadInfo);
                }
                // windowManager is assigned in show, and these click handlers are only attached
                // from show, so it is set by the time a click arrives.
                windowManager.removeViewImmediate(rootView);

            }
        });
        mContentRecycleView.setAdapter(adapter);
    }

    private void setupBackgroundClick() {
        mViewPopBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowManager.removeViewImmediate(rootView);
            }
        });
    }

    private void setupWindowParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // RGBA_8888 gives the window an alpha channel, so see-through parts of the layout stay
        // see-through.
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        setupRecyclerView();
        setupBackgroundClick();
    }

    public void show() {
        // Must run before addView, because it creates the layoutParams that addView uses.
        setupWindowParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(rootView, layoutParams);
        // Making the root view focusable and requesting focus moves key and touch focus to the
        // popup once it has been added.
        rootView.setFocusable( true );
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.requestFocusFromTouch();
    }

}
