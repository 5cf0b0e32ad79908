/*
 * Moves a focus highlight between the soft keys of a TV keyboard in response to directional moves,
 * tracking a focus rectangle in screen coordinates and a current key group. moveFocus searches
 * from that rectangle in the current group, then the whole keyboard, then wraps horizontally
 * inside a group. focusClosestToCenter picks a starting key near the secondary group's centre.
 * focusKey requests view focus and drives the FocusPointerAnimator, so keyboardView, primaryGroup,
 * secondaryGroup, currentGroup and focusPointer must be set first. focusBounds is static, so all
 * instances share one remembered rectangle.
 */
package unnamed;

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

import java.util.ArrayList;

public final class FocusNavigator {

  public final FocusFinder fFinder;
  public final Runnable updateFocusTask;

  public final Rect tmpRect;
  /**
   * Screen rectangle of the focused key along the axis of movement. It starts empty, which
   * focusClosestToCenter treats as having no previous focus.
   */
  public static Rect focusBounds = new Rect();
  /**
   * Direction of the previous move, or -1 when there is none. A move on the same axis as this one
   * keeps focusBounds instead of resetting it to the focused key.
   */
  public int lastDirection;

  public final AccessibilityState accessibilityState;

  public final Context mContext;
  public ViewGroup primaryGroup;
  public ViewGroup secondaryGroup;
  public ViewGroup currentGroup;
  public FocusGroupSwitcher focusGroupSwitcher;
  public FocusPointerAnimator focusPointer;
  /**
   * Stays true until focusClosestToCenter has run once; while it is set, moveFocus runs that
   * method first.
   */
  public boolean needsInitialFocus;
  public SoftKeyView focusedKey;
  /**
   * While set, focusKey still records the key but neither requests focus nor moves the pointer.
   */
  public boolean focusLocked;
  public SoftKeyboardView keyboardView;

  /**
   * Receives a group's screen origin from getGlobalVisibleRect and is used to turn focusBounds
   * into group-local coordinates.
   */
  public Point offset;
  /**
   * Ids of the views that count as focus groups. findGroupAncestor matches parent ids against this
   * array.
   */
  public int[] groupIds;
  public final Rect rectScratch;

  public static final Rect emptyRect_;

  static {
    emptyRect_ = new Rect(0, 0, 0, 0);
  }

  public FocusNavigator(FocusGroupSwitcher focusGroupSwitcher, Context context) {
    this.focusGroupSwitcher = focusGroupSwitcher;
    this.lastDirection = -1;
    this.tmpRect = new Rect();
    this.fFinder = FocusFinder.getInstance();
    this.updateFocusTask = new FocusUpdateTask(this);
    this.offset = new Point();
    this.accessibilityState = AccessibilityState.getInstance(context);

    this.needsInitialFocus = true;
    this.rectScratch = new Rect();

    mContext = context;
    TypedArray typedArray = mContext.getResources().obtainTypedArray(R.array.groupids);
    int groupIdCount = typedArray.length();
    int[] groupIds = new int[groupIdCount];
    for (int i = 0; i < groupIdCount; i++) {
      // Entries that are not resource references are stored as 0. The array is recycled only after
      // every id has been copied out.
      groupIds[i] = typedArray.getResourceId(i, 0);
    }
    typedArray.recycle();
    this.groupIds = groupIds;
  }

  /**
   * Does nothing without a focused key. Otherwise it presses or releases the key and the pointer
   * underlay together, so focusPointer must be set by then.
   */
  public final void setPressed(boolean b) {
    if (this.focusedKey != null) {
      this.focusedKey.setPressed(b);
      focusPointer.underlay.setPressed(b);
    }
  }

  /**
   * Focuses the first forward key of the primary group, stepping one key right if that key is the
   * num pad key. It animates the pointer there and makes the primary group current. Returns false
   * and changes nothing when no soft key is found.
   */
  public final boolean focusDefault() {
    View no = findNextFocusView(primaryGroup, null, View.FOCUS_FORWARD, false);
    if ((no != null) && (no.getId() == R.id.num_pad_key)) {
      no = findNextFocusView(primaryGroup, no, View.FOCUS_RIGHT, false);
    }
    if ((no != null) && ((no instanceof SoftKeyView))) {
      focusKey((SoftKeyView) no, true, true);
      updateFocusBounds();
      currentGroup = primaryGroup;
    } else {
      return false;
    }
    return true;
  }

