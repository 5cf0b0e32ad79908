/*
 * Checks for data updates using the shared connection factory, the shared update URL provider, a
 * JSON response parser and a fresh in-memory byte buffer. runTimed returns the base task's
 * outcome, and getResult exposes the inherited result field.
 */
package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.dataservice.download.JSonCheckUpdateTask;

import java.io.ByteArrayOutputStream;

import unnamed.JsonResponseParser;
import unnamed.ConnectionFactory;
import unnamed.UpdateUrlProvider;

/**
 * Task that checks for data updates.
 */
public class GlobalCheckUpdateTask extends JSonCheckUpdateTask {

    public GlobalCheckUpdateTask() {
        super(ConnectionFactory.getInstance(),
                UpdateUrlProvider.getInstance(), new JsonResponseParser(), new ByteArrayOutputStream());
    }

    @Override
    protected final Boolean runTimed(Void... params) {
        long time1 = System.currentTimeMillis();
        boolean result = super.runTimed(params);
        long time2 = System.currentTimeMillis();
        return result;
    }

    @Override
    protected final Object getResult() {
        // Returns the result field inherited from the base task.
        return result;
    }
}
