package bies.ar.monplanning.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs work on one background thread, shared by the app so that database reads keep their order,
 * and posts results back to the main thread.
 */
public class ApplicationExecutors {

    private static final Executor background = Executors.newSingleThreadExecutor();
    private final Executor mainThread;

    public ApplicationExecutors() {
        Handler handler = new Handler(Looper.getMainLooper());
        mainThread = handler::post;
    }

    public Executor getBackground() {
        return background;
    }

    public Executor getMainThread() {
        return mainThread;
    }
}
