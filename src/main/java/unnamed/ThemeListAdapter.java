/*
 * Binds theme groups to cards, each holding a title, a nested grid of previews and a more button.
 * The adapter tracks the list width through layout changes because every preview's size is derived
 * from it. It also keeps the set of expanded positions that ExpandClickListener fills. A width
 * change triggers a full refresh through LayoutWidthUpdater.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

final class ThemeListAdapter
  extends AbstractRecyclerAdapter
  implements View.OnLayoutChangeListener
{
  public final int columns;
  public final int itemsPerPage;
  public final int spacing;
  public final float aspectRatio;
  public final RecyclerView.g itemDecoration;
  public final Set<Integer> expandedPositions = new HashSet<>();
  public int viewWidth = 0;
  
  public ThemeListAdapter(Context paramContext)
  {
    Resources r = paramContext.getResources();
    this.columns = r.getInteger(2131755220);
    // This value is a multiple of columns, and it is the cap a card shows until it is expanded.
    this.itemsPerPage = (r.getInteger(2131755219) * this.columns);
    this.spacing = r.getDimensionPixelSize(2131559076);
    // The float cast keeps the ratio from being truncated by integer division.
    this.aspectRatio = ((float) r.getDimensionPixelSize(2131559081) / r.getDimensionPixelSize(2131559082));
    this.itemDecoration = new SpacingItemDecoration(this.spacing);
  }
  
  @Override
  public final int c(int position)
  {
    return 2130969125;
  }
  
  @Override
  public final void a(RecyclerView recyclerView)
  {
    super.a(recyclerView);
    // Seeds the width from the current measurement; it stays 0 if the list has not been measured
    // yet, which keeps the cards hidden until a layout change reports a real width.
    this.viewWidth = recyclerView.getMeasuredWidth();
    recyclerView.addOnLayoutChangeListener(this);
  }
  
  @Override
  public final void b(RecyclerView recyclerView)
  {
    recyclerView.removeOnLayoutChangeListener(this);
    super.b(recyclerView);
  }
  
  @Override
  public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
  {
    // Deferring through post applies the new width after the current layout pass instead of
    // changing data from inside it.
    v.post(new LayoutWidthUpdater(this, right, left));
  }
  
  @Override
  public final void a(RecyclerView.u holder, int position)
  {
	RecyclerView.u holder2 = (RecyclerView.u)holder;
    // Cards stay hidden until the list width is known.
    if (this.viewWidth == 0)
    {
      holder2.e.setVisibility(View.GONE);
    }
    else
    {
      holder2.e.setVisibility(View.VISIBLE);
      String title = this.titles.get(position);
      PreviewModel previewModel = getPreviewModel(position);
      ThemeSelectListener themeSelectListener = this.selectListeners.get(position);
      ((TextView)holder2.e.findViewById(R.id.theme_group_name)).setText(title);
      RecyclerView previewView = (RecyclerView)holder2.e.findViewById(R.id.miniatures);
      ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
      layoutParams.width = this.viewWidth;
      previewView.setLayoutParams(layoutParams);
      
      // Each column gets an equal share of the inner width, less spacing on both sides to match
      // SpacingItemDecoration. For example, width 1080, padding 24 on each side, 3 columns and
      // spacing 8 give (1080-48)/3-16 = 328, and a ratio of 1.5 then gives a height of 492.
      int width = Math.max(0, (this.viewWidth - (previewView.getPaddingLeft() + previewView.getPaddingRight())) / this.columns - this.spacing * 2);
      int height = (int)(width * this.aspectRatio);
      if ((width < 0) || (height < 0)) {
    	  Logger.error("Invalid width/height (%d/%d)", Integer.valueOf(width), Integer.valueOf(height));
      } else {
    	  previewModel.itemWidth = width;
    	  previewModel.itemHeight = height;
      }
      int maxItemCount;
      if (this.expandedPositions.contains(position)) {
    	  maxItemCount = 10000;
      } else {
    	  maxItemCount = this.itemsPerPage;
      }
      previewModel.setMaxItemCount(maxItemCount);
      previewView.a(previewModel);
      View moreButton = holder2.e.findViewById(R.id.theme_more);
      // The more button shows only while the group holds more items than the current cap.
      if (maxItemCount < previewModel.getTotalItemCount()) {
    	  moreButton.setVisibility(View.VISIBLE);
      } else {
    	  moreButton.setVisibility(View.GONE);
      }
      // A new listener is set on every bind, because a recycled card may now show a different
      // position and model.
      moreButton.setOnClickListener(new ExpandClickListener(this, position, moreButton, previewModel, themeSelectListener));
    }
  }
  
  @Override
  public final RecyclerView.u a(ViewGroup parent, int viewType)
  {
    View card = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
    RecyclerView recyclerView = (RecyclerView)card.findViewById(R.id.miniatures);
    // Each card's nested grid gets its own layout manager with the configured column count, while
    // the single decoration instance is shared by all cards.
    recyclerView.a(new ColumnGridLayoutManager(this.columns));
    recyclerView.a(this.itemDecoration);
    return new RecyclerView.u(card, '\0');
  }
}
