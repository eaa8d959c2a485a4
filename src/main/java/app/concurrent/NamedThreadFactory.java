package app.concurrent;

import androidx.annotation.NonNull;


import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * This class is a simple implementation of a {@link ThreadFactory ThreadFactory}.
 * The default thread pool priority is set to {@link android.os.Process#THREAD_PRIORITY_DEFAULT}.
 */
public class NamedThreadFactory implements ThreadFactory {

    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;

    /**
     * Construct a new ThreadFactory based on the specified name.
     *
     * @param name The identifier of the thread
     */
    public NamedThreadFactory(@NonNull String name) {
        Objects.requireNonNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    @NonNull
    public final Thread newThread(@NonNull Runnable runnable) {
        // The wrapper sets the priority on the worker thread itself as it starts, before the task
        // runs.
        final Runnable wrappedRunnable = new PriorityRunnable(runnable, 0);
        final Thread thread = defaultFactory.newThread(wrappedRunnable);
        // Every thread from this factory gets the same name, replacing the name the default
        // factory gave it.
        thread.setName(name);
        return thread;
    }
}
