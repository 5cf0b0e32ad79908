/*
 * Restyles a view's existing background as a tinted shape. apply reads the current background and,
 * for UNSPECIFIED, wraps that drawable with color in a TintedDrawable. For RECTANGLE it replaces
 * it with a rounded rectangle inset by the old drawable's padding, and in some cases adds a
 * translucent black rectangle layered beneath it. applyCornerRadii gives both rectangles the same
 * four corner radius fields.
 */
package com.google.android.apps.inputmethod.libs.theme.core.property;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;

import unnamed.TintedDrawable;

/**
 * Background shape property.
 */
public final class PropertyBackgroundShape implements StyleProperty {

  public final int type;
  public final ColorStateList color;

  public final float topLeftRadius;
  public final float topRightRadius;
  public final float bottomLeftRadius;
  public final float bottomRightRadius;

  public final int bottomInsetLimit;

  public PropertyBackgroundShape(
      int type,
      ColorStateList color,
      float topLeftRadius,
      float topRightRadius,
      float bottomLeftRadius,
      float bottomRightRadius,
      int bottomInsetLimit) {
    this.type = type;
    this.color = color;
    this.topLeftRadius = topLeftRadius;
    this.topRightRadius = topRightRadius;
    this.bottomLeftRadius = bottomLeftRadius;
    this.bottomRightRadius = bottomRightRadius;
    this.bottomInsetLimit = bottomInsetLimit;
  }

  @Override
  public void apply(View view) {
    Drawable originalDrawable = view.getBackground();
    // With no background there is nothing to restyle, so the view is left unchanged.
    if (originalDrawable == null) {
      return;
    }
    if (type == ShapeType.UNSPECIFIED) {
      view.setBackground(new TintedDrawable(originalDrawable, color));
      return;
    }
    // Any type value other than UNSPECIFIED or RECTANGLE falls through both branches and leaves
    // the background untouched.
    if (type == ShapeType.RECTANGLE) {
      Rect originalPadding = new Rect();
      // The old drawable's padding decides where the new shape sits inside the view's bounds.
      originalDrawable.getPadding(originalPadding);

      GradientDrawable fillDrawable = new GradientDrawable();
      // The fill is opaque black; color reaches it only through the TintedDrawable wrapper below.
      fillDrawable.setColor(0xFF000000);
      applyCornerRadii(fillDrawable);
      fillDrawable.setShape(GradientDrawable.RECTANGLE);

      Drawable tintedFillDrawable = new TintedDrawable(fillDrawable, color);

      // Example: bottom padding 10 and bottomInsetLimit 4 give inset 4, so the dark layer's bottom
      // inset is 10 - 4 = 6 and the fill's bottom inset is 4.
      int inset = Math.min(originalPadding.bottom, bottomInsetLimit);
      // The single inset fill is used when the bottom padding or the limit is zero, or when the
      // default color is not fully opaque, since a dark layer beneath a translucent fill would
      // show through it.
      if (inset == 0 || Color.alpha(color.getDefaultColor()) < 255) {
        view.setBackground(
            new InsetDrawable(
                tintedFillDrawable,
                originalPadding.left,
                originalPadding.top,
                originalPadding.right,
                originalPadding.bottom));
      } else {
        // Semi-transparent dark layer drawn beneath the fill, shifted down by the inset.
        GradientDrawable strokeDrawable = new GradientDrawable();
        strokeDrawable.setColor(Color.argb(70, 0, 0, 0));
        applyCornerRadii(strokeDrawable);
        strokeDrawable.setShape(GradientDrawable.RECTANGLE);
        view.setBackground(
            new LayerDrawable(
                new Drawable[] {
                  new InsetDrawable(
                      strokeDrawable,
                      originalPadding.left,
                      originalPadding.top,
                      originalPadding.right,
                      originalPadding.bottom - inset),
                  new InsetDrawable(tintedFillDrawable, 0, 0, 0, inset)
                }));
      }
    }
  }

  /**
   * Equal radii take the single-radius call; otherwise the array lists x and y for each corner
   * clockwise from top-left, so radii 8, 8, 0, 0 give {8,8,8,8,0,0,0,0}.
   */
  private void applyCornerRadii(GradientDrawable drawable) {
    if (topLeftRadius == topRightRadius
        && topLeftRadius == bottomLeftRadius
        && topLeftRadius == bottomRightRadius) {
      drawable.setCornerRadius(topLeftRadius);
    } else {
      float[] radii =
          new float[] {
            topLeftRadius,
            topLeftRadius,
            topRightRadius,
            topRightRadius,
            bottomRightRadius,
            bottomRightRadius,
            bottomLeftRadius,
            bottomLeftRadius
          };
      drawable.setCornerRadii(radii);
    }
  }

  /** Type of the background shape. */
  public @interface ShapeType {
    int UNSPECIFIED = 0;
    int RECTANGLE = 1;
  }
}
