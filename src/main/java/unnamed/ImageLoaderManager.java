package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.libs.search.gif.GifImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

/**
 * Loads GIFs into image views off the UI thread, for one owner each: a GIF is fetched once into
 * the cache folder, then its first frame is shown. Clearing an owner's loader cancels its loads.
 */
public final class ImageLoaderManager {
  private static final Map<Object, ImageLoaderManager> managers = new WeakHashMap<>();
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  private final List<Future<?>> pending = new ArrayList<>();

  public static synchronized ImageLoaderManager get(Object owner) {
    ImageLoaderManager manager = managers.get(owner);
    if (manager == null) {
      manager = new ImageLoaderManager();
      managers.put(owner, manager);
    }
    return manager;
  }

  public synchronized void load(final GifImage gif, final ImageView view) {
    final Context context = view.getContext();
    view.setImageDrawable(null);
    view.setTag(gif);
    pending.add(ExecutorProvider.get(context).getExecutor(Process.THREAD_PRIORITY_BACKGROUND)
        .submit(() -> {
          try {
            byte[] bytes = Files.readAllBytes(fetchFile(context, gif).toPath());
            final Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            mainHandler.post(() -> {
              if (view.getTag() == gif) {
                view.setImageBitmap(frame);
              }
            });
          } catch (IOException | ServerException e) {
            Logger.warning("ImageLoaderManager", "Could not load %s: %s", gif.url, e);
          }
        }));
  }

  public synchronized void clearAll() {
    for (Future<?> load : pending) {
      load.cancel(true);
    }
    pending.clear();
  }

  /** The cache folder the GIFs are fetched into; the input content provider serves only it. */
  public static File gifFolder(Context context) {
    return new File(context.getCacheDir(), "gifs");
  }

  /** The GIF's local copy, fetched from its url into the cache folder on first use. */
  public static File fetchFile(Context context, GifImage gif) throws IOException {
    synchronized (gif) {
      if (gif.file == null || !gif.file.isFile()) {
        File dir = gifFolder(context);
        dir.mkdirs();
        File file = new File(dir, gif.id.replaceAll("[^A-Za-z0-9_-]", "_") + ".gif");
        if (!file.isFile()) {
          File part = new File(dir, file.getName() + ".part");
          try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(GifSearchFetcher.get(gif.url));
          }
          if (!part.renameTo(file)) {
            throw new IOException("Could not keep " + file);
          }
        }
        gif.file = file;
      }
      return gif.file;
    }
  }
}
