package com.dorvarel.ring.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.BusinessModule;
import com.dorvarel.ring.image.statusbar.ActivityUtils;
import com.gallafen.MainHandler;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {
	protected BusinessModule businessModule;
	protected MainApplication app;
	private boolean created;
	private FragmentHandler handler;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		created = true;
		dispatchUserVisibleHint(getUserVisibleHint());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Every hint passed to setUserVisibleHint() is also passed on for lazy loading.
		dispatchUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 这个方法主要是调用lazyLoad()
	 */
	public void dispatchUserVisibleHint(boolean isVisibleToUser) {
		// lazyLoad runs only after onActivityCreated() has set created. A visible hint that comes earlier is
		// passed on from there, and every later visible hint runs lazyLoad again.
		if (created && isVisibleToUser) {
			lazyLoad();
		}
	}

	@Nullable
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		app = (MainApplication) getActivity().getApplication();
		businessModule = app.getBusinessModule();

		handler = new FragmentHandler(this);
		// Each call creates and registers a new handler with the application. onDestroyView() removes the one
		// currently held.
		MainApplication.getInstance().addListener(handler);

		applyNavigationBarColor();
		ActivityUtils.setStatusBarMode(getActivity(), true);

		View contentView = createContentView(inflater, container, savedInstanceState);
		// A null view skips both binding and initViews.
		if (contentView != null) { ButterKnife.bind(this, contentView); initViews(contentView); }

		return contentView;
	}

	private void applyNavigationBarColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){ // 设置虚拟导航键背景色
			Window window = getActivity().getWindow();
			window.setNavigationBarColor(getResources().getColor(R.color.bottom_tab_bg)); }
	}

	@Override
	public void onDestroyView() {
		if (handler != null) { MainApplication.getInstance().removeListener(handler); }
		super.onDestroyView();
	}

	/**
	 * Empty by default. Subclasses override it to receive the handler's messages.
	 */
	public void dispatchMessage(Message msg) {

	}

	public abstract void lazyLoad();

	/**
	 * 加载Fragment的View
	 */
	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/**
	 * 初始化控件
	 */
	protected abstract void initViews(View view);

	private static class FragmentHandler extends MainHandler {
		/**
		 * A weak reference, so the handler held by the application does not keep the fragment
		 * alive.
		 */
		private final WeakReference<BaseFragment> fragmentRef;

		public FragmentHandler(BaseFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseFragment fragment = fragmentRef.get();
			// Messages are dropped once the fragment has been collected or isRemoving() returns true. Every
			// other message, whatever its code, reaches dispatchMessage.
			if (fragment != null && !fragment.isRemoving()) {
				switch (msg.what) {
					default:
						fragment.dispatchMessage(msg);
				}
			}
		}
	}
}
