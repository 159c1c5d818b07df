/*
 * Receives the bound identifier service and passes its binder to a ServiceBinderTask on a new
 * single-thread executor. That task stores the binder in the shared one-slot binderQueue.
 */
package com.taptap.sdk.themis.lite;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public final class OaidServiceConnection implements ServiceConnection {

    /**
     * Capacity 1, so it holds at most one binder at a time.
     */
    public static final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Each connection event gets its own executor, so the queue write happens off the main
        // thread that delivers this callback.
        executor.execute(new ServiceBinderTask(binder));
        // The thread ends once the task is done.
        executor.shutdown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
