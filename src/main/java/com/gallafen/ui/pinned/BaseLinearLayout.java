/*
 * Vertical LinearLayout base that keeps the application instance and gives subclasses two message
 * paths. One is synchronous and goes up the view tree to enclosing layouts and the hosting
 * activity. The other is queued through a lazily created Handler that calls onMessage back on this
 * layout. The show, hide, release and busy hooks are empty defaults for subclasses to override.
 */
package com.gallafen.ui.pinned;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.gallafen.AMApplication;
import com.gallafen.ui.AActivity;

import java.lang.ref.WeakReference;

public abstract class BaseLinearLayout<A extends AMApplication> extends LinearLayout {
	public final static String TAG = BaseLinearLayout.class.getSimpleName();
	
	protected A app;
	
	private MessageHandler handler;
	
	/**
	 * Holds its layout through a WeakReference, so queued messages do not keep the layout
	 * reachable; once the layout has been collected, arriving messages are dropped.
	 */
	private static class MessageHandler extends Handler {
	    
	    private final WeakReference<BaseLinearLayout> owner;
	    
	    public MessageHandler(BaseLinearLayout layout) {
	    	owner = new WeakReference<BaseLinearLayout>(layout);
	    }
	    
	    @Override
	    public void handleMessage(Message msg) {
	    	BaseLinearLayout layout = owner.get();
	    	if (layout != null) {
	    		layout.onMessage(msg);
	    	}
	    }
	}
	
	public BaseLinearLayout(Context context) {
		super(context);
		init();
	}
	
	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		app = (A) AMApplication.getInstance();
	}
	
	public void inflateLayout(int resource) {
		LayoutInflater.from(getContext()).inflate(resource, this);
	}
	
	public void setIndex(int index) {}
	
	protected void onShow() {}
	protected void onHide() {}
	protected void onRelease() {}
	protected boolean isBusy() { return false; }
	
	public void onMessage(Message msg) {}
	
	// passes the message to every enclosing BaseLinearLayout and then to the hosting activity
	protected void dispatchMessage(Message msg) {
		// The walk calls onMessage on enclosing layouts but never on this one, and it runs on the
		// caller's thread without any queuing.
		ViewParent parent = getParent();
		while(parent instanceof View) {
			if (parent instanceof BaseLinearLayout)
				((BaseLinearLayout)parent).onMessage(msg);
			parent = parent.getParent();			
		}		
		if (getContext() instanceof AActivity)
			((AActivity)getContext()).onMessage(msg);
	}
	
	protected void postMessage(Message msg) {
		// The Handler is created on first use with the no-argument constructor, so it binds to the
		// Looper of the thread making that first call, and messages are delivered on that thread.
		if (handler == null)
			handler = new MessageHandler(this);
		handler.sendMessage(msg);
	}
	
	protected void postEmptyMessage(int what) {
		if (handler == null)
			handler = new MessageHandler(this);
		handler.sendEmptyMessage(what);
	}
	
	protected void replaceDelayedMessage(int what, long delayMillis) {
		// Removing pending messages with the same what first leaves at most one queued, and each
		// call restarts its delay; removePendingMessages also creates the handler used on the next
		// line.
		removePendingMessages(what);
		handler.sendEmptyMessageDelayed(what, delayMillis);
	}
	
	protected void removePendingMessages(int what) {
		if (handler == null)
			handler = new MessageHandler(this);
		handler.removeMessages(what);
	}
	
}
