/*
 * Shows keyboard layouts in a horizontal RecyclerView and tracks which entries the user has
 * selected. onBindView finds the list view; once that view is attached to a window,
 * setRecyclerView wires in a shared adapter and a new layout manager. Layout state survives
 * recreation through LayoutListSavedState. onRestoreInstanceState parks it in pendingState until a
 * view is set, and onSaveInstanceState reads it from the live view or from the still-unapplied
 * pending value.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.HorizontalLinearLayoutManager;
import unnamed.InputMethodEntry;
import unnamed.KeyboardLayoutRenderer;
import unnamed.KeyboardLayoutSelectionListener;
import unnamed.KeyboardResources;
import unnamed.KeyboardViewTypes;
import unnamed.LayoutAttachListener;
import unnamed.LayoutListAdapter;
import unnamed.LayoutListStateCreator;

/**
 * A preference that has a list of keyboard layouts.
 */
public class KeyboardLayoutListPreference extends Preference
    implements KeyboardLayoutSelectionListener {

  public final List<InputMethodEntry> entries = new ArrayList<InputMethodEntry>();
  /**
   * Subset of entries the user has picked; onItemSelected toggles membership, and setRecyclerView
   * hands both lists to the adapter.
   */
  public final List<InputMethodEntry> selected = new ArrayList<InputMethodEntry>();

  public RecyclerView recyclerView;
  public LayoutListAdapter adapter;
  /**
   * Restored layout state waiting for a RecyclerView; it is cleared once applied to a layout
   * manager.
   */
  public Parcelable pendingState;
  public int scrollPosition = 0;

  public final View.OnAttachStateChangeListener attachListener =
      new LayoutAttachListener(this);

  public KeyboardLayoutListPreference(Context context) {
    super(context);
  }

  public KeyboardLayoutListPreference(
      Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KeyboardLayoutListPreference(
      Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);

    RecyclerView preRecyclerView =
        (RecyclerView) view.findViewById(R.id.keyboard_layout_list_preference_scroll);
    // Rebinding with the same view does nothing. A new view is adopted now only if it is already
    // attached; otherwise attachListener is registered on it.
    if (preRecyclerView != recyclerView) {
      if (preRecyclerView.isAttachedToWindow()) {
        setRecyclerView(preRecyclerView);
      } else {
        preRecyclerView.addOnAttachStateChangeListener(attachListener);
      }
    }
  }

  public final void setRecyclerView(RecyclerView view) {
    RecyclerView current = recyclerView;
    // The identity check keeps repeated calls with the same view from rebuilding its layout
    // manager.
    if (current != view) {
      recyclerView = view;

      // Setting up keyboard layout list view.
      if (adapter == null) {
        Context context = getContext();
        adapter = new LayoutListAdapter(
            new KeyboardLayoutRenderer(context, KeyboardResources.create(getContext(), false),
                KeyboardViewTypes.VIEW_TYPES, 0.5f),
            getContext());
      }
      adapter.selectionListener = this;
      adapter.setEntries(entries, selected);
      view.a(adapter);

      getContext();
      RecyclerView.h layoutManager =
          new HorizontalLinearLayoutManager(0, false);
      // State read from the previous view wins over pendingState, so the scroll position carries
      // over when the view is swapped.
      Parcelable layoutState = (current != null)
          ? current.y.k() : pendingState;
      if (layoutState != null) {
        layoutManager.a(layoutState);
        pendingState = null;
      }
      view.a(layoutManager);
      // Falls back to scrollPosition only when no layout state was applied.
      if (layoutState == null && scrollPosition >= 0) {
        view.c(scrollPosition);
      }
    }
  }

  @Override
  public final boolean onItemSelected(InputMethodEntry item) {
    // The selection toggles only if the change listener accepts the item, and the return value
    // reports whether it did.
    if (callChangeListener(item)) {
      if (selected.contains(item)) {
        selected.remove(item);
      } else {
        selected.add(item);
      }
      return true;
    }
    return false;
  }

  @Override
  public Parcelable onSaveInstanceState() {
    final Parcelable preState = super.onSaveInstanceState();
    Parcelable layoutState = null;
    RecyclerView view = recyclerView;
    if (view != null) {
      layoutState = view.y.k();
    } else {
      // Without a view, any pending restored state is saved again so that it is not lost.
      layoutState = pendingState;
    }

    return new LayoutListSavedState(preState, layoutState);
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // States of another type go to the parent unchanged.
    if ((state == null) || !(state instanceof LayoutListSavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }
    LayoutListSavedState inflationState = (LayoutListSavedState) state;
    super.onRestoreInstanceState(inflationState.getSuperState());
    pendingState = inflationState.layoutState;
  }

  /**
   * Holds the parent state plus the list's layout state; the Parcel constructor must read fields
   * in the order writeToParcel writes them.
   */
  public static final class LayoutListSavedState extends BaseSavedState {
    public final Parcelable layoutState;

    /** A Creator instance to save the instance state. */
    public static final Parcelable.Creator<LayoutListSavedState> CREATOR =
        new LayoutListStateCreator();

    @SuppressWarnings("ParcelClassLoader")
    public LayoutListSavedState(Parcel source) {
      super(source);
      layoutState = source.readParcelable(RecyclerView.h.class.getClassLoader());
    }

    public LayoutListSavedState(Parcelable state, Parcelable layoutState) {
      super(state);
      this.layoutState = layoutState;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeParcelable(layoutState, 0);
    }
  }
}
