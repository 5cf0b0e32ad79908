/*
 * Sends selection results over a binder: onData as transaction 1 with the iterator written through
 * ParcelHelper, onError as transaction 2 with the code then the message, in the order
 * SelectDataCallbackStub reads them.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SelectDataCallbackProxy extends BaseProxy implements SelectDataCallback {
    SelectDataCallbackProxy(final IBinder binder) {
        super(binder, "com.google.android.libraries.micore.training.cache.service.ISelectTrainingDataCallback");
    }

    @Override
    public final void onData(TrainingCacheIterator iterator) throws RemoteException {
        final Parcel params = this.obtainData();
        ParcelHelper.write(params, iterator);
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
