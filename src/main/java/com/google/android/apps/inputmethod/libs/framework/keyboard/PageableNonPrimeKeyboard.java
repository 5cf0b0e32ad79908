package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;

import unnamed.EventAction;
import unnamed.ImeKeyEvent;
import unnamed.KeyboardState;

/**
 * A non-prime keyboard whose body has a page per sub-category: its definition's body views, each
 * for a sub-category state (the first is shown until a sub-category is chosen); a key -10041 names
 * the state to switch to.
 */
public class PageableNonPrimeKeyboard extends Keyboard {

  /** The application's context. */
  protected Context appContext;

  @Override
  public void initialize(Context context, IKeyboardDelegate delegate, KeyboardDef keyboardDef,
      ImeDef imeDef, KeyboardType type) {
    super.initialize(context, delegate, keyboardDef, imeDef, type);
    appContext = context.getApplicationContext();
  }

  @Override
  protected void onKeyboardViewCreated(SoftKeyboardView view, KeyboardViewDef viewDef) {
    if (viewDef.type == KeyboardViewDef.Type.BODY) {
      showSubCategoryPage(view);
    }
  }

  /** A key -10041 switches to the sub-category its data names, and shows that page. */
  @Override
  public boolean consumeEvent(ImeKeyEvent event) {
    unnamed.KeyData keyData = event.getKeyData();
    if (keyData == null || keyData.code != -10041 || !(keyData.data instanceof String)) {
      return super.consumeEvent(event);
    }
    if (event.action != EventAction.UP) {
      beginBatchChangeState();
      changeState(KeyboardState.SUB_CATEGORY_STATES_MASK, false);
      changeState(KeyboardState.getStateValue((String) keyData.data), true);
      endBatchChangeState();
      SoftKeyboardView body = (SoftKeyboardView) getActiveKeyboardView(KeyboardViewDef.Type.BODY);
      if (body != null) {
        showSubCategoryPage(body);
      }
    }
    return true;
  }

  /** Binds the body's keys to the page of the current sub-category, when the definition has one. */
  private void showSubCategoryPage(SoftKeyboardView body) {
    long subCategory = currentStates & KeyboardState.SUB_CATEGORY_STATES_MASK;
    for (KeyboardViewDef page : keyboardDef.viewDefs) {
      if (page.type == KeyboardViewDef.Type.BODY && page.state == subCategory && subCategory != 0) {
        body.setKeyboardViewDef(page);
      }
    }
  }
}
