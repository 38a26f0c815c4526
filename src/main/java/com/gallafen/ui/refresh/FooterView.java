package com.gallafen.ui.refresh;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The progress shown at the foot of a list while its next page loads.
 */
public class FooterView extends ProgressBar {
    public FooterView(Context context) {
        super(context);
    }
}
