/*
 * Connects a BottomCommentView to its child views. The constructor finds the emotion button and
 * the input layout under source, fills mEmotionBtn, and points both views' clicks at the view's
 * handlers. unbind later clears the field and both listeners.
 */
package com.dorvarel.ring.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvarel.ring.R;

public class BottomCommentView_ViewBinding implements Unbinder {
    private BottomCommentView target;

    private View emotionBtnView;

    private View inputRelativelayoutView;

    /**
     * Uses the view as its own search root, which works because its layout is inflated into
     * itself.
     */
    @UiThread
    public BottomCommentView_ViewBinding(BottomCommentView target) {
        this(target, target);
    }

    @UiThread
    public BottomCommentView_ViewBinding(final BottomCommentView target, View source) {
        this.target = target;

        View view;
        // Both ids are required; a missing one throws with the quoted description naming the field
        // or method it was meant for.
        view = Utils.findRequiredView(source, R.id.emotionBtn, "field 'mEmotionBtn' and method 'onEmotionBtnClick'");
        target.mEmotionBtn = Utils.castView(view, R.id.emotionBtn, "field 'mEmotionBtn'", ImageView.class);
        emotionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmotionBtnClick();
            }
        });
        // The input layout has no field, so its View is kept only so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.inputRelativelayout, "method 'onInputRelativeLayoutClick'");
        inputRelativelayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInputRelativeLayoutClick();
            }
        });
    }

    /**
     * A second call throws IllegalStateException because the first call nulls target.
     */
    @Override
    @CallSuper
    public void unbind() {
        BottomCommentView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmotionBtn = null;

        emotionBtnView.setOnClickListener(null);
        emotionBtnView = null;
        inputRelativelayoutView.setOnClickListener(null);
        inputRelativelayoutView = null;
    }
}
