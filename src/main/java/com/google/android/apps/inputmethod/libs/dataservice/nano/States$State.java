/*
 * Integer state codes for a superpack, numbered 1 to 6 from registered, manifest downloaded and
 * model downloaded through cancelled, released and shut down, with 0 as UNKNOWN.
 */
package com.google.android.apps.inputmethod.libs.dataservice.nano;

public interface States$State
{

    public static final int MANIFEST_DOWNLOADED = 2;
    public static final int MODEL_DOWNLOADED = 3;
    public static final int SUPERPACK_CANCELLED = 4;
    public static final int SUPERPACK_REGISTERED = 1;
    public static final int SUPERPACK_RELEASED = 5;
    public static final int SUPERPACK_SHUTDOWN = 6;
    public static final int UNKNOWN = 0;
}
