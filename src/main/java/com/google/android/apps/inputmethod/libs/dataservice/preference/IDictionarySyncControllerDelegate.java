package com.google.android.apps.inputmethod.libs.dataservice.preference;

/** The part of the dictionary settings that a sync controller drives. */
public interface IDictionarySyncControllerDelegate {}
