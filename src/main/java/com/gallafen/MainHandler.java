/*
 * Base for message listeners, bound to the main looper so its own queued messages run on the UI
 * thread; AMApplication calls its handleMessage directly.
 */
package com.gallafen;

import android.os.Handler;
import android.os.Looper;

public abstract class MainHandler extends Handler {
    public MainHandler() {
        super(Looper.getMainLooper());
    }
}
