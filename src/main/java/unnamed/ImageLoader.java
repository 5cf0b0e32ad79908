/*
 * Fetches an image by url on the default executor and shows it in an image view: into tags the
 * view, opens and decodes the stream off the main thread, then posts the bitmap through a
 * main-looper handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an image from its URL off the main thread and shows it in an image view; a view that was
 * given another URL meanwhile keeps that one.
 */
public final class ImageLoader {
  private final Context context;
  private String url;

  private ImageLoader(Context context) {
    this.context = context;
  }

  public static ImageLoader with(Context context) {
    return new ImageLoader(context);
  }

  public ImageLoader load(String url) {
    this.url = url;
    return this;
  }

  public void into(final ImageView imageView) {
    final String requested = url;
    // The tag marks the latest request for this view; if another into call retags it before this
    // load ends, the posted check skips this bitmap.
    imageView.setTag(requested);
    final Handler main = new Handler(Looper.getMainLooper());
    ExecutorProvider.getInstance(context).defaultExecutor.execute(new Runnable() {
      @Override
      public void run() {
        final Bitmap bitmap;
        try (InputStream in = ConnectionFactory.getInstance().open(requested)) {
          bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
          Logger.warn("ImageLoader", "Failed to load %s: %s", requested, e);
          // A failed fetch is only logged, and the view keeps whatever it showed.
          return;
        }
        main.post(new Runnable() {
          @Override
          public void run() {
            if (requested.equals(imageView.getTag())) {
              imageView.setImageBitmap(bitmap);
            }
          }
        });
      }
    });
  }
}
