package com.dorvarel.ring.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.business.request.TouristRequest;
import com.dorvarel.ring.image.CommonUtils;
import com.dorvarel.ring.image.ToastUtil;
import com.dorvarel.ring.ui.base.BaseActivity;
import com.gallafen.service.ActionException;
import com.gallafen.task2.ActionListener;
import com.gallafen.task.mark.TaskMark;

/**
 * Splash screen: stores a device id if none is saved, then opens MainActivity after
 * SPLASH_DELAY_MS and finishes itself.
 */
public class StartActivity extends BaseActivity implements ActionListener {
    private static final long SPLASH_DELAY_MS = 2000;
    private UserPreferences mUserManager;
    private BusinessModule mBusinessModule;
    private boolean mIsLoggedIn = true;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set it to be full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        // initData loads preferences, then goes straight on to the device id check and the
        // delayed start of MainActivity.
        initData();

    }


    private void initData() {
        mUserManager = BusinessProvider.getUserPreferences();
        mBusinessModule = BusinessProvider.getBusinessModule();

        mIsLoggedIn = mUserManager.isLoggedIn();
        checkGuestLogin();
    }



    private void goToMain() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash so back from MainActivity does not return here.
                finish();

            }
        }, SPLASH_DELAY_MS);
    }


    private void checkGuestLogin() {
        // The device id is written only once; an existing value is kept.
        if (mUserManager.getDeviceId() == null)
            mUserManager.setDeviceId(CommonUtils.getDeviceId(this));
        goToMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its delay opens nothing.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResult(TaskMark taskMark, ActionException e, Object extra) {
        // Only a TouristRequest with status 0 goes straight to goToMain; any other result reruns
        // checkGuestLogin, which also ends in goToMain.
        if (taskMark instanceof TouristRequest && taskMark.getTaskStatus() == 0) {//游客登录
            ToastUtil.show("游客登录成功");
            goToMain();
        } else {
            checkGuestLogin();
        }
    }
}
