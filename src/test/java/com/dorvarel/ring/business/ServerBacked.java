package com.dorvarel.ring.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.business.action.RingRequestService;
import com.dorvarel.ring.business.cache.CacheManager;
import com.dorvarel.ring.server.ApiServer;
import com.gallafen.MainHandler;
import com.gallafen.MainLooper;
import com.gallafen.service.ActionException;
import com.gallafen.task.mark.TaskMark;
import com.gallafen.task2.ActionListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Calls go through the application's own BusinessModule and RingRequestService to a fresh
 * ApiServer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerBacked {

    protected ApiServer server;
    protected MainApplication app;
    protected RingRequestService service;
    protected CacheManager cache;
    /** The application messages sent so far, what and obj. */
    protected final List<Message> messages = new ArrayList<>();

    /** What the listener was told. */
    protected static class Answer implements ActionListener {
        TaskMark mark;
        ActionException exception;

        @Override
        public void onResult(TaskMark taskMark, ActionException exception, Object tag) {
            this.mark = taskMark;
            this.exception = exception;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        System.setProperty("ring.server", server.address());
        app = (MainApplication) RuntimeEnvironment.getApplication();
        service = app.getBusinessModule().getServiceWrapper();
        cache = app.getBusinessModule().getCacheManager();
        app.addListener(new MainHandler() {
            @Override
            public void handleMessage(Message message) {
                messages.add(Message.obtain(message));
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ring.server");
    }

    /** Starts the call, runs the main looper until its listener is told and returns the answer. */
    protected Answer call(Consumer<ActionListener> request) throws InterruptedException {
        Answer answer = new Answer();
        request.accept(answer);
        MainLooper.idleUntil(() -> answer.mark != null);
        // messages the handler sent after telling the listener
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** A call the server answers with success: its mark, status 0. */
    protected TaskMark ok(Consumer<ActionListener> request) throws InterruptedException {
        Answer answer = call(request);
        assertNull(answer.exception);
        assertEquals(TaskMark.STATUS_DONE, answer.mark.getTaskStatus());
        return answer.mark;
    }

    protected boolean sent(int what) {
        for (Message message : messages) {
            if (message.what == what) {
                return true;
            }
        }
        return false;
    }

    /** Logs the phone's user in with the code the server sent it. */
    protected void login(String phone) throws InterruptedException {
        ok(l -> service.sendVerificationCode(l, phone));
        ok(l -> service.userLogin(l, phone, server.lastCode(phone)));
    }
}
