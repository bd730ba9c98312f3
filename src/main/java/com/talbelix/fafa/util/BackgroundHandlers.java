/*
 * Lazily creates three background HandlerThreads, each with one Handler, and also exposes a
 * Handler for the main looper. Work posted to one handler runs one item at a time on that thread,
 * in posting order; this is how ArticleSync keeps database saves separate from network work. The
 * getters are synchronized, so concurrent first calls create each thread and handler only once.
 * None of the threads is ever quit.
 */
package com.talbelix.fafa.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class BackgroundHandlers {
    private static HandlerThread daemonThread;
    private static Handler daemonHandler;

    private static HandlerThread dbThread;
    private static Handler dbHandler;

    private static HandlerThread networkThread;
    private static Handler networkHandler;

    /**
     * Created when the class loads and bound to the main looper, so its posts run on the UI thread
     * whichever thread posts them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Both overrides only call the Handler versions, so dispatch and delivery behave as in a plain
     * Handler.
     */
    private static final class NamedHandler extends Handler {
        private String threadName;

        private NamedHandler(Looper looper) {
            super(looper);
        }

        private NamedHandler(Looper looper, String threadName) {
            this(looper);
            this.threadName = threadName;
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }


    public static Handler getMainHandler() {
        return mainHandler;
    }

    public synchronized static Handler getDaemonHandler() {
        if (daemonThread == null) {
            daemonThread = new HandlerThread("fafa-daemon");
            daemonThread.start();
        }

        if (daemonHandler == null) {
            // HandlerThread.getLooper blocks until the started thread has prepared its looper, so
            // the handler is not built on a missing looper.
            daemonHandler = new NamedHandler(daemonThread.getLooper(), "daemonHandler");
        }

        return daemonHandler;
    }

    public synchronized static Handler getNetworkHandler() {
        if (networkThread == null) {
            networkThread = new HandlerThread("fafa-network");
            networkThread.start();
        }

        if (networkHandler == null) {
            networkHandler = new NamedHandler(networkThread.getLooper(), "networkHandler");
        }
        return networkHandler;
    }

    public synchronized static Handler getDbHandler() {
        if (dbThread == null) {
            dbThread = new HandlerThread("fafa-db");
            dbThread.start();
        }

        if (dbHandler == null) {
            dbHandler = new NamedHandler(dbThread.getLooper(), "dbHandler");
        }
        return dbHandler;
    }


}
