/*
 * Drives a RecyclerView of the enabled input method entries, wrapping each in a
 * LanguageEntries.Entry. reloadEntries pulls the list from the entry manager. moveItem reorders it
 * during a drag and writes the new order back through saveEnabledEntries. getItemCount also
 * decides whether dragging is allowed, and onBindViewHolder reads that decision to show or hide
 * the drag handle. Checkbox mode hides drag handles and shows check state. Clicks go to an
 * optional EventListener along with the row's position.
 */
package com.google.android.apps.inputmethod.libs.framework.preference;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.DragHelper;
import unnamed.EntryCheckedChangeListener;
import unnamed.LanguageEntries;
import unnamed.LanguageViewHolder;

public class DraggableAdapter<ViewHolder extends LanguageViewHolder> extends RecyclerView.Adapter implements View.OnClickListener {
    public DragHelper dragHelper;
    public final Context context;
    /**
     * The list order is the order saved to the manager; a null list counts as empty.
     */
    public List<LanguageEntries.Entry> entries;
    public EventListener eventListener;
    public IInputMethodEntryManager inputMethodEntryManager;
    /**
     * Recomputed by every getItemCount call and read by onBindViewHolder.
     */
    public boolean isDragEnabled;
    public boolean showCheckbox;
    public RecyclerView view;

    public interface EventListener {
        void onDragEnd();

        void onItemClick(View view, int i);
    }

    public DraggableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Starts from an empty list with checkboxes hidden, whereas the single-argument constructor
     * leaves entries null.
     */
    public DraggableAdapter(Context context, IInputMethodEntryManager iInputMethodEntryManager) {
        this(context);
        this.entries = Collections.emptyList();
        this.showCheckbox = false;
        this.inputMethodEntryManager = iInputMethodEntryManager;
    }

    /**
     * Dragging is enabled only with at least two rows and checkboxes hidden. One entry gives
     * false, and three entries without checkboxes give true.
     */
    @Override
    public int getItemCount() {
        int size = this.entries == null ? 0 : this.entries.size();
        if (size < 2 || this.showCheckbox) {
            this.isDragEnabled = false;
        } else {
            this.isDragEnabled = true;
        }
        return size;
    }

    /**
     * The rebuilt list replaces the current one only when List.equals finds a difference, which
     * compares Entry objects element by element.
     */
    public void reloadEntries() {
        List<IInputMethodEntry> enabledInputMethodEntries = this.inputMethodEntryManager.getEnabledInputMethodEntries();
        List<LanguageEntries.Entry> arrayList = new ArrayList<>(enabledInputMethodEntries.size());
        for (IInputMethodEntry entry : enabledInputMethodEntries) {
            arrayList.add(new LanguageEntries.Entry(entry));
        }
        if (!arrayList.equals(this.entries)) {
            this.entries = arrayList;
            super.a.a_3();
        }
    }

    /**
     * The removal shifts later items before the insert, so moving from 0 to 2 in [A,B,C] gives
     * [B,C,A]. Each valid move is saved at once. A negative position is logged and leaves the list
     * and saved order untouched.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0) {
            Log.e("LangDraggableAdapter", String.format(Locale.US, "Negative position in onDrag %d -> %d", new Object[]{Integer.valueOf(fromPosition), Integer.valueOf(toPosition)}));
        } else {
            LanguageEntries.Entry entry = this.entries.get(fromPosition);
            this.entries.remove(fromPosition);
            this.entries.add(toPosition, entry);
            saveEnabledEntries();
        }
        a_4(fromPosition);
        a_4(toPosition);
        super.a.c(fromPosition, toPosition);
    }

    public void saveEnabledEntries() {
        // Unwraps the entries in their current order and hands that order to the manager.
        List<IInputMethodEntry> arrayList = new ArrayList<>(this.entries.size());
        for (LanguageEntries.Entry entry : this.entries) {
            arrayList.add(entry.inputMethodEntry);
        }
        this.inputMethodEntryManager.setEnabledInputMethodEntries(arrayList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        LanguageEntries.Entry entry = this.entries.get(i);
        LanguageDraggableView draggableView = holder.draggableView;
        String displayName = entry.inputMethodEntry.getDisplayName(1);
        String secondaryName = entry.inputMethodEntry.getDisplayName(2);
        // A null name leaves whatever text the recycled view already shows.
        if (displayName != null) {
            draggableView.primaryNameView.setText(displayName);
        }
        if (secondaryName != null) {
            draggableView.secondaryNameView.setText(secondaryName);
        }
        if (!TextUtils.isEmpty(null)) {
            draggableView.primaryNameView.setContentDescription(null);
            draggableView.secondaryNameView.setContentDescription(null);
        }
        // VISIBLE and INVISIBLE keep the row layout steady. The handle shows only when drag is
        // enabled and checkboxes are hidden, and the check mark is forced off outside checkbox
        // mode.
        draggableView.checkBox.setVisibility(this.showCheckbox ? 0 : 4);
        draggableView.dragHandle.setVisibility((this.showCheckbox || !this.isDragEnabled) ? 4 : 0);
        draggableView.checkBox.setChecked(this.showCheckbox ? entry.checked : false);
        draggableView.setTag(entry);
        // A new listener on each bind ties the checkbox to this row's current entry rather than to
        // an entry the recycled view showed before.
        draggableView.checkBox.setOnCheckedChangeListener(new EntryCheckedChangeListener(entry));
        View divider = draggableView.findViewById(R.id.collapsed_divider);
        int dividerVisibility = 0;
        // The divider is GONE only for the last row.
        if (i + 1 == this.entries.size()) {
            dividerVisibility = 8;
        }
        divider.setVisibility(dividerVisibility);
        draggableView.invalidate();
        draggableView.requestLayout();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The holder gets this adapter and becomes the touch listener of the drag handle, so
        // touches on the handle reach the holder.
        LanguageViewHolder holder = new LanguageViewHolder((LanguageDraggableView) LayoutInflater.from(this.context).inflate(2130968813, viewGroup, false), this);
        holder.draggableView.dragHandle.setOnTouchListener(holder);
        return holder;
    }

    @Override
    public void onClick(View clickedView) {
        // Clicks are dropped when no listener is set.
        if (this.eventListener != null) {
            this.eventListener.onItemClick(clickedView, RecyclerView.a_9(clickedView));
        }
    }
}
