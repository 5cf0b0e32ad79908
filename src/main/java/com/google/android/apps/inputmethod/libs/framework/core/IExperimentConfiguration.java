/*
 * Declares a flag store read by int flag id or, through deprecated overloads, by flag name. Each
 * typed getter takes a default value, and each type has override setters and clearOverrides to
 * reset them. Observers attach per flag id, and the configuration can be refreshed, cancelled,
 * registered and dumped to a Printer.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.util.Printer;

import java.util.Set;

public interface IExperimentConfiguration {

    /**
     * Observers are kept per flag id; FlagObserver.flagsUpdated receives a set of flag ids.
     */
    void addObserver(int flagId, FlagObserver flagObserver);


    void cancelRefreshConfiguration();


    void clearOverrides();


    void dump(Printer printer);


    boolean getBoolean(int flagId, boolean defaultValue);


    /**
     * The getters keyed by name are deprecated in favour of the int-id forms, but several override
     * setters still take a name without deprecation.
     */
    @Deprecated
    boolean getBoolean(String flagName, boolean defaultValue);


    byte[] getBytesValue(int flagId, byte[] defaultValue);


    @Deprecated
    byte[] getBytesValue(String flagName, byte[] defaultValue);


    float getFloat(int flagId, float defaultValue);


    @Deprecated
    float getFloat(String flagName, float defaultValue);


    long getLong(int flagId, long defaultValue);


    @Deprecated
    long getLong(String flagName, long defaultValue);


    String getString(int flagId, String defaultValue);


    @Deprecated
    String getString(String flagName, String defaultValue);


    void refreshConfiguration(boolean forceRefresh);


    void register();


    void removeObserver(int flagId, FlagObserver flagObserver);


    void setBooleanOverride(int flagId, boolean value);


    void setBooleanOverride(String flagName, boolean value);


    void setBytesValueOverride(int flagId, byte[] value);


    @Deprecated
    void setBytesValueOverride(String flagName, byte[] value);


    void setFloatOverride(int flagId, float value);


    void setFloatOverride(String flagName, float value);


    void setLongOverride(int flagId, long value);


    void setLongOverride(String flagName, long value);


    void setStringOverride(int flagId, String value);


    void setStringOverride(String flagName, String value);

    public interface FlagObserver {
        void flagsUpdated(Set<Integer> flagIds);
    }

}
