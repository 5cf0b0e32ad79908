/*
 * Keeps the state shared by openable extensions and a default lifecycle. activate stores the
 * contexts through onCreate; onActivate records the locale and editor, marks the extension active
 * and opens its view. onDeactivate, or deactivate through onDestroy and close, marks it inactive
 * and closes the view if it is shown. Opening and closing the view report to the delegate when one
 * is set. The remaining hooks do nothing or return false or null.
 */
package com.google.android.apps.inputmethod.libs.framework.module;

import android.content.Context;
import android.util.Printer;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;

import java.util.Locale;
import java.util.Map;

/**
 * The lifecycle the {@link ExtensionManager} drives: created once by the module manager, then
 * activated for an editor (which opens its view), deactivated (which closes it), and let go.
 */
public abstract class AbstractOpenableExtension implements IOpenableExtension {
  public Context context;
  public Context uiContext;
  public ModuleDef moduleDef;
  public Locale locale;
  public EditorInfo editorInfo;
  public boolean activated;
  public boolean shown;
  public IOpenableExtensionDelegate delegate;

  /** Called by the module manager once the module object is made. */
  @Override
  public void activate(Context context, Context uiContext, unnamed.ModuleDef moduleDef) {
    // Creation only: this neither sets activated nor opens the view; onActivate does both.
    onCreate(context, uiContext, moduleDef);
  }

  @Override
  public void deactivate() {
    // Destroying goes through close, which deactivates only a still-active extension.
    onDestroy();
  }

  public void onCreate(Context context, Context uiContext, unnamed.ModuleDef moduleDef) {
    onCreate(context, uiContext, (ModuleDef) null);
  }

  public synchronized void onCreate(Context context, Context uiContext, ModuleDef moduleDef) {
    this.context = context;
    this.uiContext = uiContext;
    this.moduleDef = moduleDef;
  }

  public void onDestroy() {
    close();
  }

  /** Deactivates the extension if it is active. */
  public void close() {
    // Skips onDeactivate when the extension was never activated or is already inactive, so a
    // repeated close does nothing.
    if (activated) {
      onDeactivate();
    }
  }

  @Override
  public void setOpenableExtensionDelegate(IOpenableExtensionDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean isActivated() {
    return activated;
  }

  @Override
  public boolean activateOnStartInputView() {
    return false;
  }

  @Override
  public boolean onActivate(Locale locale, EditorInfo editorInfo, Map<String, Object> arguments,
      ExtensionManager.ActivationSource source) {
    this.locale = locale;
    this.editorInfo = editorInfo;
    activated = true;
    openExtensionView(arguments, source);
    // Returns true unless an overriding openExtensionView clears activated while opening.
    return activated;
  }

  @Override
  public void onDeactivate() {
    // Inactive first: the view it closes is closed by the deactivation, not by the user.
    activated = false;
    if (shown) {
      closeExtensionView();
    }
  }

  @Override
  public void onUpdateEditorInfoFromExtension(EditorInfo editorInfo) {
    this.editorInfo = editorInfo;
  }

  @Override
  public void openExtensionView(Map<String, Object> arguments,
      ExtensionManager.ActivationSource source) {
    // Marked shown before the delegate is called, so a delegate that checks isShown already sees
    // the view as open.
    shown = true;
    if (delegate != null) {
      // The delegate hears "ready" before "opened"; both notices and the close notice name the
      // concrete class.
      delegate.onExtensionViewReady(this);
      delegate.onExtensionViewOpened(getClass().getName());
    }
  }

  @Override
  public void closeExtensionView() {
    // Only a shown view is closed, so repeated closes send onExtensionViewClosed once.
    if (shown) {
      shown = false;
      if (delegate != null) {
        delegate.onExtensionViewClosed(getClass().getName());
      }
    }
  }

  @Override
  public void discardExtensionViews() {}

  @Override
  public boolean shouldRestore(boolean restarting) {
    return false;
  }

  @Override
  public boolean shouldKeepWhenRestartingInput() {
    return false;
  }

  @Override
  public boolean isShown() {
    return shown;
  }

  @Override
  public IKeyboard getCurrentKeyboard() {
    return null;
  }

  @Override
  public void deactivateCurrentKeyboard() {}

  @Override
  public void reactivateCurrentKeyboard() {}

  @Override
  public void onAppUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart,
      int newSelEnd, int candidatesStart, int candidatesEnd) {}

  @Override
  public void onAppViewClicked(boolean shown) {}

  @Override
  public boolean consumeEvent(Event event) {
    return false;
  }

  @Override
  public void dump(Printer printer) {
    // This base prints the same two lines, the class name and the activated flag, whether verbose
    // or not.
    dump(printer, false);
  }

  @Override
  public void dump(Printer printer, boolean verbose) {
    printer.println("\n" + getClass().getSimpleName());
    printer.println("activated = " + activated);
  }
}
