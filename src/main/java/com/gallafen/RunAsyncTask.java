/*
 * Runs doInBackground on a shared thread pool and delivers progress, results and cancellation
 * through a static handler that invokes the callbacks. execute moves the task from PENDING to
 * RUNNING, calls onPreExecute on the caller's thread, hands the params to the worker and submits
 * the FutureTask. When the future completes, done posts either the result or a cancellation
 * message. The handler then calls finish, which runs onPostExecute and marks the task FINISHED, so
 * a task can be executed only once.
 */
package com.gallafen;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RunAsyncTask<Params, Progress, Result> {
    private static final String LOG_TAG = RunAsyncTask.class.getSimpleName();

    private static final int CORE_POOL_SIZE = 6;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_SECONDS = 10;

    /**
     * Holds at most 128 waiting tasks. The pool adds threads beyond the 6 core threads only when
     * this queue is full, up to 128 threads, so with 6 running and 128 queued the next task starts
     * a 7th thread; past that, submissions are rejected with RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(RunAsyncTask.QUEUE_CAPACITY);

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "ThreadTask->c #" + this.threadNumber.getAndIncrement());
        }
    };

    /**
     * Shared by all tasks; idle threads beyond the core ones end after 10 s.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue, threadFactory);

    private static final int QUEUE_CAPACITY = 128;

    private static final int MESSAGE_POST_RESULT = 1;
    private static final int MESSAGE_POST_PROGRESS = 2;
    private static final int MESSAGE_POST_CANCELLED = 3;

    /**
     * One handler for all tasks, created without a looper, so it binds to the looper of the thread
     * that first loads this class; that thread must therefore have a looper.
     */
    private static final ResultHandler internalHandler = new ResultHandler();

    private volatile RunAsyncTask.Status status = RunAsyncTask.Status.PENDING;

    private final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            // Lowers the worker thread to background priority before running the task body.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            return RunAsyncTask.this.doInBackground(this.params);
        }
    };

    private final FutureTask<Result> future;

    public final RunAsyncTask.Status getStatus() {
        return this.status;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    public final Result getWithTimeout(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(timeout, unit);
    }

    public final RunAsyncTask<Params, Progress, Result> execute(Params... params) {
        // Only PENDING passes; a second execute throws whether the task is still running or
        // finished.
        if (this.status != RunAsyncTask.Status.PENDING) {
            switch (this.status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                default:
                    break;
            }
        }

        this.status = RunAsyncTask.Status.RUNNING;
        this.onPreExecute();
        // Stored before submission, so the worker thread sees these params when call runs.
        this.worker.params = params;
        executor.execute(this.future);
        return this;
    }

    protected final void publishProgress(Progress... values) {
        // Queued to the handler, so onProgressUpdate runs on the handler's thread, not the
        // worker's.
        internalHandler.obtainMessage(MESSAGE_POST_PROGRESS, new RunAsyncTask.TaskResult(this, values)).sendToTarget();
    }

    private void finish(Result result) {
        // onPostExecute receives null if the future was cancelled.
        this.onPostExecute(this.isCancelled() ? null : result);
        this.status = RunAsyncTask.Status.FINISHED;
    }

    public RunAsyncTask() {
        this.future = new FutureTask<Result>(this.worker) {
            @Override
            protected void done() {
                Object result = null;

                try {
                    // Does not block, because done runs only after the future has completed.
                    result = this.get();
                } catch (InterruptedException ex) {
                    Log.w(RunAsyncTask.LOG_TAG, ex);
                } catch (ExecutionException ex) {
                    // A failure in doInBackground is rethrown on the worker thread, and
                    // onPostExecute never runs.
                    throw new RuntimeException("An error occured while executing doInBackground()", ex.getCause());
                } catch (CancellationException ex) {
                    // Cancellation posts MESSAGE_POST_CANCELLED, which calls onCancelled with no result.
                    RunAsyncTask.internalHandler.obtainMessage(MESSAGE_POST_CANCELLED, new RunAsyncTask.TaskResult(RunAsyncTask.this, (Object[]) null)).sendToTarget();
                    return;
                } catch (Throwable ex) {
                    throw new RuntimeException("An error occured while executing doInBackground()", ex);
                }

                // The result is wrapped in a one-element array; ResultHandler unpacks data[0].
                RunAsyncTask.internalHandler.obtainMessage(MESSAGE_POST_RESULT, new RunAsyncTask.TaskResult(RunAsyncTask.this, new Object[]{result})).sendToTarget();
            }
        };
    }

    public static enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    /**
     * Callable that carries the params array, filled by execute just before submission.
     */
    private abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;

        private WorkerCallable() {
        }
    }

    private static class ResultHandler extends Handler {
        private ResultHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            RunAsyncTask.TaskResult result = (RunAsyncTask.TaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // Routes each message to its task: the result to finish, progress values to
                    // onProgressUpdate, and cancellation to onCancelled.
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
                case MESSAGE_POST_CANCELLED:
                    result.task.onCancelled();
            }

        }
    }

    /**
     * Pairs a task with its payload so that one static handler can serve every task.
     */
    private static class TaskResult<Data> {
        final RunAsyncTask task;
        final Data[] data;

        TaskResult(RunAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
}
