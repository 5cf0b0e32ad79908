package com.google.android.apps.inputmethod.libs.tv.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.tv.keyboard.widget.SoftKeyViewForTV;

import unnamed.InputViewInfoHolder;
import unnamed.FocusPointerAnimator;
import unnamed.RefocusRunnable;

/**
   * Moves key focus within the TV keyboard in response to directional input.
*/
public final class TVKeyboardViewController {

  /**
     * Empty rect constant.
  */
  public static final Rect emptyRect = new Rect(0, 0, 0, 0);

  /**
     * Global bounds of the focused key, used as the start of the next focus search.
  */
  public static Rect focusRect = new Rect();

  /**
     * Delegate of this controller.
  */
  public Delegate delegate;

  /**
     * Keyboard root of search tree.
  */
  public SoftKeyboardView keyboardView;

  /**
     * Root view used for focus searches outside the keyboard view.
  */
  public ViewGroup rootView;

  /**
   * Must be set before any key is focused or pressed, as focusKey and setPressedState use it
   * without a null check.
   */
  public FocusPointerAnimator scroller;

  /**
     * Currently focused key, or null.
  */
  public SoftKeyView focusedKey;

  /**
     * The group in the tree that the keyboard focus is searching in currently.
  */
  public ViewGroup currentGroup;

  /**
     * Main group of keys, focused by default.
  */
  public ViewGroup mainGroup;

  /**
     * Direction of the last focus move, or -1 if there is none.
  */
  public int lastDirection = -1;

  public boolean focusSuppressed;

  public int[] groupResIds;

  public final Rect scratchRect = new Rect();

  public final InputViewInfoHolder accessibilityHelper;

  public final FocusFinder focusFinder = FocusFinder.getInstance();

  public final Context context;

  public final Runnable refocusRunnable = new RefocusRunnable(this);

  public Point offsetPoint = new Point();

  /**
     * Whether focus must be restored before the next move.
  */
  public boolean needsRefocus = true;

  /**
     * Search rect used when focus wraps around horizontally.
  */
  public final Rect offsetRect = new Rect();

  public TVKeyboardViewController(Delegate delegate, Context context) {
    this.delegate = delegate;
    this.accessibilityHelper = InputViewInfoHolder.getInstance(context);
    this.context = context;
    this.groupResIds = loadGroupResIds(context);
  }

  /**
     * Loads the group ids to be checked in {@link #findGroupAncestor(View)}.
  */
  private static int[] loadGroupResIds(Context context) {
    // Each entry of this resource array is read as a resource id; an entry that is not a resource
    // gives 0. The TypedArray is recycled once read.
    TypedArray typedArray = context.getResources().obtainTypedArray(2131361860);
    int[] result = new int[typedArray.length()];
    for (int i = 0; i < typedArray.length(); i++) {
      result[i] = typedArray.getResourceId(i, 0);
    }
    typedArray.recycle();
    return result;
  }

  public final void setPressedState(boolean pressedState) {
    if (focusedKey != null) {
      focusedKey.setPressed(pressedState);
      // The scroller's focus view mirrors the pressed state of the focused key.
      scroller.underlay.setPressed(pressedState);
    }
  }

  /** Focuses the first key of the main group. */
  public final boolean focusDefault() {
    boolean result = false;
    // Unlike restoreFocus, keys with an on-focus action are not excluded here.
    View view = findNextFocusable(mainGroup, null, View.FOCUS_FORWARD, false);
    if (view != null && view.getId() == 2131689681) {
      // Skip this key and take the one to its right.
      view = findNextFocusable(mainGroup, view, View.FOCUS_RIGHT, false);
    }
    if (view != null && view instanceof SoftKeyView) {
      focusKey((SoftKeyView) view, true, true);
      // focusRect is refreshed only after focusKey has set focusedKey, so it matches the new key.
      updateFocusRect();
      currentGroup = mainGroup;
      result = true;
    }
    return result;
  }

