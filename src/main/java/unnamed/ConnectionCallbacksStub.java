/*
 * Receives connection outcomes from the cache service and turns them into results on a
 * ResultDispatcher. onTransact decodes transaction 1 into a TrainingCache plus token and
 * transaction 2 into an error, then calls the matching method; onConnected wraps the connection in
 * a RemoteCacheClientImpl and onError in a CacheServiceException. Both use connector and
 * callbacks, which only the two-argument constructor sets.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class ConnectionCallbacksStub extends BaseStub implements ConnectionCallbacks {
    public ConnectionCallbacksStub() {
        super("com.google.android.libraries.micore.training.cache.service.ITrainingCacheConnectionCallbacks");
    }

    public ServiceConnectCallback connector;
    public ResultDispatcher callbacks;

    @Override
    protected final boolean onTransact(int method, Parcel params, Parcel result) {
        TrainingCache connection;
        switch (method) {
            case 1:
                final IBinder binder = params.readStrongBinder();
                if (binder == null) {
                    connection = null;
                } else {
                    // A binder from the same process yields its local TrainingCache object
                    // directly; any other binder is wrapped in a TrainingCacheProxy so calls go
                    // out as transactions.
                    final IInterface localInterface = binder.queryLocalInterface("com.google.android.libraries.micore.training.cache.service.ITrainingCache");
                    if (localInterface instanceof TrainingCache) {
                        connection = (TrainingCache) localInterface;
                    } else {
                        connection = new TrainingCacheProxy(binder);
                    }
                }
                this.onConnected(connection, params.readStrongBinder());
                break;
            case 2:
                final int errorCode = params.readInt();
                this.onError(errorCode, params.readString());
                break;
            default:
                // Unknown codes return false without writing a reply.
                return false;
        }
        result.writeNoException();
        return true;
    }

    public ConnectionCallbacksStub(final ServiceConnectCallback connector, final ResultDispatcher callbacks) {
        this();
        this.connector = connector;
        this.callbacks = callbacks;
    }

    @Override
    public void onConnected(TrainingCache conn, IBinder token) {
        this.callbacks.dispatch(new RemoteCacheClientImpl(this.connector.executor, this.connector.connector, conn, token));
    }

    @Override
    public void onError(final int errorCode, final String message) {
        this.callbacks.dispatchError(new CacheServiceException(errorCode, message));
    }
}
