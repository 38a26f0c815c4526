package com.dorvarel.ring.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallafen.util.DensityUtil;

/**
 * Spinner with a message, shown over the screen while a request runs. A tap outside does not
 * close it.
 */
public class LoadingDialog extends Dialog {
    private TextView messageView;

    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dip2px(activity, 16);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        messageView.setPadding(padding, 0, 0, 0);
        content.addView(messageView);
        setContentView(content);
        setCanceledOnTouchOutside(false);
    }

    public void show(String message) {
        setMessage(message);
        show();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Hides the dialog when it shows, shows it when hidden.
     */
    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * For the end of the owning screen: closes the dialog if it still shows.
     */
    public void destroy() {
        if (isShowing()) {
            dismiss();
        }
    }
}
