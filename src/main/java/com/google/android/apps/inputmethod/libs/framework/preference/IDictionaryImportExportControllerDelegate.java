package com.google.android.apps.inputmethod.libs.framework.preference;

/** The part of the dictionary settings that an import/export controller drives. */
public interface IDictionaryImportExportControllerDelegate {}
