package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;


import java.util.concurrent.Executor;

/**
 * This class is an implementation of {@link Executor Executor} that
 * uses a {@link Handler Handler} to execute each submitted task.
 * Executed tasks will be queued and processed on the {@link Looper Looper} command queue.
 */
public class HandlerExecutor implements Executor {

    private final Handler handler;

    /**
     * Constructs an executor based on the passed {@code looper}.
     * If the passed {@code looper} corresponds to the main application thread,
     * the tasks will be executed on the main UI thread.
     *
     * @param looper The handler thread looper of the target thread this executor should execute on
     */
    public HandlerExecutor(@NonNull Looper looper) {
        // The handler is tied to the given looper, so tasks run on that looper's thread in the
        // order they were posted.
        handler = new Handler(looper);
    }

    @Override
    public final void execute(@NonNull Runnable runnable) {
        // Returns at once and the runnable runs later. The result of post is not checked; it is
        // false when the looper is quitting, and the task then never runs.
        handler.post(runnable);
    }
}
