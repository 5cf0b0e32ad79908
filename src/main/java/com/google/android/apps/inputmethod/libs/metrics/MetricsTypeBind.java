package com.google.android.apps.inputmethod.libs.metrics;

import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation to denote binding {@link MetricsType} to a method for automatically processing
 * those {@code MetricsType} events.
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MetricsTypeBind {

  /**
   * Binds metrics type.
   */
  MetricsType metricsType() default MetricsType.UNKNOWN;

  /**
   * Binds a set of metrics type.
   */
  MetricsType[] metricsTypeGroup() default {/* empty by default */};
}
