/*
 * Callback for a picked image result: insert a GIF image or open a link, each with an int.
 */
package com.google.android.apps.inputmethod.libs.search.widget;

import com.google.android.apps.inputmethod.libs.search.gif.GifImage;

public abstract interface AnimatedImageListener
{
  public abstract void onInsertImage(GifImage paramGifImage, int paramInt);

  public abstract void onOpenLink(String paramString, int paramInt);
}
