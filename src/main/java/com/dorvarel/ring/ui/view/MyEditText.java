/*
 * An EditText that reports a released back key to a registered BackListener before the input
 * method handles it; the comment popup uses this to close itself.
 */
package com.dorvarel.ring.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyEditText extends EditText {

  private BackListener backListener;

  public MyEditText(Context context) {
    super(context);
  }

  public MyEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setBackListener(BackListener backListener) {
    this.backListener = backListener;
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // Only ACTION_UP notifies, so one back press calls onBack once, and returning false leaves the
    // key to normal handling such as hiding the keyboard.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        if (backListener != null) {
          backListener.onBack(this);
        }
      }
    }
    return false;
  }

  public interface BackListener {
    void onBack(TextView view);
  }
}
