/*
 * Base ExpandableListView whose three constructors each end by calling the overridable initView
 * hook, which is empty here. Because the hook runs inside the constructor, a subclass override
 * runs before that subclass's own field initializers.
 */
package com.gallafen.ui.pinned;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public abstract class BaseExpandableListView extends ExpandableListView {
	
	public BaseExpandableListView(Context context) {
		super(context);
		initView();
	}
	
	public BaseExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public BaseExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public void initView() {
	}
	
}
