/*
 * Wraps another ThreadFactory and adjusts each thread it makes: it renames the thread from a
 * format string and a shared counter, and sets its daemon flag. Either step is skipped when its
 * setting is null.
 */
package app.tasks;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate;
    public final Boolean daemon;
    public final AtomicLong counter;
    public final String nameFormat;

    public NamedThreadFactory(ThreadFactory threadFactory, String str, AtomicLong atomicLong, Boolean bool) {
        this.delegate = threadFactory;
        this.nameFormat = str;
        this.counter = atomicLong;
        this.daemon = bool;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        ThreadFactory threadFactory = this.delegate;
        String str = this.nameFormat;
        Thread thread = threadFactory.newThread(runnable);
        // A null thread from the delegate fails here with NullPointerException.
        Objects.requireNonNull(thread);
        if (str != null) {
            AtomicLong atomicLong = this.counter;
            Objects.requireNonNull(atomicLong);
            // The format gets one long, the counter's value before it is incremented. For example,
            // "w-%d" with the counter at 3 names the thread w-3 and leaves the counter at 4.
            thread.setName(String.format(Locale.ROOT, str, Long.valueOf(atomicLong.getAndIncrement())));
        }
        Boolean bool = this.daemon;
        if (bool != null) {
            thread.setDaemon(bool.booleanValue());
        }
        return thread;
    }
}
