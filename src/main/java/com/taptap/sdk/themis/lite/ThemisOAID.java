package com.taptap.sdk.themis.lite;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from the vendor's id service.
 */
public final class ThemisOAID {

    private static final long BIND_TIMEOUT_SECONDS = 5;

    private ThemisOAID() {
    }

    /**
     * Binds the id service, waits a bounded time for its binder, and reads the id from it. A valid
     * id is kept where DelayedReportTask reads it, and the task is woken.
     */
    public static String fetchId(Context context, boolean oaidEnabled, boolean gaidEnabled) {
        if (context == null || !(oaidEnabled || gaidEnabled)) {
            return null;
        }
        Intent intent = new Intent(Base64Utils.decode("")).setPackage(Base64Utils.decode(""));
        OaidServiceConnection connection = new OaidServiceConnection();
        String id = null;
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (bound) {
                IBinder binder = OaidServiceConnection.binderQueue.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                if (binder != null) {
                    id = readId(binder);
                }
            }
        } catch (Exception e) {
            ThemisLog.logErrorWithThrowable(Base64Utils.decode(""), e);
        } finally {
            if (bound) {
                context.unbindService(connection);
            }
        }
        if (!isInvalid(id)) {
            context.getSharedPreferences(Base64Utils.decode(""), Context.MODE_PRIVATE).edit()
                    .putString(Base64Utils.decode(""), id).apply();
            synchronized (ThemisLite.lock) {
                ThemisLite.lock.notifyAll();
            }
        }
        return id;
    }

    private static String readId(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(Base64Utils.decode(""));
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * True for null, empty and all-zero ids, which a device gives when ad tracking is off.
     */
    public static boolean isInvalid(String id) {
        if (id == null || id.isEmpty()) {
            return true;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (c != '0' && c != '-') {
                return false;
            }
        }
        return true;
    }
}
