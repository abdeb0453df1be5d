package app.net;

import okhttp3.internal.Util;

// Runs the task under its own thread name and restores the previous name afterwards
public abstract class NamedRunnable implements Runnable {
    protected final String threadName;

    public NamedRunnable(String threadFormat, Object... args) {
        this.threadName = Util.format(threadFormat, args);
    }

    @Override
    public final void run() {
        String originalName = Thread.currentThread().getName();
        Thread.currentThread().setName(this.threadName);
        try {
            this.execute();
        } finally {
            Thread.currentThread().setName(originalName);
        }
    }

    protected abstract void execute();
}
