package com.taptap.sdk.themis.lite;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public final class OaidServiceConnection implements ServiceConnection {

    public static final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Executors.newSingleThreadExecutor().execute(new ServiceBinderTask(binder));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
