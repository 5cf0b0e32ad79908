package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The receiving side of a remote interface: checks each call's descriptor, then dispatches it. */
public abstract class BaseStub extends Binder implements IInterface {
  public final String descriptor;

  protected BaseStub(String descriptor) {
    this.descriptor = descriptor;
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    if (code > LAST_CALL_TRANSACTION) {
      return super.onTransact(code, data, reply, flags);
    }
    data.enforceInterface(descriptor);
    return onTransact(code, data, reply);
  }

  /** Runs the call of that code with its arguments; false for an unknown code. */
  protected abstract boolean onTransact(int code, Parcel data, Parcel reply)
      throws RemoteException;
}