  /**
   * Returns true only when a soft key was focused. A nonzero disableFallback forbids both the
   * wrap-around and a move into a different group. With no current group, only lastDirection is
   * reset to -1; while the keyboard is hidden, nothing happens.
   */
  public final boolean moveFocus(int direction, int disableFallback) {
    boolean wOkToMove = true;
    View viewFound = null;
    View nextFocus;
    boolean isOutOfGroup;
    if (this.currentGroup == null) {
      this.lastDirection = -1;
    } else if (!keyboardView.isShown()) {
    } else {
      if (this.needsInitialFocus) {
        focusClosestToCenter();
      }
      // On the same axis the old bounds are kept. For example, moving right twice keeps the top
      // and bottom of the starting row, so passing a taller key does not shift the row being
      // followed.
      if ((lastDirection == View.FOCUS_LEFT || lastDirection == View.FOCUS_RIGHT)
          && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
        wOkToMove = false;
      } else if ((lastDirection == View.FOCUS_UP || lastDirection == View.FOCUS_DOWN)
          && (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN)) {
        wOkToMove = false;
      }
      // the focus bounds restart from the focused key when the axis changes
      if (wOkToMove) {
        updateFocusBounds();
      }
      // Both searches start from focusBounds converted into the searched group's own coordinates.
      nextFocus = findNextFocusInRect(currentGroup, focusBounds, direction);
      if ((nextFocus == null) && (keyboardView != currentGroup)) {
        nextFocus = findNextFocusInRect(keyboardView, focusBounds, direction);
      }
      isOutOfGroup = false;
      if ((nextFocus != null) || (disableFallback != 0)) {
        viewFound = nextFocus;
      } else {
        isOutOfGroup = true;
        // Only horizontal moves wrap; a vertical move that finds nothing fails.
        if ((direction == View.FOCUS_LEFT) || (direction == View.FOCUS_RIGHT)) {
          // wrap around to the opposite edge of the keyboard
          rectScratch.set(focusBounds);
          if (direction == View.FOCUS_RIGHT) {
            // Moving right, the rectangle is shifted so its right edge sits at x 0; left 300,
            // right 360 becomes -60 to 0, so the search lands near the left edge. Moving left, its
            // left edge is placed at the keyboard width.
            rectScratch.offset(-rectScratch.right, 0);
          } else {
            rectScratch.offset(keyboardView.getWidth() - rectScratch.left, 0);
          }
          // The wrap searches only the primary group when it is current, otherwise the secondary
          // group, and never the whole keyboard.
          ViewGroup viewGroup = currentGroup == primaryGroup ? primaryGroup : secondaryGroup;
          nextFocus = findNextFocusInRect(viewGroup, rectScratch, direction);
          viewFound = nextFocus;
        }
      }

      // A failed move still records its direction, so the next move on the same axis keeps
      // focusBounds.
      if ((viewFound == null) || (!(viewFound instanceof SoftKeyView))) {
        this.lastDirection = direction;
        return false;
      }

      ViewGroup groupFound = findGroupAncestor(viewFound);
      if ((groupFound != this.currentGroup) && (disableFallback != 0)) {
        this.lastDirection = direction;
        return false;
      }
      if ((groupFound != null) && (groupFound != this.currentGroup)) {
        this.currentGroup = groupFound;
      }
      // A key reached by wrapping makes the pointer jump rather than animate across the keyboard.
      focusKey((SoftKeyView) viewFound, !isOutOfGroup, true);
      getKeyBounds(focusedKey, this.tmpRect);
      // Only the moving axis of focusBounds follows the new key; keeping the other axis is what
      // holds a row or column steady over repeated moves.
      if ((direction != View.FOCUS_LEFT) && (direction != View.FOCUS_RIGHT)) {
        if ((direction == View.FOCUS_UP) || (direction == View.FOCUS_DOWN)) {
          this.focusBounds.top = this.tmpRect.top;
          this.focusBounds.bottom = this.tmpRect.bottom;
        }
      } else {
        focusBounds.left = tmpRect.left;
        focusBounds.right = tmpRect.right;
      }
      this.lastDirection = direction;
      return true;
    }

    return false;
  }

  /**
   * getGlobalVisibleRect is called only to fill offset with the group's screen origin. tmpRect is
   * then overwritten with the bounds shifted into group coordinates for FocusFinder.
   */
  private View findNextFocusInRect(ViewGroup viewGroup, Rect bound2, int direction) {
    viewGroup.getGlobalVisibleRect(this.tmpRect, this.offset);
    this.tmpRect.set(bound2);
    this.tmpRect.offset(-offset.x, -offset.y);
    return this.fFinder.findNextFocusFromRect(viewGroup, this.tmpRect, direction);
  }

