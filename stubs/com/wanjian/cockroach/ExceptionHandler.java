// Stands in for the Cockroach crash guard library (com.wanjian.cockroach), which the registry does not serve.
package com.wanjian.cockroach;

/**
 * Callbacks of the crash guard installed by {@link Cockroach#install}. Subclasses decide what the user sees.
 */
public abstract class ExceptionHandler {

    /**
     * An exception escaped a thread. For the main thread this is the first crash, after which the guard keeps
     * the main loop running ("safe mode"); other threads simply end.
     */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** An exception thrown on the main thread while in safe mode was caught and the main loop goes on. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /** The main thread crashed for the first time and the guard now keeps its loop running. */
    protected abstract void onEnterSafeMode();

    /**
     * The main thread crashed inside an activity lifecycle step: carrying on would likely leave a blank screen,
     * so the handler should end the app.
     */
    protected abstract void onMayBeBlackScreen(Throwable e);
}
