/*
 * Checks that laying out the clip layout at a new width moves the right edge of its clip bounds to
 * that width, while a bottom edge set beforehand keeps its value.
 */
package com.google.android.apps.inputmethod.libs.japanese.keyboard.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomClipFrameLayoutTest {

  @Test
  public void widthChangeMovesOnlyTheRightClipEdge() {
    BottomClipFrameLayout layout = new BottomClipFrameLayout(RuntimeEnvironment.getApplication());
    // The bottom is set before the first measure and layout so that a layout rebuilding the whole
    // rectangle would lose the 50 and fail the last assertion.
    layout.clipBounds.bottom = 50;
    layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
    layout.layout(0, 0, 1080, 200);
    assertEquals(1080, layout.clipBounds.right);
    assertEquals(50, layout.clipBounds.bottom);
  }
}
