package com.google.android.apps.inputmethod.libs.framework.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotations that declare, on each {@link MetricsType} constant, the types of the values
 * reported with it, in order.
 */
public final class MetricsTypeArgs {
  private MetricsTypeArgs() {}

  /** The type of one reported value, as a class or, where the class is not at hand, its name. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target({})
  public @interface Arg {
    Class<?> type() default Object.class;

    String typeName() default "";
  }

  /** The reported values of one metrics type, in order. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  public @interface Args {
    Arg[] value();
  }
}
