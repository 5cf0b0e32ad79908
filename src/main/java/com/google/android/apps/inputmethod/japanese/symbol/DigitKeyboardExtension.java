/*
 * Search-style extension that opens the digit keyboard. onCreate builds the SearchModel that
 * getSearchModel later hands to the base class, so that model stays null until onCreate has run.
 * Each onOpen registers this instance, lets the base class open, sends a key event tagged with the
 * DIGIT kind, and then records this interface as the last active tab.
 */
package com.google.android.apps.inputmethod.japanese.symbol;

import android.content.Context;
import android.util.Printer;

import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager.ActivationSource;
import com.google.android.apps.inputmethod.libs.search.AbstractSearchExtension;

import java.util.Locale;

import unnamed.ImeIdGroups;
import unnamed.ImeKeyEvent;
import unnamed.KeyData;
import unnamed.KeyEventKind;
import unnamed.ModuleDef;
import unnamed.CorpusType;
import unnamed.IdGroups;
import unnamed.SearchModel;
import unnamed.EmojiSearchRegistry;
import unnamed.Logger;

public class DigitKeyboardExtension extends AbstractSearchExtension
  implements IDigitKeyboardExtension
{
  public SearchModel searchModel;

  @Override
  public final KeyEventKind getKeyboardType()
  {
    return KeyEventKind.DIGIT;
  }

  @Override
  public final int getTitleResId()
  {
    return 2131689805;
  }

  @Override
  public final void dump(Printer paramPrinter, boolean paramBoolean)
  {
    paramPrinter.println("\nDigitKeyboardExtension");
    boolean bool = this.activated;
    paramPrinter.println("activated = " + bool);
    // String.valueOf prints a null locale as "null" rather than throwing.
    String str = String.valueOf(this.locale);
    paramPrinter.println("locale = " + str);
  }

  @Override
  public final synchronized void onCreate(Context paramContext1, Context paramContext2, ModuleDef paramModuleDef)
  {
    Logger.log("DigitKeyboardExtension", "onCreate()", new Object[0]);
    super.onCreate(paramContext1, paramContext2, paramModuleDef);
    // Built only after super.onCreate returns, so it reads the context the base class holds at
    // that point; the query starts empty.
    this.searchModel = new SearchModel(this.context, "", Locale.getDefault());
  }

  @Override
  protected final IdGroups createController()
  {
    return new ImeIdGroups();
  }

  @Override
  protected final CharSequence getHint()
  {
    // No hint text is offered for this extension's search field.
    return null;
  }

  @Override
  protected final SearchModel getSearchModel()
  {
    return this.searchModel;
  }

  @Override
  public final void onOpen(ActivationSource paramExtensionArgs)
  {
    // Registration comes before super.onOpen, so it is in place before the base class opens.
    EmojiSearchRegistry.register(2131689805, CorpusType.ART_CORPUS, paramExtensionArgs, IDigitKeyboardExtension.class.getName(), this);
    super.onOpen(paramExtensionArgs);
    // The key data has no payload; its third argument carries the DIGIT kind id, so the delegate
    // knows which keyboard to switch to.
    ImeKeyEvent localKeyEvent = ImeKeyEvent.fromKeyData(new KeyData(-10030, null, KeyEventKind.DIGIT.id));
    getDelegate().sendKeyEvent(localKeyEvent);
    // With no preference store the tab is simply not recorded.
    if (this.preferences != null)
      this.preferences.putString("PREF_LAST_ACTIVE_TAB", IDigitKeyboardExtension.class.getName());
  }
}
