/*
 * Gives read access to four counts, of Context instances, open file descriptors, threads and View
 * instances, each with a has method that tells whether it is set.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import unnamed.ProtoMessageOrBuilder;

public interface HealthMetricsProto$HealthMetricsOrBuilder extends ProtoMessageOrBuilder {
    long getContextInstanceCount();

    long getOpenFileDescriptorCount();

    long getThreadCount();

    long getViewInstanceCount();

    boolean hasContextInstanceCount();

    boolean hasOpenFileDescriptorCount();

    boolean hasThreadCount();

    boolean hasViewInstanceCount();
}