  /**
   * b chooses between animating the pointer and jumping it. The pointer target is computed into
   * tmpRect, so tmpRect holds the key's focus bounds afterwards.
   */
  private void focusKey(SoftKeyView focusedKey, boolean b, boolean byPassFocusStuff) {
    this.focusedKey = focusedKey;
    getKeyBoundsForFocus(this.focusedKey, this.tmpRect);
    if (!focusLocked) {
      boolean needsFocusFix;
      // Within this class only focusClosestToCenter can pass false, so this workaround applies
      // only to initial or recovered focus.
      if ((!byPassFocusStuff)
          && (this.accessibilityState.enabled)
          && (this.focusedKey.isShown())
          && (!this.focusedKey.isFocused())) {
        needsFocusFix = true;
      } else {
        needsFocusFix = false;
      }

      // the key is hidden from accessibility while it takes focus
      int oldImportance = 0;
      if (needsFocusFix) {
        if (this.focusedKey.getContentDescription() == null) {
          this.focusedKey.updateContentDescription();
        }
        // The prior importance is saved so it can be restored right after requestFocus, leaving
        // the key's accessibility setting as it was.
        oldImportance = this.focusedKey.getImportantForAccessibility();
        focusedKey.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      }
      this.focusedKey.requestFocus();
      if (needsFocusFix) {
        this.focusedKey.setImportantForAccessibility(oldImportance);
      }
      if (b) {
        this.focusPointer.animateTo(tmpRect);
      } else {
        this.focusPointer.jumpTo(tmpRect);
      }
    }
  }

  /**
   * TV keys supply their bounds through getKeyBounds with true, and these bounds are used as the
   * pointer target. Other keys use the screen-visible rectangle of their content view.
   */
  public static void getKeyBoundsForFocus(SoftKeyView focusedKey, Rect emptyRect) {
    if ((focusedKey instanceof SoftKeyViewForTV)) {
      ((SoftKeyViewForTV) focusedKey).getKeyBounds(emptyRect, true);
    } else {
      focusedKey.getContentView().getGlobalVisibleRect(emptyRect);
    }
  }

  /**
   * Same as above, but TV keys get false. A null key leaves rect untouched, so updateFocusBounds
   * keeps the old focusBounds when nothing is focused.
   */
  private static void getKeyBounds(SoftKeyView softKeyView, Rect rect) {
    if (softKeyView != null) {
      if ((softKeyView instanceof SoftKeyViewForTV)) {
        ((SoftKeyViewForTV) softKeyView).getKeyBounds(rect, false);
      } else {
        softKeyView.getContentView().getGlobalVisibleRect(rect);
      }
    }
  }

  /**
   * Walks up the parent chain and returns the nearest ViewGroup whose id is in groupIds, or null.
   * The view itself is never checked.
   */
  private ViewGroup findGroupAncestor(View view) {
    if (view == null) {
      return null;
    }
    ViewParent viewParent = view.getParent();
    while (viewParent != null) {
      if ((viewParent instanceof ViewGroup)) {
        ViewGroup vgGroup = (ViewGroup) viewParent;
        boolean group = false;
        int[] hitIds = this.groupIds;
        int hitIdLength = hitIds.length;
        for (int i = 0; i < hitIdLength; i++) {
          if (hitIds[i] == vgGroup.getId()) {
            group = true;
            break;
          }
        }
        if (group) {
          return (ViewGroup) viewParent;
        }
      }
      viewParent = viewParent.getParent();
    }
    return null;
  }

