/*
 * Sends connection outcomes over a binder: onConnected as transaction 1 with the connection then
 * the token, onError as transaction 2 with the code then the message. ConnectionCallbacksStub
 * reads these in the same order, so changing the order here breaks decoding there.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ConnectionCallbacksProxy extends BaseProxy implements ConnectionCallbacks {
    ConnectionCallbacksProxy(final IBinder binder) {
        super(binder, "com.google.android.libraries.micore.training.cache.service.ITrainingCacheConnectionCallbacks");
    }

    @Override
    public final void onConnected(TrainingCache conn, IBinder token) throws RemoteException {
        final Parcel params = this.obtainData();
        ParcelHelper.write(params, conn);
        params.writeStrongBinder(token);
        this.transact(1, params);
    }

    @Override
    public final void onError(int errorCode, String message) throws RemoteException {
        final Parcel params = this.obtainData();
        params.writeInt(errorCode);
        params.writeString(message);
        this.transact(2, params);
    }
}
