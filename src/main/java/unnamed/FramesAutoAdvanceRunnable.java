package unnamed;

import com.google.android.apps.inputmethod.libs.framework.firstrun.MultipleFramesPage;

/**
 * Advances to the next frame, wrapping around after the last one.
 */
public final class FramesAutoAdvanceRunnable implements Runnable {

  public final MultipleFramesPage frames;

  public FramesAutoAdvanceRunnable(MultipleFramesPage page) {
    frames = page;
  }

  @Override
  public final void run() {
    // The modulo wraps around: with 3 frames, index 2 goes to 0. Requires at least one child, or
    // the division fails.
    int nextFrame = (frames.currentIndex + 1) % frames.getChildCount();
    frames.showFrame(nextFrame, true, true);
  }
}
