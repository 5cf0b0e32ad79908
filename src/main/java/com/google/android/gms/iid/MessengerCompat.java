/*
 * Wraps a binder so it can be passed between processes, as a Messenger on API 21 and later or as a
 * MessengerCompatInterface stub on older releases; at most one of the two fields is set. Equality,
 * hashing and parceling all go through the underlying binder, so two wrappers around the same
 * binder are equal.
 */
package com.google.android.gms.iid;

import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;

import unnamed.MessengerCompatCreator;
import unnamed.MessengerCompatInterface;
import unnamed.MessengerCompatProxy;

/**
 * Wrapper around {@link Messenger} that works on pre-Lollipop devices. Use
 * this class when your application uses service {@link Messenger} that needed
 * to run on pre-Lollipop devices.
 */
public class MessengerCompat implements ReflectedParcelable {
  public static final Parcelable.Creator<MessengerCompat> CREATOR = new MessengerCompatCreator();

  public Messenger a;

  public MessengerCompatInterface a_3;

  public MessengerCompat(IBinder binder) {
    if (Build.VERSION.SDK_INT >= 21) {
      this.a = new Messenger(binder);
    } else {
      MessengerCompatInterface serviceStub;
      if (binder == null) {
        serviceStub = null;
      } else {
        // A binder from the same process returns its local object for this descriptor, so no proxy
        // is needed; otherwise a MessengerCompatProxy forwards calls through the binder.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.iid.IMessengerCompat");
        if ((localInterface instanceof MessengerCompatInterface)) {
          serviceStub = (MessengerCompatInterface) localInterface;
        } else {
          serviceStub = new MessengerCompatProxy(binder);
        }
      }
      this.a_3 = serviceStub;
    }
  }

  private final IBinder a() {
    return this.a != null ? this.a.getBinder() : this.a_3.asBinder();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    try {
      // Any argument that is not a MessengerCompat throws ClassCastException here, which is caught
      // and gives false.
      return a().equals(((MessengerCompat) o).a());
    } catch (ClassCastException e) {
    }
    return false;
  }

  @Override
  public int hashCode() {
    return a().hashCode();
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Only the binder is written; the parcel does not record which of the two forms held it.
    if (this.a != null) {
      parcel.writeStrongBinder(this.a.getBinder());
      return;
    }
    parcel.writeStrongBinder(this.a_3.asBinder());
  }
}