  /** Moves focus in the given direction and returns whether focus moved. */
  public final boolean moveFocus(int direction, int eventRepeatCount) {
    boolean inputHandled = false;
    // With no group yet, no move is made and false is returned.
    if (currentGroup == null) {
      // Nothing has been focused yet.
      lastDirection = -1;
    } else if (!keyboardView.isShown()) {
      // The keyboard is hidden, so there is nothing to move.
    } else {
      if (needsRefocus) {
        restoreFocus();
      }
      // The search rect is refreshed unless the move stays on the axis of the previous one.
      boolean forceRestoreOnTouch =
          (this.lastDirection == View.FOCUS_LEFT || this.lastDirection == View.FOCUS_RIGHT)
              && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT);
      forceRestoreOnTouch |=
          (this.lastDirection == View.FOCUS_UP || this.lastDirection == View.FOCUS_DOWN)
              && (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN);
      if (!forceRestoreOnTouch) {
        updateFocusRect();
      }
      // Try to find the next key in the current group or the common root.
      View newFocus = findNextFocusInRect(currentGroup, focusRect, direction);
      // Searches the whole keyboard only when the current group has nothing in that direction.
      if (newFocus == null && keyboardView != currentGroup) {
        newFocus = findNextFocusInRect(keyboardView, focusRect, direction);
      }

      // Wrap around only on a key press that is not a repeat.
      boolean isFocusEscaping = false;
      // A held (repeating) key stops at the edge instead of wrapping.
      if (newFocus == null && eventRepeatCount == 0) {
        isFocusEscaping = true;
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
          // Only horizontal moves wrap around.
          offsetRect.set(focusRect); // Copy the focused rect to the offset rect.
          if (direction == View.FOCUS_RIGHT) {
            // Offset to left edge.
            offsetRect.offset(-offsetRect.right, /* dy= */ 0);
          } else {
            // Offset to right edge.
            offsetRect.offset(keyboardView.getWidth() - offsetRect.left, /* dy= */ 0);
          }
          newFocus =
              findNextFocusInRect(
                  currentGroup == mainGroup ? mainGroup : rootView, offsetRect, direction);
        }
      }
      // Only choose a SoftKeyView for the new focus position, ignore everything else.
      if (newFocus != null && newFocus instanceof SoftKeyView) {
        // Switch currentGroup, if necessary.
        final ViewGroup newFocusGroup = findGroupAncestor(newFocus);
        // Leave the current group only on a key press that is not a repeat.
        if (newFocusGroup == currentGroup || eventRepeatCount == 0) {
          // A key with no tagged group ancestor leaves currentGroup unchanged.
          if (newFocusGroup != null && newFocusGroup != currentGroup) {
            this.currentGroup = newFocusGroup;
          }
          // After a wrap the scroller jumps instead of animating.
          focusKey((SoftKeyView) newFocus, !isFocusEscaping, true);
          fillKeyBounds(focusedKey, scratchRect);
          // Only the axis of this move is updated, which keeps the other axis as described above.
          if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            focusRect.left = scratchRect.left;
            focusRect.right = scratchRect.right;
          } else if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
            focusRect.top = scratchRect.top;
            focusRect.bottom = scratchRect.bottom;
          }
          inputHandled = true;
        }
      }

      // Recorded even when focus did not move.
      this.lastDirection = direction;
    }
    return inputHandled;
  }

  private final View findNextFocusInRect(
      ViewGroup rectContainer, Rect searchFrom, int searchDirection) {
    // Called only for the container's global offset in offsetPoint; the rect it fills is
    // overwritten on the next line.
    rectContainer.getGlobalVisibleRect(scratchRect, offsetPoint); // Only the offset is needed.
    scratchRect.set(searchFrom);
    // Converts the global search rect into the container's coordinates.
    scratchRect.offset(-offsetPoint.x, -offsetPoint.y);
    return focusFinder.findNextFocusFromRect(rectContainer, scratchRect, searchDirection);
  }

  /**
     * Focuses the given key and moves the scroller to it.
  */
  private final void focusKey(
      SoftKeyView newKeyFocus, boolean ensureVisible, boolean rescanFocusedState) {
    this.focusedKey = newKeyFocus;
    // scratchRect now holds the key bounds passed to the scroller below; any later use of
    // scratchRect overwrites them.
    getKeyBounds(focusedKey, scratchRect);

    // While suppressed, the key is still recorded as focused but gets no view focus and the
    // scroller does not move.
    if (!focusSuppressed) {
      // While accessibility is on, the key is hidden from accessibility as it takes focus.
      boolean useNoHideDes =
          !rescanFocusedState
              && accessibilityHelper.accessibilityEnabled
              && focusedKey.isShown()
              && !focusedKey.isFocused();
      if (useNoHideDes) {
        if (focusedKey.getContentDescription() == null) {
          focusedKey.updateContentDescription();
        }
      }
      int previousImportantForAccessibility = 0;
      if (useNoHideDes) {
        previousImportantForAccessibility = focusedKey.getImportantForAccessibility();
        focusedKey.setImportantForAccessibility(
            View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      }
      focusedKey.requestFocus();
      if (useNoHideDes) {
        // Restore the important-for-accessibility state.
        focusedKey.setImportantForAccessibility(previousImportantForAccessibility);
      }
      if (ensureVisible) {
        scroller.animateTo(scratchRect);
      } else {
        scroller.jumpTo(scratchRect);
      }
    }
  }

  /**
     * Fills {@code visibleRect} with the global bounds of the key view.
  */
  public static void getKeyBounds(SoftKeyView softKeyView, Rect visibleRect) {
    // Unlike fillKeyBounds, this passes true to getGlobalKeyBounds and does not accept a null key.
    if (softKeyView instanceof SoftKeyViewForTV) {
      ((SoftKeyViewForTV) softKeyView).getKeyBounds(visibleRect, true);
    } else {
      softKeyView.getContentView().getGlobalVisibleRect(visibleRect);
    }
  }

  /**
     * Fills into {@code targetRect} with the given {@code SoftKeyView}'s global visible rectangle.
     * Does nothing if {@code softKeyView} is {@code null}.
  */
  private static void fillKeyBounds(SoftKeyView softKeyView, Rect targetRect) {
    if (softKeyView != null) {
      if (softKeyView instanceof SoftKeyViewForTV) {
        ((SoftKeyViewForTV) softKeyView).getKeyBounds(targetRect, false);
      } else {
        softKeyView.getContentView().getGlobalVisibleRect(targetRect);
      }
    }
  }

  /**
     * Returns the nearest ancestor of the view whose id is one of {@link #groupResIds}, or null if
     * there is none.
  */
  private final ViewGroup findGroupAncestor(View view) {
    if (view == null) {
      return null;
    }
    // Walks up the parents, skipping any that are not a ViewGroup, and returns the nearest tagged
    // one.
    for (ViewParent ancestor = view.getParent();
        ancestor != null;
        ancestor = ancestor.getParent()) {
      if (!(ancestor instanceof ViewGroup)) {
        continue;
      }
      if (isTaggedViewGroup((ViewGroup) ancestor)) {
        return (ViewGroup) ancestor;
      }
    }

    return null;
  }

  private boolean isTaggedViewGroup(ViewGroup viewGroup) {
    for (int id : groupResIds) {
      if (id == viewGroup.getId()) {
        return true;
      }
    }
    return false;
  }

  /**
     * Restores focus to the keyboard: the key closest to the previous focus position, or the
     * first focusable key if there was no previous focus.
  */
  public final void restoreFocus() {
    SoftKeyView newFocus = null;
    // An empty focusRect is treated as having no previous position. focusRect is static, so it is
    // shared by every controller.
    if (focusRect.isEmpty()) {
      // No previous focus position, so take the first focusable key.
      View view = findNextFocusable(rootView, null, View.FOCUS_FORWARD, true);
      if (view != null && view instanceof SoftKeyView) {
        newFocus = (SoftKeyView) view;
        focusKey(newFocus, false, false);
      }
    } else {
      // Try to refocus on whatever key is closest by looking for the nearest position relative to
      // focus-rectangle's center.
      int focusCenterX = focusRect.centerX();
      int focusCenterY = focusRect.centerY();

      // The main group is searched first only when it is current and shown.
      if (currentGroup == mainGroup && mainGroup.isShown()) {
        newFocus = findClosestKey(currentGroup, focusCenterX, focusCenterY);
      }

      if (newFocus == null) {
        newFocus = findClosestKey(keyboardView, focusCenterX, focusCenterY);
      }

      // Keys with an on-focus action are not refocused.
      if (hasFocusAction(newFocus)) {
        View view = findNextFocusable(rootView, null, View.FOCUS_FORWARD, true);
        newFocus =
            (view instanceof SoftKeyView)
                ? (SoftKeyView) view
                : null;
      }

      if (newFocus != null) {
        ViewGroup newFocusGroup = findGroupAncestor(newFocus);
        // rescanFocusedState is true only when refocusing moves focus out of the main group.
        focusKey(newFocus, false, currentGroup == mainGroup && newFocusGroup != currentGroup);
        if (newFocusGroup != null && newFocusGroup != currentGroup) {
          // Switching groups resets the last direction.
          this.currentGroup = newFocusGroup;
          this.lastDirection = -1;
        }
      }
    }
    // With no focused key, fillKeyBounds leaves focusRect unchanged. needsRefocus is cleared even
    // if no key was found.
    updateFocusRect();
    needsRefocus = false;
  }

  /**
     * Sets the keyboard focusRect to be the view size of the current focused key.
  */
  private final void updateFocusRect() {
    fillKeyBounds(focusedKey, focusRect);
  }

  /**
     * Returns the key in the given container that is closest to the given coords (in global
     * visible rect scale). If no keys are available null is returned.
  */
  private final SoftKeyView findClosestKey(ViewGroup containerViewGroup, int x, int y) {
    int minDistance = Integer.MAX_VALUE;
    View closestKey = null;
    for (View child : containerViewGroup.getFocusables(View.FOCUS_FORWARD)) {
      if (!(child instanceof SoftKeyView) || isHidden(child)) {
        // Hidden keys are skipped.
        continue;
      }
      fillKeyBounds((SoftKeyView) child, scratchRect);
      // Squared distance is enough for comparing distances. Example: centers (10,10) and (13,14)
      // give 9 + 16 = 25. On a tie the key found first is kept.
      int keyDistance =
          (x - scratchRect.centerX()) * (x - scratchRect.centerX())
              + (y - scratchRect.centerY()) * (y - scratchRect.centerY());
      if (keyDistance < minDistance) {
        minDistance = keyDistance;
        closestKey = child;
      }
    }

    return (SoftKeyView) closestKey;
  }

  /**
     * Check if the given view is a SoftKeyView which has an on-focus action.
  */
  private static boolean hasFocusAction(View view) {
    // Assumes any non-null view is a SoftKeyView; the callers pass only SoftKeyViews or null.
    return view != null && ((SoftKeyView) view).softKeyDef.hasAction(Action.ON_FOCUS);
  }

  /**
     * Keeps calling {@link FocusFinder#findNextFocus(ViewGroup, View, int)} while the found view is
     * a hidden key.
     * If {@code excludeOnFocusKeys} is true, discard the on-focus keys.
  */
  public final View findNextFocusable(
      ViewGroup viewGroup, View referenceView, int direction, boolean excludeOnFocusKeys) {
    View currView = null;
    if (viewGroup != null) {
      currView = focusFinder.findNextFocus(viewGroup, referenceView, direction);
      // A view that is not a SoftKeyView is returned as it is. Hidden keys, and on-focus keys when
      // excluded, are skipped; null is returned if none are left.
      while (currView != null) {
        if (!(currView instanceof SoftKeyView)) {
          break;
        }
        if (!isHidden(currView)
            && !(excludeOnFocusKeys && hasFocusAction(currView))) {
          break;
        }
        currView = focusFinder.findNextFocus(viewGroup, currView, direction);
      }
    }
    return currView;
  }

  /** Check if the view is a SoftKeyView whose key def has the hidden-key id. */
  private static boolean isHidden(View currView) {
    SoftKeyDef keyDef = ((SoftKeyView) currView).softKeyDef;
    // A key is hidden when its key def has this specific id; a null key def counts as not hidden.
    return keyDef != null && keyDef.id == 2131690199;
  }

  /** Callbacks of the controller. */
  public interface Delegate {
    void candidatePageDown();
  }
}
