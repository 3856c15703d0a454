/*
 * Runs work on the Android main thread through one shared Handler bound to the main Looper, either
 * at once, queued or delayed, and can cancel queued tasks.
 */
package lover.heart.date.sweet.sweetdate.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

public class ThreadUtils {

    // The pools are created here but not kept.
    static {
        Executors.newFixedThreadPool(6);
        Executors.newFixedThreadPool(1);
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, which compares unequal, so it counts
        // as off the main thread.
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThreadDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void runOnUiThread(Runnable task) {
        if (isMainThread()) {
            task.run();
            return;
        }
        mainHandler.post(task);
    }

    public static void cancelCallbacks(Runnable runnable) {
        ThreadUtils.mainHandler.removeCallbacks(runnable);
    }

}
