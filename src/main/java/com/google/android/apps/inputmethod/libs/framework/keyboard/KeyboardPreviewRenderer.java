/*
 * Draws a sample keyboard for a theme and hands it over later as a drawable. A render call posts
 * one task to the main looper; when it runs, the task builds three equal rows of five keys in a
 * themed context, lays them out at the given size, draws them into a bitmap and passes it to the
 * receiver with a request id and the theme name.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PreviewKeyboardDefinition;
import unnamed.PreviewKeyboardHost;
import unnamed.ThemedContext;

/**
 * Draws a picture of a keyboard in a theme: rows of keys laid out in a context that carries the
 * theme, then drawn into a bitmap on the main thread.
 */
public final class KeyboardPreviewRenderer {
  private static final String[][] ROWS = {
    {"あ", "か", "さ", "た", "な"}, {"は", "ま", "や", "ら", "わ"}, {"、", "。", "？", "！", "ー"}
  };
  /**
   * Shared by all renderers and raised before use, so the third render call in the process gets
   * the id preview_3.
   */
  private static int requestCount;

  /** Hears the finished picture. */
  public interface KeyboardPreviewReceiver {
    void onKeyboardPreviewReady(String requestId, String themeName, Drawable previewDrawable);
  }

  /** Cancels a render that has not finished. */
  public interface KeyboardPreviewRequestCanceler {
    void cancelRequest();
  }

  public final PreviewKeyboardHost host;
  public final PreviewKeyboardDefinition definition;
  public final DisplayMetrics metrics;
  public final float scale;
  /**
   * Colour 0 is fully transparent; this placeholder is never replaced, because the finished
   * picture goes only to the receiver.
   */
  private final Drawable drawable = new ColorDrawable(0);

  public KeyboardPreviewRenderer(PreviewKeyboardHost host, PreviewKeyboardDefinition definition,
      DisplayMetrics metrics, float scale) {
    this.host = host;
    this.definition = definition;
    this.metrics = metrics;
    this.scale = scale;
  }

  public static int getPreviewWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getPreviewHeight(Context context) {
    // Integer arithmetic truncates: a width of 1080 gives 9720 / 16 = 607.
    return getPreviewWidth(context) * 9 / 16;
  }

  /** The picture shown until the render is ready. */
  public Drawable getDrawable() {
    return drawable;
  }

  public KeyboardPreviewRequestCanceler render(final int width, final int height,
      final KeyboardPreviewReceiver receiver) {
    final String requestId = "preview_" + (++requestCount);
    // Posting to the main looper runs the view work on the main thread whichever thread calls
    // render.
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable task = new Runnable() {
      @Override
      public void run() {
        receiver.onKeyboardPreviewReady(requestId,
            definition.spec.additionalThemeName, renderNow(width, height));
      }
    };
    handler.post(task);
    return new KeyboardPreviewRequestCanceler() {
      @Override
      public void cancelRequest() {
        // Only removes the task while it is still queued; once it has run, cancelling has no
        // effect.
        handler.removeCallbacks(task);
      }
    };
  }

  /** Lays the keys out in the themed context and draws them. */
  public Drawable renderNow(int width, int height) {
    ThemedContext context = host.createThemedContext();
    // The theme is applied before any view is made with the context, so every key and row is built
    // under it.
    definition.theme.applyToContext(context);
    LinearLayout keyboard = new LinearLayout(context);
    keyboard.setOrientation(LinearLayout.VERTICAL);
    keyboard.setTag("keyboard");
    // 4 dp scaled and truncated: at density 2.625 and scale 1 this is 10.5, so 10 px.
    int margin = (int) (4 * metrics.density * scale);
    keyboard.setPadding(margin, margin, margin, margin);
    for (String[] labels : ROWS) {
      LinearLayout row = new LinearLayout(context);
      for (String label : labels) {
        TextView key = new TextView(context);
        key.setTag("key");
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        // The size is in sp, scaled like the margins.
        key.setTextSize(20 * scale);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFDDDDDD);
        key.setBackground(shape);
        // Zero width with weight 1 splits each row's width evenly among its five keys.
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(margin, margin, margin, margin);
        row.addView(key, params);
      }
      // Zero height with weight 1 gives each of the three rows a third of the height.
      keyboard.addView(row,
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }
    context.applyStyle(keyboard);
    // The views are not attached to a window, so they must be measured and laid out here; without
    // this their size is zero and nothing is drawn.
    keyboard.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    keyboard.layout(0, 0, width, height);
    // Width and height must be positive, or the bitmap cannot be created and an exception is
    // thrown.
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    keyboard.draw(new Canvas(bitmap));
    return new BitmapDrawable(context.getResources(), bitmap);
  }
}
