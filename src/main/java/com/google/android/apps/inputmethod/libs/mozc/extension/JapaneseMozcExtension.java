/*
 * Exposes a module whose activate and deactivate only forward to a lifecycle listener built around
 * this instance. Its dump prints the engine state, or a not-activated note while engine is null.
 * Loading the class registers JapaneseKeyCodes with ClassRegistry through its static block, before
 * any instance exists.
 */
package com.google.android.apps.inputmethod.libs.mozc.extension;

import android.content.Context;
import android.util.Printer;

import unnamed.ClassRegistry;
import unnamed.ModuleDef;
import unnamed.ModuleLifecycle;
import unnamed.JapaneseKeyCodes;
import unnamed.ExtensionLifecycleListener;
import unnamed.Globals;

public class JapaneseMozcExtension implements IJapaneseMozcExtension {

    public Globals engine;

    @Override
    public final void dump(Printer printer, boolean verbose) {
        printer.println("\nJapaneseMozcExtension");
        // engine is a public field that this class never assigns, so dump has to cope with it
        // being unset.
        if (engine == null) {
            printer.println("  Not activated.");
            return;
        }
        engine.dump(printer, verbose);
    }

    public final ModuleLifecycle.Listener lifecycleListener = new ExtensionLifecycleListener(this);

    @Override
    public final void activate(Context context, Context uiContext, ModuleDef moduleDef) {
        lifecycleListener.onActivate();
    }

    @Override
    public final void deactivate() {
        lifecycleListener.onDeactivate();
    }
    
    static {
        ClassRegistry.register(JapaneseKeyCodes.class, null, true);
    }
    

}
