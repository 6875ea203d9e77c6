// Stands in for the Cockroach crash guard library (com.wanjian.cockroach), which the registry does not serve.
package com.wanjian.cockroach;

import android.content.Context;
import android.os.Looper;

/**
 * Crash guard: takes over the default uncaught-exception handler so that an exception on any thread goes to an
 * {@link ExceptionHandler} instead of killing the app. When the main thread crashes, its message loop is started
 * again and later exceptions on it are caught and reported one by one.
 */
public final class Cockroach {

    private static ExceptionHandler sExceptionHandler;
    private static boolean sSafeMode;

    private Cockroach() {
    }

    public static synchronized void install(Context context, ExceptionHandler exceptionHandler) {
        sExceptionHandler = exceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (thread != Looper.getMainLooper().getThread()) {
                    sExceptionHandler.onUncaughtExceptionHappened(thread, throwable);
                    return;
                }
                if (isLifecycleException(throwable)) {
                    sExceptionHandler.onMayBeBlackScreen(throwable);
                    return;
                }
                sExceptionHandler.onUncaughtExceptionHappened(thread, throwable);
                if (!sSafeMode) {
                    sSafeMode = true;
                    sExceptionHandler.onEnterSafeMode();
                    keepMainLoopRunning();
                }
            }
        });
    }

    /** Runs the main thread's message loop again, catching what escapes from it, until a lifecycle crash. */
    private static void keepMainLoopRunning() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                if (isLifecycleException(e)) {
                    sExceptionHandler.onMayBeBlackScreen(e);
                    return;
                }
                sExceptionHandler.onBandageExceptionHappened(e);
            }
        }
    }

    /** Whether the throwable (or one of its causes) came out of ActivityThread launching, resuming, pausing... an activity. */
    private static boolean isLifecycleException(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if ("android.app.ActivityThread".equals(element.getClassName())
                        && element.getMethodName().matches("(handle|perform)\\w*Activity\\w*")) {
                    return true;
                }
            }
        }
        return false;
    }
}
