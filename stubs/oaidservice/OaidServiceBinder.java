// Stand-in for the device's advertising id service (a device part, outside this library): a binder
// whose first call answers the id it holds, with no exception, as ThemisOAID.readId reads it.
package oaidservice;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OaidServiceBinder extends Binder {
    private final String id;

    public OaidServiceBinder(String id) {
        this.id = id;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        reply.writeString(id);
        return true;
    }
}
