package com.google.common.base;

import java.io.Serializable;

import unnamed.AbsentOptional;
import unnamed.Checks;
import unnamed.PresentOptional;

/**
 * <p>
 * An immutable object that may contain a non-null reference to another object.
 * Each instance of this type either contains a non-null reference, or contains
 * nothing (in which case we say that the reference is "absent").
 * </p>
 */
public abstract class Optional<T> implements Serializable {
  /**
   * Fixed so that serialized instances stay readable; changing it breaks reading earlier stored
   * data.
   */
  public static final long serialVersionUID = 0L;

  public abstract boolean a_4();

  public abstract T a();

  public abstract T a_3(T value);

  public abstract T b();

  /**
   * Returns an {@code Optional} instance containing the given non-null reference.
   */
  public static <T> Optional<T> a(T reference) {
    // The reference goes through Checks.checkNotNull first; use b for values that may be null.
    return new PresentOptional<T>(Checks.checkNotNull(reference));
  }

  /**
   * Returns an {@code Optional} instance containing the reference, or an absent
   * instance if {@code nullableReference} is {@code null}.
   */
  public static <T> Optional<T> b(T nullableReference) {
    // A null maps to the one shared absent instance, which serves every type parameter because it
    // holds no value.
    return (nullableReference == null) ? (Optional<T>) AbsentOptional.INSTANCE : new PresentOptional<T>(nullableReference);
  }

  public static <T> Optional<T> of(T reference) {
    return a(reference);
  }

  public static <T> Optional<T> fromNullable(T nullableReference) {
    return b(nullableReference);
  }

  /** Returns the shared absent instance. */
  public static <T> Optional<T> absent() {
    return (Optional<T>) AbsentOptional.INSTANCE;
  }

  public final boolean isPresent() {
    return a_4();
  }

  /** Returns the value; an absent instance throws {@link IllegalStateException}. */
  public final T get() {
    return a();
  }

  /** Returns the value if present, else {@code defaultValue}. */
  public final T or(T defaultValue) {
    return a_3(defaultValue);
  }

  /** Returns the value if present, else null. */
  public final T orNull() {
    return b();
  }
}
