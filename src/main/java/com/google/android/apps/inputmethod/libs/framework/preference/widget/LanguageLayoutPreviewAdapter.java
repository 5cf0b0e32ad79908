/*
 * Fills a RecyclerView list of input method entries, each row showing a keyboard preview image
 * that is rendered asynchronously. onBindViewHolder records the holder under its position, asks
 * the renderer for a preview and, while the request is pending, shows a placeholder and stores the
 * returned canceler under the entry's metadata id. onKeyboardPreviewReady later uses that id to
 * drop the canceler, find the entry's position and fill the holder still bound there. setEntries
 * must supply the list before rows are bound, and onViewRecycled removes holders so late previews
 * do not touch rows that have scrolled away.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer.KeyboardPreviewReceiver;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer.KeyboardPreviewRequestCanceler;

import java.util.List;
import java.util.Map;

import unnamed.BasicMap;
import unnamed.Checks;
import unnamed.EntryClickListener;
import unnamed.FeatureFlags;
import unnamed.KeyboardPreviewRequest;
import unnamed.LayoutViewHolder;
import unnamed.Logger;

/**
 * A {@link RecyclerView.Adapter} that wraps around the {@link KeyboardPreviewRenderer}.
 */
public final class LanguageLayoutPreviewAdapter extends RecyclerView.Adapter
        implements KeyboardPreviewReceiver {

  /** The keyboard preview renderer. */
  public final KeyboardPreviewRenderer renderer;
  /** The entries shown in the list. */
  public List<IInputMethodEntry> entries;
  /* Current selected position. */
  public int selectedPosition = RecyclerView.NO_POSITION;

  /** Map from an IME id to a pending {@link KeyboardPreviewRequestCanceler}. */
  public final Map<String, KeyboardPreviewRequestCanceler> pendingCancelers = new BasicMap<>();

  /** Map from an adapter position to {@link LayoutViewHolder}. */
  public final SparseArray<LayoutViewHolder> holders = new SparseArray<>();

  /** An interface for clients to receive the click event. */
  public interface OnLayoutClickListener {
    void onLayoutClicked(View view, IInputMethodEntry entry);
  }

  /** Receives the click events on layouts. */
  public OnLayoutClickListener onLayoutClickListener;

  public LanguageLayoutPreviewAdapter(KeyboardPreviewRenderer renderer) {
    this.renderer = renderer;
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty, so the RecyclerView can be attached before setEntries is
    // called.
    return entries == null ? 0 : entries.size();
  }

  /** Updates entries and then data set. */
  public void setEntries(List<IInputMethodEntry> entries) {
    this.entries = entries;
    // Rebinding every visible row issues a new preview request for each of them through
    // onBindViewHolder.
    super.notifyDataSetChanged();
  }

  @Override
  public void onKeyboardPreviewReady(String imeId, String variant, Drawable keyboardPreview) {
    IInputMethodEntry entry = null;
    if (variant == null) {
      Logger.log("The variant of ime(imeId=%s) is null.", imeId);
      return;
    }
    // The variant is compared against the same metadata id that onBindViewHolder used as the
    // pendingCancelers key, so a finished request's canceler is released here.
    KeyboardPreviewRequestCanceler canceler = pendingCancelers.get(variant);
    if (canceler != null) {
      canceler.cancelRequest();
      pendingCancelers.remove(variant);
    }

    // This is a linear search by metadata id, so the entries list must be set before any preview
    // arrives.
    for (IInputMethodEntry item : entries) {
      if (getImeId(item).equals(variant)) {
        entry = item;
        break;
      }
    }

    // A preview whose id matches no current entry throws, for example after setEntries has
    // replaced the list.
    if (entry == null) {
      throw new IllegalArgumentException("Unknown variant: " + variant);
    }

    int position = entries.indexOf(entry);
    // The lookup gives null when the row at this position was recycled or never bound, and then
    // the drawable is not applied.
    LayoutViewHolder holder = holders.get(position);
    if (holder != null) {
      holder.previewImage.setImageDrawable(keyboardPreview);
      holder.titleText.setText(entry.getDisplayName(2));
      holder.loadingView.setVisibility(View.GONE);
      // Only the row at selectedPosition is marked selected; while it stays NO_POSITION (-1), no
      // row is.
      holder.layoutButton.setSelected(selectedPosition == position);
    }
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    LayoutViewHolder h = (LayoutViewHolder) holder;
    // This keeps the position map limited to rows that currently have a view.
    holders.remove(h.getAdapterPosition());
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
    LayoutViewHolder holder = (LayoutViewHolder) baseHolder;
    // The holder is registered before the null-entry check, so a row with a null entry still
    // occupies its slot.
    holders.put(position, holder);
    IInputMethodEntry entry = entries.get(position);
    if (entry == null) {
      return;
    }
    // The listener captures both the entry and the position at bind time.
    holder.layoutButton.setOnClickListener(
        new EntryClickListener(this, entry, position));

    ImeDef imeDef = entry.getImeDef();
    if (imeDef == null) {
      Logger.log(
          "The ImeDef of entry(languageTag=%s, variant=%s) is null",
          entry.getLanguageTag(), entry.getLanguageTag());
      return;
    }
    String imeId = imeDef.imeId;
    Checks.checkNotNull(this);
    FeatureFlags.initialize();
    KeyboardPreviewRequestCanceler canceler =
        renderer.requestPreview(new KeyboardPreviewRequest(renderer, imeDef, imeId, this));
    if (canceler != null) {
      // A non-null canceler means the preview is still pending, so a placeholder is shown.
      Drawable placeholder = renderer.getPlaceholder();
      holder.previewImage.setImageDrawable(placeholder);
      holder.titleText.setText(
          entry.getDisplayName(2));
      holder.loadingView.setVisibility(View.VISIBLE);
      // The key is the metadata id from getImeId rather than imeDef.imeId, matching the variant
      // lookup in onKeyboardPreviewReady.
      pendingCancelers.put(getImeId(entry), canceler);
    }
  }

  /**
   * Gets the id for this ime entry, or an empty string if the entry has no {@link ImeDef}.
   */
  private static String getImeId(IInputMethodEntry entry) {
    ImeDef imeDef = entry.getImeDef();
    // An entry with no ImeDef yields an empty string instead of throwing.
    return imeDef == null ? "" : imeDef.metadata.id;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view =
        inflater.inflate(
            R.layout.language_layout_preview_item_view, parent, false /* attachToRoot */);
    LayoutViewHolder holder = new LayoutViewHolder(view);
    return holder;
  }
}
