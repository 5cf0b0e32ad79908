/*
 * Carries a message across Binder as a Parcelable and holds it either as a parsed message or as
 * serialized bytes, converting between them lazily. Writing to a parcel serializes the message and
 * drops it. getMessage parses stored bytes with a prototype supplied by the caller, because the
 * bytes alone do not fix a type. Every method that changes state is synchronized on the instance.
 * equals and hashCode compare the serialized form and serialize on demand when only the message is
 * held.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableMessage implements Parcelable {
  /**
   * After a conversion one field is set and the other is nulled, so the two never hold diverging
   * copies.
   */
  public byte[] serializedBytes;
  public ExecutorHandle message;

  public ParcelableMessage(ExecutorHandle message) {
    Preconditions.checkNotNull(message);
    this.message = message;
  }

  ParcelableMessage(byte[] serializedBytes) {
    this.serializedBytes = serializedBytes;
  }

  /**
   * Pending bytes are parsed first. The held message must then match the prototype's exact class;
   * a different class, subclasses included, throws IllegalStateException naming both. If neither
   * field is set, for example because the parcel held a null array, the state check fails.
   */
  public final synchronized <T extends ExecutorHandle> T getMessage(T prototype) {
    if (this.serializedBytes != null) {
      parseFromBytes(prototype);
    }
    Preconditions.checkState(this.message != null);
    if (this.message.getClass() != prototype.getClass()) {
      String valueOf = String.valueOf(prototype.getClass());
      String valueOf2 = String.valueOf(this.message.getClass());
      throw new IllegalStateException(new StringBuilder(String.valueOf(valueOf).length() + 56 + String.valueOf(valueOf2).length()).append("ParcelableMessageLite type mismatch, expecting ").append(valueOf).append(", actual ").append(valueOf2).toString());
    }

    return (T) this.message;
  }

  private synchronized <T extends ExecutorHandle> void parseFromBytes(T message) {
    if (this.serializedBytes != null) {

      try {
        if (false) {
          throw (ParseException) null;
        }
        // On a parse failure the bytes are kept, because the clearing line below is skipped, so a
        // later call can retry with another prototype.
        this.message = message.toBuilder().mergeFrom(this.serializedBytes).build();
      } catch (ParseException e) {
        throw new IllegalStateException("Failed to unpack proto bytes", e);
      }
      this.serializedBytes = null;
    }
  }

  public final int describeContents() {
    return 0;
  }

  public final synchronized void writeToParcel(Parcel parcel, int i) {
    ensureSerialized();
    parcel.writeByteArray(this.serializedBytes);
  }

  /**
   * Afterwards only bytes are held, so a later getMessage must parse them again.
   */
  private synchronized void ensureSerialized() {
    if (this.serializedBytes == null) {
      Preconditions.checkNotNull(this.message);
      this.serializedBytes = getSerializedBytes();
      this.message = null;
    }
  }

  private synchronized byte[] getSerializedBytes() {
    // The bytes are not cached when only the message is held, so each hashCode or equals call
    // serializes again.
    return this.serializedBytes != null ? this.serializedBytes : this.message.toByteArray();
  }

  public final int hashCode() {
    return Arrays.hashCode(getSerializedBytes());
  }

  public final synchronized boolean equals(Object obj) {
    boolean z2;
    if (obj != null && obj.getClass() == getClass()) {
      ParcelableMessage other = (ParcelableMessage) obj;
      z2 = Arrays.equals(getSerializedBytes(), other.getSerializedBytes());
    } else {
      z2 = false;
    }
    return z2;
  }

  public static final Creator<ParcelableMessage> CREATOR = new ParcelableMessageCreator();
}
