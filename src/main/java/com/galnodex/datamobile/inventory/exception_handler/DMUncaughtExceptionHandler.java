package com.galnodex.datamobile.inventory.exception_handler;

/**
 * Class for handling uncaught exceptions
 */
public class DMUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler oldHandler;

    /**
     * Setup exception handler, remembering the previous default handler
     */
    public DMUncaughtExceptionHandler() {
        oldHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Log exception and pass it on to the previous handler
     * @param t - thread
     * @param e - exception
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        new ExceptionModel().logException(e);

        if(oldHandler != null)
            oldHandler.uncaughtException(t, e);
    }
}
