/*
 * Sends census callback calls across a binder: onResult as transaction 1 with the message written
 * through ParcelHelper, onError as transaction 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CensusCallbackProxy extends BaseProxy implements CensusCallback {

    CensusCallbackProxy(final IBinder binder) {
        super(binder, "com.google.android.libraries.micore.training.cache.service.IGetCensusCallback");
    }

    @Override
    public final void onResult(ParcelableMessage param) throws RemoteException {
        final Parcel params = this.obtainData();
        ParcelHelper.write(params, param);
        this.transact(1, params);
    }

    @Override
    public final void onError(String msg) throws RemoteException {
        final Parcel params = this.obtainData();
        // A constant 1 precedes the message, so whoever reads transaction 2 has to consume this
        // int before the string.
        params.writeInt(1);
        params.writeString(msg);
        this.transact(2, params);
    }
}
