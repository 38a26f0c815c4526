/*
 * Base activity that binds views after every setContentView, sets up the status and navigation
 * bars on create, forwards activity results to the UMeng share API, and offers one reusable
 * progress dialog. setContentViewRaw sets a layout without running the view binding.
 */
package com.dorvarel.ring.ui.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.R;
import com.dorvarel.ring.image.statusbar.StatusBarUtils;
import com.gallafen.ui.AActivity;
import com.umeng.socialize.UMShareAPI;

public class BaseActivity extends AActivity<MainApplication> {
	private ProgressDialog progressDialog;

	public BaseActivity() {
		super();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding runs right after inflation, so subclasses can use bound fields as soon as
		// setContentView returns.
		bindViews();
	}

	public void setContentViewRaw(int layoutResID) {
		super.setContentView(layoutResID);
	}

	protected void bindViews() {
		ButterKnife.bind(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also passed to the share API, whatever its request code.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSystemBars();
		applyNavigationBarColor();
	}

	private void applyNavigationBarColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){ // 设置虚拟导航键背景色
			Window window = getWindow();
			window.setNavigationBarColor(getResources().getColor(R.color.bottom_tab_bg)); }
	}

	public void showProgressDialog(String msg) {
		// Created once on first use and reused; later calls only replace the message and show the
		// dialog again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgressDrawable(getResources().getDrawable(R.color.deep_blue));
		}

		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		// Does nothing if showProgressDialog was never called.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 设置沉浸式 View
	 */
	protected void initSystemBars() {
		// The translucent flag needs API 19, while the StatusBarUtils calls run on every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			setTranslucentStatusBar(true); //开启沉浸式状态栏
		StatusBarUtils.applyStatusBar(this);
		StatusBarUtils.applyStatusBar(this, true);
	}

	/**
	 * 设置状态栏沉浸式
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatusBar(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent-status bit and leaves the other window flags as
			// they are; setAttributes below applies the change.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