  /**
   * With no remembered rectangle, it focuses the key nearest the secondary group's centre.
   * Otherwise focusBounds is replaced by that key's bounds, and the key nearest their centre is
   * searched in the primary group if it is current and shown, falling back to the whole keyboard.
   */
  public final void focusClosestToCenter() {
    SoftKeyView keyFound = null;
    ViewGroup secondaryGroup = this.secondaryGroup;
    Rect windowRect = new Rect();
    secondaryGroup.getGlobalVisibleRect(windowRect);
    int xCenter = (windowRect.left + windowRect.right) / 2;
    int yCenter = (windowRect.top + windowRect.bottom) / 2;
    SoftKeyView defaultKey = findClosestKey(secondaryGroup, xCenter, yCenter);
    ViewGroup vgAncestor;
    if (focusBounds.isEmpty()) {
      if (defaultKey != null) {
        focusKey(defaultKey, false, false);
      }
    } else {
      getKeyBounds(defaultKey, focusBounds);
      int xCenter1 = focusBounds.centerX();
      int yCenter1 = focusBounds.centerY();
      if ((currentGroup == primaryGroup) && (primaryGroup.isShown())) {
        keyFound = findClosestKey(currentGroup, xCenter1, yCenter1);
      }
      if (keyFound == null) {
        keyFound = findClosestKey(keyboardView, xCenter1, yCenter1);
      }
      // A key with an ON_FOCUS action is not focused directly; the first forward secondary-group
      // key without one is used instead, or none.
      if (hasOnFocusAction(keyFound)) {
        View viewFound = findNextFocusView(this.secondaryGroup, null, View.FOCUS_FORWARD, true);
        keyFound = (viewFound instanceof SoftKeyView) ? (SoftKeyView) viewFound : null;
      }
      if (keyFound != null) {
        vgAncestor = findGroupAncestor(keyFound);
        // Passes true, which skips the accessibility workaround, when focus leaves a current
        // primary group.
        boolean needsFocusFix = (currentGroup == primaryGroup) && (vgAncestor != currentGroup);
        focusKey(keyFound, false, needsFocusFix);
        if (vgAncestor != currentGroup) {
          // Resetting lastDirection makes the next move restart focusBounds from the newly focused
          // key.
          currentGroup = vgAncestor;
          lastDirection = -1;
        }
      }
    }
    // focusBounds ends as the focused key's bounds. Clearing the flag stops moveFocus from running
    // this search again.
    updateFocusBounds();
    needsInitialFocus = false;
  }

  private void updateFocusBounds() {
    getKeyBounds(focusedKey, focusBounds);
  }

  /**
   * Returns the focusable non-spacer soft key whose centre is nearest the point by squared
   * distance, or null if there is none. Ties keep the earlier key. For example, from (100,50) a
   * key centred at (103,54) scores 9+16=25. Overwrites tmpRect.
   */
  private SoftKeyView findClosestKey(ViewGroup viewGroup, int xCenter, int yCenter) {
    ArrayList<View> viewList = viewGroup.getFocusables(View.FOCUS_FORWARD);
    View keyFound = null;
    int minDistance = Integer.MAX_VALUE;
    for (View firstKey : viewList) {
      if (((firstKey instanceof SoftKeyView)) && (!isSpacerKey(firstKey))) {
        getKeyBounds((SoftKeyView) firstKey, tmpRect);
        int xDistance = Math.abs(xCenter - tmpRect.centerX());
        int yDistance = Math.abs(yCenter - tmpRect.centerY());
        int distance = xDistance * xDistance + yDistance * yDistance;
        if (distance < minDistance) {
          minDistance = distance;
          keyFound = firstKey;
        }
      }
    }
    return (SoftKeyView) keyFound;
  }

  /**
   * Callers pass only SoftKeyView instances or null.
   */
  private static boolean hasOnFocusAction(View keyFound) {
    return (keyFound != null) && (((SoftKeyView) keyFound).softKeyDef.hasAction(Action.ON_FOCUS));
  }

  /**
   * Steps FocusFinder from focused in direction and returns the first non-spacer soft key; when
   * reverse is true, it also skips keys that have an ON_FOCUS action. The walk stops at the first
   * null or non-SoftKeyView result and returns it, so callers must check the type.
   */
  public final View findNextFocusView(
      ViewGroup viewGroup, View focused, int direction, boolean reverse) {
    if (viewGroup == null) {
      return null;
    }
    View viewFound = null;
    for (viewFound = this.fFinder.findNextFocus(viewGroup, focused, direction);
        (viewFound != null) && ((viewFound instanceof SoftKeyView));
        viewFound = this.fFinder.findNextFocus(viewGroup, viewFound, direction)) {
      if (!isSpacerKey(viewFound)) {
          if (reverse) {
            if (hasOnFocusAction(viewFound)) {
              continue;
            } else {
              break;
            }
          }
          break;
      }
    }
    return viewFound;
  }

  /**
   * Callers pass only SoftKeyView instances. A key with no definition is not treated as a spacer.
   */
  private static boolean isSpacerKey(View viewFound) {
    SoftKeyDef softKeyDef = ((SoftKeyView) viewFound).softKeyDef;
    return (softKeyDef != null) && (softKeyDef.id == R.id.key_pos_non_prime_spacer);
  }

}
