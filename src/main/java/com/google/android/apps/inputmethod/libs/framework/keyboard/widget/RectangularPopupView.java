/*
 * Shows a grid of alternative keys next to a pressed key and tracks which one the pointer is over.
 * showPopup fills this LinearLayout with rows of inflated text or icon cells and gives every cell
 * the width of the widest item. It then places the grid above, below or beside the anchor within
 * the parent keyboard and writes the resulting offset back to the caller. highlightAt later maps
 * pointer positions onto those same cells. All methods share state through popupState, whose
 * container, item views, position, direction and selection persist between calls, so highlightAt
 * returns null until showPopup has set a container.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import unnamed.Direction;
import unnamed.KeyAction;
import unnamed.KeyData;
import unnamed.PopupDescriptions;
import unnamed.PopupState;
import unnamed.PopupViewBase;
import unnamed.ThemedInflater;
import unnamed.ViewBounds;

/**
 * A view which floats above it's parent view to provide key bindings inside the extendable key
 * view.
 */
public class RectangularPopupView extends PopupViewBase {
  /**
   * Holds everything showPopup computes and highlightAt reads: the container, keys, direction,
   * position, item size and current selection.
   */
  public final PopupState popupState;

  public RectangularPopupView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    popupState = new PopupState(context, attrs);
  }

  public RectangularPopupView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  public final KeyData showPopup(SoftKeyboardView parent, View anchor, float anchorX, float anchorY,
      KeyAction action, int[] outOffset, boolean isDragged) {
    prepareForShow();

    // Without keys nothing is built and null is returned, although prepareForShow has already run.
    if (!action.hasKeys()) {
      return null;
    }

    popupState.container = this;
    popupState.anchorX = anchorX;
    popupState.anchorY = anchorY;
    popupState.keys = action.keys;

    // Ordinals 3, 4 and 5 of the action type choose top to bottom, right to left and left to
    // right; every other type opens bottom to top. Vertical directions stack rows in a vertical
    // container, and horizontal directions line them up side by side.
    switch (action.type.ordinal()) {
      case 3:
        popupState.direction = Direction.TOP_TO_BOTTOM;
        popupState.container.setOrientation(LinearLayout.VERTICAL);
        break;

      case 4:
        popupState.direction = Direction.RIGHT_TO_LEFT;
        popupState.container.setOrientation(LinearLayout.HORIZONTAL);
        break;

      case 5:
        popupState.direction = Direction.LEFT_TO_RIGHT;
        popupState.container.setOrientation(LinearLayout.HORIZONTAL);
        break;

      default:
        popupState.direction = Direction.BOTTOM_TO_TOP;
        popupState.container.setOrientation(LinearLayout.VERTICAL);
        break;
    }

    // Remove all views.
    popupState.container.removeAllViews();

    // create rows/columns
    int keyCount = action.keys.length;
    int rows;
    // Normally rows is the fewest rows of at most maxColumns keys, and columns spreads the keys
    // evenly over them: 7 keys with maxColumns 4 give rows = 6/4+1 = 2 and columns = 6/2+1 = 4,
    // while 5 keys give 2 rows of 3. For 4 keys with maxColumns 3 that formula gives a 2x2 grid,
    // so when useEmptyFirstColumn is set a 2x3 grid is used instead.
    if (popupState.config.useEmptyFirstColumn && keyCount == 4 && popupState.config.maxColumns == 3) {
      rows = 2; // Special case: four keys in two rows of three
      popupState.columns = 3;
    } else {
      rows = (keyCount - 1) / popupState.config.maxColumns + 1;
      popupState.columns = ((keyCount - 1) / rows) + 1;
    }
    Context context = popupState.container.getContext();
    // Each line runs across the container's orientation, so a vertical container holds horizontal
    // rows and a horizontal one holds vertical columns; highlightAt relies on this when it picks a
    // line by row or by column.
    int rowOrientation = popupState.container.getOrientation() == LinearLayout.VERTICAL
        ? LinearLayout.HORIZONTAL
        : LinearLayout.VERTICAL;
    for (int r = 0; r < rows; r++) {
      LinearLayout row = new LinearLayout(context);
      row.setOrientation(rowOrientation);
      popupState.container.addView(row);
      for (int c = 0; c < popupState.columns; c++) {
        // The cell layout follows the key that will land in this slot; slots that are neither text
        // nor icon keys get the text layout, or the icon layout when no text layout id is set.
        int pos = popupState.rowIndex(r, rows) * popupState.columns + c;
        if (popupState.isTextKey(action, pos)) {
          View.inflate(context, popupState.config.textLayoutId, row);
        } else if (popupState.isIconKey(action, pos)) {
          View.inflate(context, popupState.config.iconLayoutId, row);
        } else {
          View.inflate(
              context,
              popupState.config.textLayoutId != 0
                  ? popupState.config.textLayoutId
                  : popupState.config.iconLayoutId,
              row);
        }
        // The inflated cell is the c-th child because cells are appended in column order. Every
        // cell starts INVISIBLE, so unused slots keep their space but show nothing.
        View view = row.getChildAt(c);
        popupState.descriptions.prepareView(view);
        view.setVisibility(View.INVISIBLE);
      }
    }

    // Fill views and calculate width.
    popupState.itemViews.clear();
    popupState.itemWidth = 0;
    int childCount = popupState.container.getChildCount();
    int labelCount = action.keys.length;
    // Key i belongs to logical row r and column c, while its view is taken from container row
    // rowIndex(r, childCount), the same mapping used when inflating.
    for (int r = 0; r < childCount; r++) {
      int rr = popupState.rowIndex(r, childCount);
      for (int c = 0; c < popupState.columns; c++) {
        View v = ((ViewGroup) popupState.container.getChildAt(rr)).getChildAt(c);
        int i = popupState.columns * r + c;

        // Slots beyond the key count keep id -1 and stay invisible. Ids equal the key index, and
        // views are added to itemViews in ascending index, so itemViews.get(id) returns the view
        // with that id, which highlightAt depends on.
        if (i < labelCount) {
          KeyData keyData = action.keys[i];
          if (popupState.isTextKey(action, i)) {
            TextView textView =
                (TextView) v.findViewById(com.google.android.inputmethod.latin.R.id.popup_text);
            String label = action.getLabel(i);
            CharSequence text =
                TextUtils.isEmpty(label) ? "" : popupState.textFormatter.format(label, keyData.extra);
            textView.setText(text);
            // An empty label leaves the text view GONE with empty text, and the description is
            // then built from that empty string.
            textView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
            String description = popupState.descriptions.describe(
                keyData.description, textView.getText().toString());
            v.setContentDescription(description);
          } else if (popupState.isIconKey(action, i)) {
            ImageView iconView =
                (ImageView) v.findViewById(com.google.android.inputmethod.latin.R.id.popup_icon);
            int iconResId = action.getIconResource(i);
            Context viewContext = popupState.container.getContext();
            Resources res = viewContext.getResources();
            // Drawable resources are loaded through the ThemedInflater when the context's inflater
            // is one, and through Resources otherwise; other resource types are set on the view by
            // id.
            if ("drawable".equals(res.getResourceTypeName(iconResId))) {
              LayoutInflater layoutInflater = LayoutInflater.from(viewContext);
              Drawable d = layoutInflater instanceof ThemedInflater
                  ? ((ThemedInflater) layoutInflater).getDrawable(iconResId)
                  : res.getDrawable(iconResId);
              iconView.setImageDrawable(d);
            } else {
              iconView.setImageResource(iconResId);
            }
            PopupDescriptions descriptions = popupState.descriptions;
            // A key with a custom description gets the default description; otherwise the
            // description comes from the icon's resource name.
            String description = descriptions.hasCustomDescription(keyData.description)
                ? descriptions.getDefaultDescription()
                : descriptions.resourceNames.resolve(iconResId);
            v.setContentDescription(description);
          }
          v.setVisibility(View.VISIBLE);
          v.setId(i);
          popupState.itemViews.add(v);
          // Measured with no constraints, so each item's natural width counts toward itemWidth,
          // which ends as the widest item.
          v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
          popupState.itemWidth = Math.max(popupState.itemWidth, v.getMeasuredWidth());
        } else {
          v.setId(-1);
        }
      }
    }

    // store width in LayoutParams for all children
    int width = popupState.itemWidth;
    for (int r = 0; r < popupState.container.getChildCount(); r++) {
      ViewGroup v = (ViewGroup) popupState.container.getChildAt(r);
      for (int c = 0; c < v.getChildCount(); c++) {
        v.getChildAt(c).getLayoutParams().width = width;
      }
    }

    // Calculate position
    popupState.container.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    Rect anchorFrame = new Rect();
    // anchorFrame is the anchor's rectangle computed against the parent keyboard, in the same
    // space as popupX and popupY.
    ViewBounds.computeBounds(anchor, parent, anchorFrame);
    // columnOffset is the column placed over the key: 0 when left aligned, otherwise the middle
    // column, e.g. 2 for 5 columns.
    if (popupState.config.isLeftAligned()) {
      popupState.columnOffset = 0;
    } else {
      popupState.columnOffset = (popupState.columns - 1) / 2;
    }
    if (popupState.direction == Direction.TOP_TO_BOTTOM
        || popupState.direction == Direction.BOTTOM_TO_TOP) {
      int kbWidth = parent.getWidth();
      int keyCenterX = anchorFrame.centerX();
      int popupWidth = popupState.container.getMeasuredWidth();
      int popupHeight = popupState.container.getMeasuredHeight();

      // Top to bottom places the popup directly below the anchor, bottom to top directly above it.
      popupState.popupY = popupState.direction == Direction.TOP_TO_BOTTOM
          ? anchorFrame.bottom
          : anchorFrame.top - popupHeight;
      // A left-aligned popup that would run past the right edge puts its last column over the key
      // instead.
      if (popupState.config.isLeftAligned()
          && keyCenterX - popupState.columnCenterOffset() + popupWidth > kbWidth) {
        // right-align but do not move to the left
        popupState.columnOffset = popupState.columns - 1;
      }
      double offset = popupState.columnCenterOffset();
      // Check if there is enough space on the left.
      if (keyCenterX - offset < 0) {
        // With too little room on the left, count the whole columns that fit between the left
        // padding and the key centre, less half a column, and put that column over the key. With
        // keyCenterX 130, padding 10 and itemWidth 60, 120/60 - 0.5 = 1.5 truncates to 1, capped
        // at columns - 1.
        int emptyColumns =
            Math.max(
                0,
                (int) (((float)
                                (keyCenterX - popupState.container.getPaddingLeft())
                            / popupState.itemWidth - 0.5)));
        popupState.columnOffset = Math.min(popupState.columns - 1, emptyColumns);
        offset = popupState.columnCenterOffset();
      } else if (keyCenterX - offset + popupWidth > kbWidth) {
        // Check if there is enough space on the right.
        int emptyColumns =
            Math.max(
                0,
                (int) (((float)
                                (kbWidth
                                    - keyCenterX
                                    - popupState.container.getPaddingRight())
                            / popupState.itemWidth - 0.5)));
        popupState.columnOffset = Math.max(0, popupState.columns - 1 - emptyColumns);
        offset = popupState.columnCenterOffset();
      }
      popupState.popupX = (int) (keyCenterX - offset);
      // A final clamp keeps the popup within the keyboard's width even when no column choice
      // could.
      if (popupState.popupX < 0) {
        popupState.popupX = 0;
      } else if (popupState.popupX + popupWidth > kbWidth) {
        popupState.popupX = kbWidth - popupWidth;
      }
    } else {
      int kbWidth = parent.getWidth();
      int kbHeight = parent.getHeight();
      // Side popups are placed vertically from the touch point's Y rather than from the anchor
      // frame.
      int keyCenterY = Math.round(popupState.anchorY);
      int popupWidth = popupState.container.getMeasuredWidth();
      int popupHeight = popupState.container.getMeasuredHeight();

      double offset = popupState.rowCenterOffset();
      // If the popup would extend below the keyboard, columnOffset moves to the last column before
      // the vertical offset is recomputed.
      if (popupHeight + (keyCenterY - offset) > kbHeight) {
        popupState.columnOffset = popupState.columns - 1;
        offset = popupState.rowCenterOffset();
      }
      popupState.popupY = (int) (keyCenterY - offset);
      if (popupState.direction == Direction.LEFT_TO_RIGHT) {
        // A side popup that does not fit flips to the other side of the anchor and updates
        // direction, which highlightAt later reads for its hit area and pointer shift.
        popupState.popupX = anchorFrame.right;
        if (popupState.popupX + popupWidth > kbWidth) {
          popupState.popupX = anchorFrame.left - popupWidth;
          popupState.direction = Direction.RIGHT_TO_LEFT;
        }
      } else {
        popupState.popupX = anchorFrame.left - popupWidth;
        if (popupState.popupX < 0) {
          popupState.popupX = anchorFrame.right;
          popupState.direction = Direction.LEFT_TO_RIGHT;
        }
      }
    }

    // outOffset must hold at least two entries; it receives the popup's top-left corner relative
    // to the anchor's top-left corner.
    outOffset[0] = popupState.popupX - anchorFrame.left;
    outOffset[1] = popupState.popupY - anchorFrame.top;
    // Re-order popup if alternate is required
    if (popupState.config.alternating && popupState.columnOffset != 0) {
      int rowCount = popupState.container.getChildCount();
      for (int r = 0; r < rowCount; r++) {
        ViewGroup row = (ViewGroup) popupState.container.getChildAt(popupState.rowIndex(r, rowCount));
        View[] list = new View[popupState.columns];
        for (int c = 0; c < popupState.columns; c++) {
          int pos = c;
          if (popupState.config.alternating) {
            int delta = Math.min(popupState.columnOffset, (popupState.columns - 1) - popupState.columnOffset);
            int range = delta * 2 + 1;
            boolean leftAligned = popupState.columnOffset < popupState.columns / 2;
            if (c < range) { // Wide part, alternating
              int offsetPos = (c + 1) / 2;
              boolean odd = (c % 2) != 0;
              pos = popupState.columnOffset + (odd ? offsetPos : -offsetPos);
            } else { // Narrow part, linear
              pos = leftAligned ? c : (popupState.columns - 1) - c;
            }
          }
          list[pos] = row.getChildAt(c);
        }
        // Cells are collected into list before removal so each one can be re-added at its new
        // position.
        row.removeAllViews();
        for (int c = 0; c < popupState.columns; c++) {
          row.addView(list[c]);
        }
      }
    }
    popupState.applyLayout();
    // dragThreshold is one and a half items wide, e.g. 120 for an itemWidth of 80.
    popupState.dragThreshold = (int) (1.5 * popupState.itemWidth);
    return popupState.getCurrentKey();
  }

  /**
   * Returns the key under the pointer and moves the highlight to its cell; returns null until
   * showPopup has set a container.
   */
  @Override
  public final KeyData highlightAt(float x, float y, boolean isDragged) {
    if (popupState.container == null) {
      return null;
    }
    // Item size comes from the first laid-out cell. Before layout these values are 0, and the
    // method only returns the key at selectedIndex, or null when nothing is selected.
    int itemWidth = popupState.itemViews.isEmpty() ? 0 : popupState.itemViews.get(0).getWidth();
    int itemHeight = popupState.itemViews.isEmpty() ? 0 : popupState.itemViews.get(0).getHeight();
    if (itemWidth == 0 || itemHeight == 0) {
      return popupState.selectedIndex != -1 ? popupState.keys[popupState.selectedIndex] : null;
    }

    // Whether the pointer lies in the area spanned by the anchor point and the popup.
    boolean withinRange;
    // Each case builds a rectangle from the anchor coordinate on one axis to the popup's far edge,
    // so a pointer still between the key and the popup counts as inside; any other ordinal counts
    // as outside.
    switch (popupState.direction.ordinal()) {
      case 0:
        withinRange = popupState.isInRect(x, y, popupState.popupX, popupState.anchorY,
            popupState.popupX + popupState.container.getWidth(),
            popupState.popupY + popupState.container.getHeight());
        break;
      case 1:
        withinRange = popupState.isInRect(x, y, popupState.popupX, popupState.popupY,
            popupState.popupX + popupState.container.getWidth(), popupState.anchorY);
        break;
      case 2:
        withinRange = popupState.isInRect(x, y, popupState.anchorX, popupState.popupY,
            popupState.popupX + popupState.container.getWidth(),
            popupState.popupY + popupState.container.getHeight());
        break;
      case 3:
        withinRange = popupState.isInRect(x, y, popupState.popupX, popupState.popupY,
            popupState.anchorX, popupState.popupY + popupState.container.getHeight());
        break;
      default:
        withinRange = false;
        break;
    }

    // Inside that area updateSelection handles the selection; outside it, the pointer is mapped
    // directly onto a cell.
    if (withinRange) {
      popupState.updateSelection();
    } else {
      // Shift the pointer a quarter item along the popup direction.
      float shiftY = itemHeight * (popupState.direction == Direction.BOTTOM_TO_TOP ? -0.25F
          : popupState.direction == Direction.TOP_TO_BOTTOM ? 0.25F : 0.0F);
      float shiftX = (popupState.direction == Direction.RIGHT_TO_LEFT ? -0.25F
          : popupState.direction == Direction.LEFT_TO_RIGHT ? 0.25F : 0.0F) * itemWidth;
      // Pointer coordinates become offsets inside the container's padding and are passed through
      // PopupState.clamp with the content extent.
      float localY = PopupState.clamp(
          shiftY + y - popupState.popupY - popupState.container.getPaddingTop(),
          popupState.container.getHeight() - popupState.container.getPaddingTop()
              - popupState.container.getPaddingBottom());
      float localX = PopupState.clamp(
          shiftX + x - popupState.popupX - popupState.container.getPaddingLeft(),
          popupState.container.getWidth() - popupState.container.getPaddingLeft()
              - popupState.container.getPaddingRight());
      int row = (int) (localY / itemHeight);
      int column = (int) (localX / itemWidth);
      View view = null;
      // For side popups the container's children are vertical columns, so column picks the line
      // and row picks the cell; for vertical popups it is the other way round.
      if (popupState.direction != Direction.BOTTOM_TO_TOP
          && popupState.direction != Direction.TOP_TO_BOTTOM) {
        ViewGroup line = (ViewGroup) popupState.container.getChildAt(
            PopupState.clampIndex(column, popupState.container.getChildCount() - 1));
        if (line != null) {
          view = line.getChildAt(PopupState.clampIndex(row, line.getChildCount() - 1));
        }
      } else {
        ViewGroup line = (ViewGroup) popupState.container.getChildAt(
            PopupState.clampIndex(row, popupState.container.getChildCount() - 1));
        view = line != null
            ? line.getChildAt(PopupState.clampIndex(column, line.getChildCount() - 1))
            : null;
      }
      // Only a visible cell whose valid id differs from the current one changes the selection. The
      // previous cell, looked up by id in itemViews, is un-highlighted first.
      if (view != null && view.getVisibility() == View.VISIBLE) {
        int id = view.getId();
        if (id >= 0 && id < popupState.itemViews.size() && popupState.selectedId != id) {
          if (popupState.selectedId != -1) {
            View previous = popupState.itemViews.get(popupState.selectedId);
            if (previous != null) {
              popupState.setHighlighted(previous, false);
            }
          }
          popupState.selectedId = id;
          popupState.setHighlighted(view, true);
        }
      }
    }
    return popupState.getCurrentKey();
  }

  @Override
  public final void reset() {
    if (popupState.container != null) {
      popupState.container.removeAllViews();
    }
    popupState.itemViews.clear();
    popupState.itemWidth = 0;
    popupState.selectedIndex = -1;
    popupState.selectedId = -1;
  }

  @Override
  public final boolean isSticky() {
    return true;
  }

  @Override
  public final boolean canDismiss() {
    return popupState.selectedId == -1 && !popupState.descriptions.locked;
  }

  @Override
  public final void setClickListener(OnClickListener listener) {
    popupState.descriptions.clickListener = listener;
  }
}
