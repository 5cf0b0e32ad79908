package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.Bundle;

/**
 * Parameters of a task.
 * <ul>
 * <li>name: String class name reference.
 * <li>extras: Bundle extra parameters.
 * </ul>
 */
public final class TaskParameters {
    public final String name;
    public final Bundle extras;

    /**
     * Keeps the given Bundle as it is. TaskSpec passes a fresh copy.
     */
    public TaskParameters(String name, Bundle extras) {      
        this.name = name;
        this.extras = extras;
    }

}
