/*
 * Gives every item of a grid the same spacing on all four sides, so neighbouring items end up
 * twice the spacing apart.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SpacingItemDecoration
  extends RecyclerView.g
{
  public final int spacing;
  
  public SpacingItemDecoration(int spacing)
  {
    this.spacing = spacing;
  }
  
  @Override
  public final void a(Rect outRect, View unused, RecyclerView recyclerView)
  {
    outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);
  }
}
