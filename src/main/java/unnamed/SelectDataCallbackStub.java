/*
 * Receives selection results from the cache service and hands them to a ResultDispatcher.
 * Transaction 1 carries a binder that becomes a TrainingCacheIterator and is wrapped with options
 * in a CacheIterator; transaction 2 carries an error code and message that become a
 * CacheServiceException. callbacks and options are set only by the two-argument constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class SelectDataCallbackStub extends BaseStub implements SelectDataCallback {
    public ResultDispatcher callbacks;
    public ExecutorHandle options;

    public SelectDataCallbackStub() {
        super("com.google.android.libraries.micore.training.cache.service.ISelectTrainingDataCallback");
    }

    @Override
    protected final boolean onTransact(int method, Parcel params, Parcel result) {
        switch (method) {
            case 1:
                TrainingCacheIterator iterator;
                final IBinder binder = params.readStrongBinder();
                if (binder == null) {
                    iterator = null;
                } else {
                    // A same-process binder yields its local iterator object; a remote one is
                    // wrapped in CacheIteratorProxy, and a null binder passes null on to onData.
                    final IInterface localInterface = binder.queryLocalInterface("com.google.android.libraries.micore.training.cache.service.ITrainingCacheIterator");
                    if (localInterface instanceof TrainingCacheIterator) {
                        iterator = (TrainingCacheIterator) localInterface;
                    } else {
                        iterator = new CacheIteratorProxy(binder);
                    }
                }
                this.onData(iterator);
                break;
            case 2:
                final int errorCode = params.readInt();
                this.onError(errorCode, params.readString());
                break;
            default:
                return false;
        }
        // The empty reply is written only after the callback has returned, and only for codes 1
        // and 2.
        result.writeNoException();
        return true;
    }

    public SelectDataCallbackStub(final ResultDispatcher callbacks, final ExecutorHandle options) {
        this();
        this.callbacks = callbacks;
        this.options = options;
    }

    @Override
    public void onData(final TrainingCacheIterator iterator) {
        this.callbacks.dispatch(new CacheIterator(iterator, this.options));
    }

    @Override
    public void onError(final int errorCode, final String message) {
        this.callbacks.dispatchError(new CacheServiceException(errorCode, message));
    }
}
