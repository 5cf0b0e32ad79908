/*
 * Groups several Playable views so that start and stop fan out to all of them. Their ids come from
 * the multiple_frames_ids attribute, either as a single resource reference or as a comma-separated
 * list parsed through AttributeReader. The ids are resolved to views after inflation. Without
 * attributes the default code list is used, and the one-argument constructor leaves both arrays
 * null so start and stop do nothing.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.AttributeReader;
import unnamed.CharSplitter;
import unnamed.DefaultKeyCodes;
import unnamed.IntListParser;
import unnamed.Playable;
import unnamed.Preconditions;
import unnamed.SplitterIterator;

public class MultipleFramesPageContainer extends LinearLayout implements Playable {

    public final int frameIds[];
    public final Playable frames[];

    public MultipleFramesPageContainer(Context context) {
        super(context);
        frameIds = null;
        frames = null;
    }

    public MultipleFramesPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] frameIds;
        CharSplitter splitter = CharSplitter.forChar(',');
        Preconditions.checkNotNull(splitter);
        IntListParser listParser = new IntListParser(new SplitterIterator(splitter));
        if (attrs == null) {
            frameIds = DefaultKeyCodes.DEFAULT_CODES;
        } else {
            // A non-zero result means the attribute is a resource reference, which yields exactly
            // one id; zero means a literal string to split on commas.
            int multipleFramesIdsResId = attrs.getAttributeResourceValue(null, "multiple_frames_ids", 0);
            if (multipleFramesIdsResId == 0) {
                String multipleFramesIds = AttributeReader.getString(context, attrs, null, "multiple_frames_ids");
                frameIds = AttributeReader.parseResourceIds(context, multipleFramesIds, listParser);
            } else {
                frameIds = new int[1];
                frameIds[0] = AttributeReader.resolveResourceId(context, multipleFramesIdsResId);
            }
        }
        this.frameIds = frameIds;
        // Sized from the ids now but filled only in onFinishInflate, once the child views exist.
        frames = new Playable[this.frameIds.length];
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int frameCount;
        if (frameIds != null)
            frameCount = frameIds.length;
        else
            frameCount = 0;
        for (int i = 0; i < frameCount; i++)
            frames[i] = (Playable) findViewById(frameIds[i]);
    }

    @Override
    public final void start() {
        if (frames != null) {
            Playable[] frames1 = frames;
            for (Playable fram : frames1)
                fram.start();
        }
    }

    @Override
    public final void stop() {
        if (frames != null) {
            Playable[] frames1 = frames;
            for (Playable fram : frames1)
                fram.stop();
        }
    }
}
