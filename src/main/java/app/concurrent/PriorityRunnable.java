package app.concurrent;

import android.os.Process;

/**
 * This class is a target application {@link Runnable Runnable} specifying the priority of
 * the Thread in the Thread pool.
 */
final class PriorityRunnable implements Runnable {

    private final Runnable task;

    public PriorityRunnable(Runnable task, int priority) {
        this.task = task;
    }

    @Override
    public final void run() {
        // This runs on the pool thread, so it sets that thread's priority before the task,
        // whatever priority the thread inherited.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        task.run();
    }
}
