package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.libs.search.gif.GifImage;

import java.util.ArrayList;
import java.util.List;

import unnamed.GifImpressionTracker;
import unnamed.ImageLoaderManager;

/**
 * The grid of GIFs: one image per GIF, two to a row, loaded by the image loader of this view.
 * A tap inserts the GIF, a long press opens its link; both go to the image listener.
 */
public class AnimatedImageHolderView extends RecyclerView {
  public AnimatedImageListener imageListener;
  public GifImpressionTracker impressionTracker;
  /** What the images of this grid are loaded for; clearing it drops them. */
  public final Object loaderOwner = this;

  public AnimatedImageHolderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    spanCount = 2;
  }

  /** Removes all GIFs from the grid. */
  public void clearImages() {
    ImageAdapter adapter = (ImageAdapter) a_6;
    if (adapter != null) {
      adapter.images.clear();
      adapter.notifyDataSetChanged();
    }
  }

  /** The GIFs of the grid. */
  public final class ImageAdapter extends RecyclerView.a<RecyclerView.ViewHolder> {
    public final List<GifImage> images = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ImageView view = new ImageView(getContext());
      view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          Math.round(100 * getResources().getDisplayMetrics().density)));
      view.setScaleType(ImageView.ScaleType.FIT_CENTER);
      view.setBackgroundColor(Color.LTGRAY);
      return new RecyclerView.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      final GifImage gif = images.get(position);
      ImageView view = (ImageView) holder.itemView;
      view.setContentDescription(gif.id);
      view.setOnClickListener(v -> {
        if (imageListener != null) {
          imageListener.onInsertImage(gif, position);
        }
      });
      view.setOnLongClickListener(v -> {
        if (imageListener != null) {
          imageListener.onOpenLink(gif.url, position);
        }
        return imageListener != null;
      });
      ImageLoaderManager.get(loaderOwner).load(gif, view);
      if (impressionTracker != null) {
        impressionTracker.startTracking(view);
      }
    }

    @Override
    public int getItemCount() {
      return images.size();
    }
  }
}
