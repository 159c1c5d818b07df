/*
 * Runs on the executor that OaidServiceConnection creates and stores the connected binder in that
 * class's shared binderQueue.
 */
package com.taptap.sdk.themis.lite;

import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBinderTask implements Runnable {

    public final IBinder binder;

    public ServiceBinderTask(IBinder binder) {
        this.binder = binder;
    }

    // Keeps only the most recently connected binder in the queue.
    @Override
    public final void run() {
        try {
            LinkedBlockingQueue<IBinder> binderQueue = OaidServiceConnection.binderQueue;
            // The queue has capacity 1, so clearing it first keeps put from blocking on an older
            // binder.
            if (!binderQueue.isEmpty()) {
                binderQueue.clear();
            }
            binderQueue.put(binder);
        } catch (InterruptedException e) {
            // If put is interrupted, the binder is not stored and only a log line remains.
            ThemisLog.logInfo(Base64Utils.decode("") + e.toString());
        }
    }
}
