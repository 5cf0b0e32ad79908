/*
 * ImageView that hands vector image handling to a VectorImageHelper. The constructors that take
 * attributes validate them and load them into the helper. Size changes re-center the content by
 * adjusting padding. Alpha and color filter are copied into the helper before it updates its
 * image. Raw-type resources go to the helper, while every other image setter resets the helper's
 * raw resource id to 0 and uses the normal ImageView path.
 */
package com.google.android.apps.inputmethod.libs.japanese.keyboard.vectorgraphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ImageViewHolder;
import unnamed.VectorImageHelper;
import unnamed.Preconditions;
import com.google.common.base.Optional;

public class MozcImageView extends ImageView
  implements ImageViewHolder
{
  public final VectorImageHelper helper;

  public MozcImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // checkArgument throws IllegalArgumentException when the attributes fail validation, so the
    // helper is never built from them.
    Preconditions.checkArgument(VectorImageHelper.validateAttributes(getResources(), paramAttributeSet));
    this.helper = new VectorImageHelper(paramContext, this);
    this.helper.loadAttributes(paramAttributeSet);
  }

  public MozcImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    Preconditions.checkArgument(VectorImageHelper.validateAttributes(getResources(), paramAttributeSet));
    this.helper = new VectorImageHelper(paramContext, this);
    this.helper.loadAttributes(paramAttributeSet);
  }

  public MozcImageView(Context paramContext)
  {
    super(paramContext);
    // There is no attribute set here, so validation and attribute loading are skipped.
    this.helper = new VectorImageHelper(paramContext, this);
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    VectorImageHelper localHelper = this.helper;
    // Center the content horizontally by spreading the spare width over both paddings.
    ImageView localHorizontalView = localHelper.viewHolder.getImageView();
    int paddingLeft = localHelper.viewHolder.getImageView().getPaddingLeft();
    int paddingRight = localHelper.viewHolder.getImageView().getPaddingRight();
    int extraWidth;
    // A negative content width leaves the padding untouched, and the spare width is never
    // negative. For example, width 100, paddings 10 and 10, content 60 give 20 spare, so each side
    // gets padding 20; 21 spare splits into 10 and 11.
    if (localHelper.contentWidth < 0)
      extraWidth = 0;
    else
      extraWidth = Math.max(0, localHelper.viewHolder.getImageView().getWidth() - paddingLeft - paddingRight - localHelper.contentWidth);
    if (extraWidth != 0)
    {
      int halfWidth = extraWidth / 2;
      localHelper.viewHolder.getImageView().setPadding(Math.max(0, paddingLeft + halfWidth), localHorizontalView.getPaddingTop(), Math.max(0, extraWidth - halfWidth + paddingRight), localHorizontalView.getPaddingBottom());
      localHorizontalView.invalidate();
    }
    // Same for the height.
    ImageView localVerticalView = localHelper.viewHolder.getImageView();
    int paddingTop = localVerticalView.getPaddingTop();
    int paddingBottom = localVerticalView.getPaddingBottom();
    int extraHeight;
    // Unlike the width, spare height can be negative and shrinks both paddings. For example,
    // height 50, paddings 10 and 10, content 40 give -10, so each becomes 5; each result is
    // clamped at 0.
    if (localHelper.contentHeight < 0)
      extraHeight = 0;
    else
      extraHeight = localVerticalView.getHeight() - paddingTop - paddingBottom - localHelper.contentHeight;
    if (extraHeight != 0)
    {
      // The paddings read here already include the horizontal change made above.
      int halfHeight = extraHeight / 2;
      localHelper.viewHolder.getImageView().setPadding(localVerticalView.getPaddingLeft(), Math.max(0, paddingTop + halfHeight), localVerticalView.getPaddingRight(), Math.max(0, extraHeight - halfHeight + paddingBottom));
      localVerticalView.invalidate();
    }
  }

  @Override
  public void setAlpha(int paramInt)
  {
    super.setAlpha(paramInt);
    VectorImageHelper localHelper = this.helper;
    // The value is stored in the helper before it updates the image.
    localHelper.alpha = Optional.of(Integer.valueOf(paramInt));
    localHelper.updateImage();
  }

  @Override
  public void setColorFilter(ColorFilter paramColorFilter)
  {
    super.setColorFilter(paramColorFilter);
    VectorImageHelper localHelper = this.helper;
    // A null filter is stored as absent.
    localHelper.colorFilter = Optional.fromNullable(paramColorFilter);
    localHelper.updateImage();
  }

  @Override
  public final ImageView getImageView()
  {
    return this;
  }

  @Override
  public void setImageResource(int paramInt)
  {
    // Raw-type resources bypass ImageView entirely; only the helper receives the id.
    if ("raw".equals(getResources().getResourceTypeName(paramInt)))
    {
      VectorImageHelper localHelper = this.helper;
      localHelper.rawResourceId = paramInt;
      localHelper.updateImage();
      return;
    }
    // Clearing the raw id first stops a raw resource set earlier from lingering in the helper.
    this.helper.rawResourceId = 0;
    super.setImageResource(paramInt);
  }

  @Override
  public void setImageDrawable(Drawable paramDrawable)
  {
    this.helper.rawResourceId = 0;
    super.setImageDrawable(paramDrawable);
  }

  @Override
  public void setImageBitmap(Bitmap paramBitmap)
  {
    this.helper.rawResourceId = 0;
    super.setImageBitmap(paramBitmap);
  }
}
