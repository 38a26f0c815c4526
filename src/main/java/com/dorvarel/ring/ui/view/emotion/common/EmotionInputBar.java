package com.dorvarel.ring.ui.view.emotion.common;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Switches the input area between the soft keyboard and the emotion panel. The emotion button opens
 * the panel in place of the keyboard and closes it back to the keyboard; touching the EditText while
 * the panel is open does the same, and with the panel closed tells the listener onEmotionClosed, as
 * the keyboard is the input then. Meanwhile the root view keeps its height, so the screen does not
 * jump while one gives way to the other. The listener hears each opening and closing of the panel.
 */
public class EmotionInputBar {
    private static final long UNLOCK_DELAY_MS = 200;

    private InputMethodManager inputManager;
    private LinearLayout emotionLayout;
    private View rootView;
    private EditText editText;
    private EmotionInputListener emotionInputListener;
    private boolean rootLocked;
    private int rootHeight;

    private EmotionInputBar() {
    }

    public static Builder create(Activity activity) {
        return new Builder(activity);
    }

    public boolean isShowing() {
        return emotionLayout.getVisibility() == View.VISIBLE;
    }

    public void setEmotionInputListener(EmotionInputListener emotionInputListener) {
        this.emotionInputListener = emotionInputListener;
    }

    /**
     * Does nothing, and tells nobody, when the panel is already closed.
     */
    public void hideEmotionPanel() {
        if (isShowing()) {
            emotionLayout.setVisibility(View.GONE);
            if (emotionInputListener != null) {
                emotionInputListener.onEmotionClosed();
            }
        }
    }

    public void hideSoftInput() {
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Closes the panel if open, focuses the EditText and opens the keyboard.
     */
    public void openInput() {
        hideEmotionPanel();
        requestInputFocus();
        inputManager.showSoftInput(editText, 0);
    }

    public void requestInputFocus() {
        editText.requestFocus();
    }

    private void showEmotionPanel() {
        emotionLayout.setVisibility(View.VISIBLE);
        if (emotionInputListener != null) {
            emotionInputListener.onEmotionOpened();
        }
    }

    private void onEmotionButtonClick() {
        lockRootHeight();
        if (isShowing()) {
            openInput();
        } else {
            hideSoftInput();
            showEmotionPanel();
        }
        unlockRootHeightDelayed();
    }

    private void lockRootHeight() {
        if (rootView == null || rootLocked) {
            return;
        }
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params != null) {
            rootHeight = params.height;
            params.height = rootView.getHeight();
            rootView.setLayoutParams(params);
            rootLocked = true;
        }
    }

    private void unlockRootHeightDelayed() {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rootLocked) {
                    ViewGroup.LayoutParams params = rootView.getLayoutParams();
                    params.height = rootHeight;
                    rootView.setLayoutParams(params);
                    rootLocked = false;
                }
            }
        }, UNLOCK_DELAY_MS);
    }

    public static class Builder {
        private EmotionInputBar bar = new EmotionInputBar();
        private ImageView emotionButton;

        private Builder(Activity activity) {
            bar.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        public Builder setEmotionLayout(LinearLayout emotionLayout) {
            bar.emotionLayout = emotionLayout;
            return this;
        }

        /**
         * The view whose height is held while switching; may be null.
         */
        public Builder setRootView(View rootView) {
            bar.rootView = rootView;
            return this;
        }

        public Builder setEditText(EditText editText) {
            bar.editText = editText;
            return this;
        }

        public Builder setEmotionButton(ImageView emotionButton) {
            this.emotionButton = emotionButton;
            return this;
        }

        /**
         * The panel starts closed.
         */
        public EmotionInputBar build() {
            final EmotionInputBar inputBar = bar;
            inputBar.emotionLayout.setVisibility(View.GONE);
            inputBar.editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP && inputBar.isShowing()) {
                        inputBar.lockRootHeight();
                        inputBar.openInput();
                        inputBar.unlockRootHeightDelayed();
                    } else if (event.getAction() == MotionEvent.ACTION_UP && inputBar.emotionInputListener != null) {
                        inputBar.emotionInputListener.onEmotionClosed();
                    }
                    return false;
                }
            });
            emotionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputBar.onEmotionButtonClick();
                }
            });
            return inputBar;
        }
    }

    public interface EmotionInputListener {
        void onEmotionOpened();

        void onEmotionClosed();
    }
}
