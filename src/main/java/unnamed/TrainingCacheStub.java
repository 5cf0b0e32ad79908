/*
 * Receives TrainingCache transactions and dispatches them to the abstract methods a subclass
 * implements. Each code reads its arguments in the order TrainingCacheProxy writes them, turns
 * callback binders into local objects or proxies, makes the call, then writes an empty reply.
 * Codes outside 1 to 6 return false, and an exception thrown by an implementation leaves before
 * writeNoException runs.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TrainingCacheStub extends BaseStub implements TrainingCache {
    public TrainingCacheStub() {
        super("com.google.android.libraries.micore.training.cache.service.ITrainingCache");
    }

    @Override
    protected final boolean onTransact(int method, Parcel params, Parcel result) throws RemoteException {
        switch (method) {
            case 1:
                ErasureCallback erasureCallback;
                final byte[] byteArray = params.createByteArray();
                this.putData(byteArray, params.readString());
                break;
            case 2:
                CensusCallback censusCallback;
                // The key is read before the callback binder, matching the proxy's write order.
                final String string = params.readString();
                final IBinder binder = params.readStrongBinder();
                // A null binder is passed on as a null callback, so implementations of getCensus,
                // selectData and eraseCache must accept null.
                if (binder == null) {
                    censusCallback = null;
                } else {
                    // Same-process callers get their own CensusCallback back from
                    // queryLocalInterface; other binders are wrapped so replies go out as
                    // transactions.
                    final IInterface localInterface = binder.queryLocalInterface("com.google.android.libraries.micore.training.cache.service.IGetCensusCallback");
                    if (localInterface instanceof CensusCallback) {
                        censusCallback = (CensusCallback) localInterface;
                    } else {
                        censusCallback = new CensusCallbackProxy(binder);
                    }
                }
                this.getCensus(string, censusCallback);
                break;
            case 3:
                // The request is decoded through CacheRequest.CREATOR before the callback binder
                // is read, matching the proxy's order.
                final CacheRequest parcelable = ParcelHelper.read(params, CacheRequest.CREATOR);
                SelectDataCallback selectCallback;
                final IBinder binder2 = params.readStrongBinder();
                if (binder2 == null) {
                    selectCallback = null;
                } else {
                    final IInterface localInterface2 = binder2.queryLocalInterface("com.google.android.libraries.micore.training.cache.service.ISelectTrainingDataCallback");
                    if (localInterface2 instanceof SelectDataCallback) {
                        selectCallback = (SelectDataCallback) localInterface2;
                    } else {
                        selectCallback = new SelectDataCallbackProxy(binder2);
                    }
                }
                this.selectData(parcelable, selectCallback);
                break;
            case 4:
                final IBinder binder3 = params.readStrongBinder();
                if (binder3 == null) {
                    erasureCallback = null;
                } else {
                    final IInterface localInterface3 = binder3.queryLocalInterface("com.google.android.libraries.micore.training.cache.service.ITrainingCacheErasureCallback");
                    if (localInterface3 instanceof ErasureCallback) {
                        erasureCallback = (ErasureCallback) localInterface3;
                    } else {
                        erasureCallback = new ErasureCallbackProxy(binder3);
                    }
                }
                this.eraseCache(erasureCallback);
                break;
            case 5:
                // The binder is passed as read, with no local-interface lookup, so linkBinder may
                // receive null.
                this.linkBinder(params.readStrongBinder());
                break;
            case 6:
                this.setConfig(ParcelHelper.read(params, ParcelableMessage.CREATOR));
                break;
            default:
                return false;
        }
        result.writeNoException();
        return true;
    }
}
