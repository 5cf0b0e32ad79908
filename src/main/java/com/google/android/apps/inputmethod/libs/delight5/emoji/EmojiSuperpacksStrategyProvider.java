/*
 * Builds the superpack strategies for emoji: an "emoji" pack and a "bundled_emoji" pack, both at
 * version 300 with the default max age. Only the bundled pack gets explicit manifest and search
 * fetchers, which share one FileUtils and one scheduler. A new list is built on every call.
 */
package com.google.android.apps.inputmethod.libs.delight5.emoji;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BundledEmojiSearchFetcher;
import unnamed.BundledSuperpacksManifestFetcher;
import unnamed.ExecutorProvider;
import unnamed.FileUtils;
import unnamed.Scheduler;
import unnamed.StrategyProvider;
import unnamed.Superpack;
import unnamed.SuperpackBuilder;

public class EmojiSuperpacksStrategyProvider implements StrategyProvider {
    @Override
    public final List<Superpack> getStrategies(Context context) {
    	List<Superpack> packs = new ArrayList<>();

        FileUtils fileUtils = FileUtils.INSTANCE;
        Scheduler scheduler = ExecutorProvider.get(context).getScheduler(10);

        SuperpackBuilder emojiBuilder = Superpack.builder("emoji");
        // The version is assigned straight to the builder field rather than through a chained
        // setter, so it has to come before withDefaultMaxAge().build().
        emojiBuilder.version = 300;
        packs.add(emojiBuilder.withDefaultMaxAge().build());
        SuperpackBuilder bundledBuilder = Superpack.builder("bundled_emoji").withManifestFetcher(new BundledSuperpacksManifestFetcher(context, fileUtils, scheduler)).withSearchFetcher(new BundledEmojiSearchFetcher(context, fileUtils, scheduler));
        bundledBuilder.version = 300;
        packs.add(bundledBuilder.withDefaultMaxAge().build());

        // Callers get an unmodifiable view, and any add or remove on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(packs);
    }
}
