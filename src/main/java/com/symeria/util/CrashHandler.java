/*
 * Process-wide handler: init installs the one shared instance as the default uncaught-exception
 * handler and keeps the previous handler, and every uncaught exception is logged and then passed
 * on.
 */
package com.symeria.util;

import android.content.Context;
import android.util.Log;

/**
 * Description:未捕获异常处理
 * Logs an uncaught exception and hands it on to the handler that was installed before, which ends
 * the app as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Used only for the package name in the log line, and null until init runs.
     */
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context;
        // Comparing with this keeps a second init from storing the instance as its own previous
        // handler, which would make uncaughtException call itself forever.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName() + " of "
                + (context == null ? "?" : context.getPackageName()), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
