package com.google.android.apps.inputmethod.libs.framework.superpacks;

/**
 * The setup strategy for superpacks.
 */
public class SuperpacksSetupStrategy {
}
