/*
 * Tests ActionInvoker tasks end to end. The test Invoker calls createTask with a method name and
 * starts it on the Service with the given arguments. The test Handler stores what run receives,
 * and the Listener records the mark, exception and thread of its onResult call.
 * MainLooper.idleUntil waits until the listener has been called. The tests check four things: the
 * call runs off the main thread with delivery on the main thread; an ActionException fails the
 * mark and skips run; ActionTaskRunner's per-mark registration after overlapping tasks; and
 * toString on marks that depend on each other.
 */
package com.gallafen.task2;

import android.os.Looper;

import com.gallafen.MainLooper;
import com.gallafen.handler.TaskResultHandler;
import com.gallafen.service.ActionException;
import com.gallafen.service.ServiceListener;
import com.gallafen.task.mark.TaskMark;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActionInvokerTest {

    /**
     * echo records the thread it ran on and appends "!". await blocks until the test counts the
     * latch down, which keeps a task running. refuse always throws SESSION_ERROR.
     */
    public static class Service implements ServiceListener {
        /**
         * Written on the task's thread and read on the test thread, so it is volatile.
         */
        volatile Thread thread;

        public String echo(String text) {
            thread = Thread.currentThread();
            return text + "!";
        }

        public String await(CountDownLatch latch) throws InterruptedException {
            latch.await();
            return "done";
        }

        public String refuse(String text) throws ActionException {
            throw new ActionException(ActionException.SESSION_ERROR, "no session");
        }
    }

    /**
     * Stores the result that run receives, and sets ran so a test can tell that run was never
     * called. onFinish is left empty.
     */
    static class Handler extends TaskResultHandler {
        Object result;
        boolean ran;

        Handler(ActionListener listener) {
            super(null, listener);
        }

        @Override
        public void run(ActionResult actionResult) {
            ran = true;
            result = actionResult.getResult();
        }

        @Override
        protected void onFinish(ActionResult actionResult) {
        }

        @Override
        public String getTaskName() {
            return "test";
        }
    }

    static class Invoker extends ActionInvoker {
        Invoker(Service service) {
            super(null, service);
        }

        Handler call(String method, ActionListener listener, TaskMark mark, Object... args) {
            Handler handler = new Handler(listener);
            // start runs the named method of the invoker's service with args. For example,
            // call("echo", listener, mark, "hi") runs echo("hi"), so handler.result becomes "hi!".
            createTask(handler, mark, method, null).start(service, args);
            return handler;
        }
    }

    static class Listener implements ActionListener {
        TaskMark mark;
        ActionException exception;
        Thread thread;

        @Override
        public void onResult(TaskMark taskMark, ActionException exception, Object tag) {
            this.mark = taskMark;
            this.exception = exception;
            this.thread = Thread.currentThread();
        }
    }

    private final Service service = new Service();
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own mark.
     */
    private final TaskMark mark = new TaskMark() {
    };

    @Test
    public void runsTheNamedMethodInTheBackgroundAndDeliversOnTheMainThread() {
        Listener listener = new Listener();
        Handler handler = new Invoker(service).call("echo", listener, mark, "hi");

        MainLooper.idleUntil(() -> listener.mark != null);
        // echo recorded its thread while it ran, so this shows the method ran off the main thread.
        // The listener's thread shows that delivery happened on it.
        assertNotSame(Looper.getMainLooper().getThread(), service.thread);
        assertSame(Looper.getMainLooper().getThread(), listener.thread);
        assertEquals("hi!", handler.result);
        assertEquals(TaskMark.STATUS_DONE, mark.getTaskStatus());
        assertNull(listener.exception);
    }

    @Test
    public void anActionExceptionFailsTheMarkAndReachesTheListener() {
        Listener listener = new Listener();
        Handler handler = new Invoker(service).call("refuse", listener, mark, "hi");

        MainLooper.idleUntil(() -> listener.mark != null);
        assertEquals(TaskMark.STATUS_FAILED, mark.getTaskStatus());
        assertEquals(ActionException.SESSION_ERROR, listener.exception.getExCode());
        // When the action throws, the handler's run is never reached, so ran stays false.
        assertEquals(false, handler.ran);
    }

    @Test
    public void aRunnerThatEndsLeavesALaterRunnerOfTheSameMarkRegistered() {
        Listener first = new Listener();
        Listener second = new Listener();
        CountDownLatch latch = new CountDownLatch(1);
        Invoker invoker = new Invoker(service);
        // Both calls share one mark. echo finishes while await is still blocked on the latch, so
        // the mark must still count as running after the first runner ends. Only after the latch
        // opens and the second task finishes may the mark leave the registry.
        invoker.call("echo", first, mark, "hi");
        invoker.call("await", second, mark, latch);

        MainLooper.idleUntil(() -> first.mark != null);
        assertTrue(ActionTaskRunner.isRunning(mark));
        latch.countDown();
        MainLooper.idleUntil(() -> second.mark != null);
        assertFalse(ActionTaskRunner.isRunning(mark));
    }

    @Test
    public void marksThatDependOnEachOtherPrint() {
        TaskMark other = new TaskMark() {
        };
        // The two marks now depend on each other in a cycle. toString must still return, and only
        // its prefix is checked.
        mark.setDependTask(other);
        other.setDependTask(mark);
        assertTrue(mark.toString().startsWith("ATaskMark{taskStatus="));
    }
}
