/*
 * Marker annotation for notice timeout policies, kept in source only.
 */
package com.google.android.apps.inputmethod.libs.framework.notice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NoticeManager$TimeoutPolicy {
}
