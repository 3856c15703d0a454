/*
 * Shared helpers that run work either on a fixed background pool or on the main thread through one
 * Handler.
 */
package com.example.config;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {
    static final Executor backgroundExecutor;
    static final Handler mainHandler;

    static {
        // At most six tasks run at once; further tasks wait in the queue.
        backgroundExecutor = Executors.newFixedThreadPool(6);

        Executors.newFixedThreadPool(1);

        mainHandler = new Handler(Looper.getMainLooper());

    }

    public static boolean isMainThread() {
        Looper looper=Looper.myLooper();
        // myLooper is null on threads without a looper, so equals is called on the main looper to
        // avoid a NullPointerException.
        return Looper.getMainLooper().equals(looper);
    }

    public static void postOnMainThreadDelayed(Runnable r,long delayMillis){
        mainHandler.postDelayed(r, delayMillis);
    }

    public static void runOnMainThread(Runnable r){
        if (isMainThread()){
            // Runs synchronously when already on the main thread; otherwise it is queued.
            r.run();
        }else {
            mainHandler.post(r);
        }
    }

    public static void runInBackground(Runnable r){
        backgroundExecutor.execute(r);
    }

    public static void removeMainThreadCallbacks(Runnable r){
        // Removes only pending posts of this same Runnable instance, so callers must keep the
        // reference they posted.
        mainHandler.removeCallbacks(r);
    }
}
