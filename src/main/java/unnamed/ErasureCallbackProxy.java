/*
 * Sends onErased across a binder as transaction 1, with no arguments beyond what obtainData
 * writes, for ErasureCallbackStub to receive.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class ErasureCallbackProxy extends BaseProxy implements ErasureCallback {
    ErasureCallbackProxy(final IBinder binder) {
        super(binder, "com.google.android.libraries.micore.training.cache.service.ITrainingCacheErasureCallback");
    }

    @Override
    public final void onErased() throws RemoteException {
        this.transact(1, this.obtainData());
    }
}
