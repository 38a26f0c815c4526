/*
 * Image view whose drawing is clipped by a RoundViewHelper. The helper is told the view size after
 * each layout and clips the canvas before every draw.
 */
package com.dorvarel.ring.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImage extends ImageView {
    private RoundViewHelper roundHelper;

    public RoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Every constructor creates the helper, so it is already set when layout or draw first
        // runs.
        if (null == roundHelper) {
            roundHelper = new RoundViewHelper(this, getContext());
        }
    }

    public RoundImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (null == roundHelper) {
            roundHelper = new RoundViewHelper(this, getContext());
        }
    }

    public RoundImage(Context context) {
        super(context);

        if (null == roundHelper) {
            roundHelper = new RoundViewHelper(this, getContext());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();

        roundHelper.setSize(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        roundHelper.clipCanvas(canvas);

        super.draw(canvas);

        // Pops a saved canvas state after the content is drawn, so clipCanvas must leave exactly
        // one saved state on the canvas for this call to balance.
        canvas.restore();
    }

}
