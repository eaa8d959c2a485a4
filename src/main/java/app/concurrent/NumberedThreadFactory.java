package app.concurrent;

import androidx.annotation.NonNull;


import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class is a simple implementation of a {@link ThreadFactory ThreadFactory}.
 * The default thread pool priority is set to {@link android.os.Process#THREAD_PRIORITY_DEFAULT}.
 */
public class NumberedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger();
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;

    /**
     * Construct a new ThreadFactory based on the specified name.
     *
     * @param name The identifier of the group of threads
     * @see NamedThreadFactory#NamedThreadFactory(String)
     */
    public NumberedThreadFactory(@NonNull String name) {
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
        // The counter starts at 0, so a factory named "io" yields "io[0]", "io[1]", and so on. It
        // is atomic, so concurrent calls get distinct numbers. Past Integer.MAX_VALUE it wraps to
        // negative numbers.
        final int threadNumber = threadCounter.getAndIncrement();
        thread.setName(this.name + "[" + threadNumber + "]");
        return thread;
    }
}
