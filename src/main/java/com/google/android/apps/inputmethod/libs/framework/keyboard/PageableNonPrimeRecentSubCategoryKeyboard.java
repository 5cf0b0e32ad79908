package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.RecentKeyDataManager.KeyHistory;
import com.google.android.inputmethod.japanese.R;

/**
 * A paged non-prime keyboard that remembers the keys committed from it as the recent keys of its
 * type (its definition's commit mode says which of their actions are kept), and shows them, most
 * recent first, in the recent row of its views, where a tap commits one again.
 */
public class PageableNonPrimeRecentSubCategoryKeyboard extends PageableNonPrimeKeyboard
    implements RecentKeyDataManager.OnRecentKeyDataChangedListener,
        RecentKeyDataManager.RequestKeyDataCallback {

  protected RecentKeyDataManager recentKeyDataManager;
  private ViewGroup recentKeys;

  @Override
  public void initialize(Context context, IKeyboardDelegate delegate, KeyboardDef keyboardDef,
      ImeDef imeDef, KeyboardType type) {
    super.initialize(context, delegate, keyboardDef, imeDef, type);
    recentKeyDataManager = RecentKeyDataManager.getInstance(context, type);
    recentKeyDataManager.listeners.add(this);
  }

  @Override
  public void close() {
    recentKeyDataManager.listeners.remove(this);
    super.close();
  }

  @Override
  protected void onKeyboardViewCreated(SoftKeyboardView view, KeyboardViewDef viewDef) {
    super.onKeyboardViewCreated(view, viewDef);
    ViewGroup row = (ViewGroup) view.findViewById(R.id.recent_keys);
    if (row != null) {
      recentKeys = row;
      recentKeyDataManager.requestKeyData(this);
    }
  }

  /** The recent row is emptied when the body view is no longer this keyboard's. */
  @Override
  protected void onKeyboardViewDiscarded(KeyboardViewDef viewDef) {
    super.onKeyboardViewDiscarded(viewDef);
    if (recentKeys != null && viewDef.type == KeyboardViewDef.Type.BODY) {
      recentKeys.removeAllViews();
      recentKeys = null;
    }
  }

  /** A key that commits its text is remembered once it is sent. */
  @Override
  public boolean onSoftKey(SoftKeyView keyView, SoftKeyDef softKeyDef, Action action) {
    boolean sent = super.onSoftKey(keyView, softKeyDef, action);
    ActionDef actionDef = softKeyDef.getActionDef(action);
    if (sent && action == Action.PRESS && actionDef.keyData[0].code == -10027) {
      recentKeyDataManager.recordKeyData(
          keyboardDef.commitMode, actionDef.keyData[0], softKeyDef.actionDefs);
    }
    return sent;
  }

  @Override
  public void onKeyDataChanged() {
    if (recentKeys != null) {
      recentKeyDataManager.requestKeyData(this);
    }
  }

  /** Fills the recent row with a key for each history. */
  @Override
  public void onKeyDataReady(KeyHistory[] histories) {
    recentKeys.removeAllViews();
    SoftKeyDef.Builder keyBuilder = new SoftKeyDef.Builder();
    ActionDef.Builder actionBuilder = new ActionDef.Builder();
    for (int i = 0; i < histories.length; i++) {
      SoftKeyView key = new SoftKeyView(context);
      key.setBackgroundResource(R.drawable.key_background);
      key.setPadding(32, 24, 32, 24);
      key.setSoftKeyDef(histories[i].buildSoftKeyDef(keyBuilder, actionBuilder, i, 0, true));
      recentKeys.addView(key);
    }
  }
}
