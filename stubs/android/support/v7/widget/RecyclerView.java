// stubs/: a small replacement for the support library's RecyclerView, written from its callers in
// this project (the GIF grid calls it by the short member names of the shipped build: a = Adapter,
// k = OnScrollListener, a(Adapter) = setAdapter, a(OnScrollListener) = addOnScrollListener,
// c() = clearOnScrollListeners, a_6 = the adapter, and on the adapter a(int, int) =
// notifyItemRangeInserted, a_6() = getItemCount). It makes one view holder per item, lays the
// items out in rows of spanCount, scrolls vertically by drag or scrollBy, and tells its scroll
// listeners. It does not recycle views. The theme screens call the plain adapter notifications and
// ViewHolder.getAdapterPosition.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
  public static final int NO_POSITION = -1;
  public Adapter a_6;
  public int spanCount = 1;
  private final List<OnScrollListener> scrollListeners = new ArrayList<>();
  private final List<ViewHolder> holders = new ArrayList<>();
  private float lastTouchY;

  public RecyclerView(Context context) {
    super(context);
  }

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdapter(Adapter adapter) {
    if (a_6 != null) {
      a_6.host = null;
    }
    a_6 = adapter;
    if (adapter != null) {
      adapter.host = this;
    }
    rebuild();
  }

  public void a(a adapter) {
    setAdapter(adapter);
  }

  public void addOnScrollListener(OnScrollListener listener) {
    scrollListeners.add(listener);
  }

  public void a(k listener) {
    addOnScrollListener(listener);
  }

  public void clearOnScrollListeners() {
    scrollListeners.clear();
  }

  public void c() {
    clearOnScrollListeners();
  }

  /** Makes and binds the views of all items again. */
  void rebuild() {
    removeAllViews();
    holders.clear();
    if (a_6 != null) {
      insert(0, a_6.getItemCount());
    }
    scrollTo(0, 0);
  }

  @SuppressWarnings("unchecked")
  void insert(int start, int count) {
    for (int i = start; i < start + count; i++) {
      ViewHolder holder = a_6.onCreateViewHolder(this, a_6.getItemViewType(i));
      holder.owner = this;
      a_6.onBindViewHolder(holder, i);
      holders.add(i, holder);
      addView(holder.itemView, i);
    }
    for (int i = start + count; i < holders.size(); i++) {
      a_6.onBindViewHolder(holders.get(i), i);
    }
  }

  void remove(int start, int count) {
    for (int i = 0; i < count; i++) {
      holders.remove(start).owner = null;
      removeViewAt(start);
    }
  }

  @SuppressWarnings("unchecked")
  void change(int position) {
    if (position < holders.size()) {
      a_6.onBindViewHolder(holders.get(position), position);
    }
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int width = MeasureSpec.getSize(widthSpec);
    int cellWidth = MeasureSpec.makeMeasureSpec(width / Math.max(1, spanCount), MeasureSpec.EXACTLY);
    int content = 0;
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      LayoutParams params = child.getLayoutParams();
      child.measure(cellWidth, params != null && params.height > 0
          ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
          : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
      if (i % spanCount == spanCount - 1 || i == getChildCount() - 1) {
        content += rowHeight;
        rowHeight = 0;
      }
    }
    setMeasuredDimension(width, resolveSize(content, heightSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int cellWidth = (r - l) / Math.max(1, spanCount);
    int top = 0;
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      int left = (i % spanCount) * cellWidth;
      child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
      if (i % spanCount == spanCount - 1) {
        top += rowHeight;
        rowHeight = 0;
      }
    }
  }

  /** How far the content reaches below the view's bottom edge. */
  private int scrollRange() {
    int bottom = 0;
    for (int i = 0; i < getChildCount(); i++) {
      bottom = Math.max(bottom, getChildAt(i).getBottom());
    }
    return Math.max(0, bottom - getHeight());
  }

  @Override
  public void scrollBy(int dx, int dy) {
    int target = Math.max(0, Math.min(scrollRange(), getScrollY() + dy));
    int moved = target - getScrollY();
    if (moved != 0) {
      scrollTo(0, target);
      for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
        listener.onScrolled(this, 0, moved);
      }
    }
  }

  @Override
  public boolean canScrollVertically(int direction) {
    return direction < 0 ? getScrollY() > 0 : getScrollY() < scrollRange();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
      scrollBy(0, Math.round(lastTouchY - event.getY()));
    }
    lastTouchY = event.getY();
    return true;
  }

  public static class ViewHolder {
    public final View itemView;
    RecyclerView owner;

    public ViewHolder(View itemView) {
      this.itemView = itemView;
    }

    /** The position of the item the holder shows, or NO_POSITION when it shows none. */
    public final int getAdapterPosition() {
      return owner == null ? NO_POSITION : owner.holders.indexOf(this);
    }
  }

  public abstract static class Adapter<VH extends ViewHolder> {
    RecyclerView host;

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    public int getItemViewType(int position) {
      return 0;
    }

    public final void notifyItemRangeInserted(int start, int count) {
      if (host != null) {
        host.insert(start, count);
      }
    }

    public final void notifyItemInserted(int position) {
      notifyItemRangeInserted(position, 1);
    }

    public final void notifyItemRangeRemoved(int start, int count) {
      if (host != null) {
        host.remove(start, count);
      }
    }

    public final void notifyItemRemoved(int position) {
      notifyItemRangeRemoved(position, 1);
    }

    public final void notifyItemChanged(int position) {
      if (host != null) {
        host.change(position);
      }
    }

    public final void notifyDataSetChanged() {
      if (host != null) {
        host.rebuild();
      }
    }
  }

  /** The adapter under its short name. */
  public abstract static class a<VH extends ViewHolder> extends Adapter<VH> {
    public final void a(int start, int count) {
      notifyItemRangeInserted(start, count);
    }

    public final int a_6() {
      return getItemCount();
    }
  }

  public abstract static class OnScrollListener {
    public void onScrolled(RecyclerView view, int dx, int dy) {}
  }

  /** The scroll listener under its short name. */
  public abstract static class k extends OnScrollListener {}
}
