/*
 * Receives transaction 1 from the cache service and reports it by dispatching null to callbacks,
 * so the erasure result carries no value; any other code returns false. callbacks is set only by
 * the two-argument constructor and must be present before a transaction arrives.
 */
package unnamed;

import android.os.Parcel;

public class ErasureCallbackStub extends BaseStub implements ErasureCallback {
    public String name;
    public ResultDispatcher callbacks;

    public ErasureCallbackStub() {
        super("com.google.android.libraries.micore.training.cache.service.ITrainingCacheErasureCallback");
    }

    @Override
    protected final boolean onTransact(int method, Parcel params, Parcel result) {
        if (method == 1) {
            this.onErased();
            result.writeNoException();
            return true;
        }
        return false;
    }

    ErasureCallbackStub(final String name, final ResultDispatcher callbacks) {
        this();
        this.name = name;
        this.callbacks = callbacks;
    }

    @Override
    public void onErased() {
        (new Object[1])[0] = this.name;
        this.callbacks.dispatch((Object) null);
    }
}
