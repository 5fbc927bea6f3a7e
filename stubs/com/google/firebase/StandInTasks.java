// Stand-in helper for the Firebase stand-ins (no such class in Firebase): real gms Tasks, completed on the main looper
// after the call returns, as the real SDK's are.
package com.google.firebase;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.Callable;

public final class StandInTasks {
    private StandInTasks() {}

    /** Runs the work now; its result or exception completes the task later on the main looper. */
    public static <T> Task<T> now(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        try {
            T value = work.call();
            post(() -> source.setResult(value));
        } catch (Exception e) {
            post(() -> source.setException(e));
        }
        return source.getTask();
    }

    /** Runs the work on the main looper after the call returns. */
    public static <T> Task<T> later(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
