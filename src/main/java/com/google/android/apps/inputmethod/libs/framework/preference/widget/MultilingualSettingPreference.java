/*
 * Shows a switch and a checkable list of languages for multilingual typing. setEntries asks the
 * entry manager for entries related to the given ones and picks the locales that start selected,
 * from restored state or from the entry manager. It then marks the matching rows in checked.
 * updateViews syncs the switch, list visibility, empty text and enabled state with that data; it
 * runs after setEntries and on every bind. LanguageAdapter reads allEntries and checked directly,
 * so the two arrays must be replaced together.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.preference.MultilingualSettingListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.EmojiCategoryKey;
import unnamed.EntryManager;
import unnamed.EntryManagers;
import unnamed.InputMethodEntry;
import unnamed.ItemClickListener;
import unnamed.MultilingualStateCreator;
import unnamed.ToggleClickListener;
import unnamed.TransformedCollection;

/**
 * The multilingual preference.
 */
public class MultilingualSettingPreference extends Preference {

  public Switch switchView;
  public MultilingualSettingListView listView;
  public TextView emptyText;
  public LanguageAdapter adapter;
  public View toggleRow;

  /**
   * Starts empty so that the length checks in updateViews and the adapter work before setEntries
   * runs.
   */
  public InputMethodEntry[] allEntries = new InputMethodEntry[0];
  public EntryManager entryManager;

  /**
   * An array that stores the relationship between {@link #selectedLocales} and {@link #allEntries}.
   * When an item is checked, checked[i] is true,
   * where 'i' is an index of {@link #allEntries}.
   */
  public boolean[] checked;

  /** The number of the selected languages. */
  public int selectedCount = 0;
  /** The count returned by the entry manager for the entries. */
  public int enabledCount;

  /** The selected locales. */
  public ArrayList<EmojiCategoryKey> selectedLocales = new ArrayList<EmojiCategoryKey>();

  /** The saved language locales. */
  public List<EmojiCategoryKey> savedLocales;

  /**
   * The input method entries to create this preference.
   */
  public List<InputMethodEntry> entries;

  @SuppressWarnings("javadoc")
  public MultilingualSettingPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Every constructor obtains the entry manager, which setEntries relies on.
    entryManager = EntryManagers.get(context);
  }

  @SuppressWarnings("javadoc")
  public MultilingualSettingPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    entryManager = EntryManagers.get(context);
  }

  @SuppressWarnings("javadoc")
  public MultilingualSettingPreference(Context context) {
    super(context);
    entryManager = EntryManagers.get(context);
  }

  private final void updateViews() {
    if (switchView != null) {
      // The switch reflects whether any locale is selected, and the list is hidden while it is
      // off.
      boolean enabled = selectedLocales.size() > 0;
      switchView.setChecked(enabled);
      if (listView != null) {
        listView.setVisibility(enabled ? View.VISIBLE : View.GONE);
      }
      updateEmptyText(enabled);
    }
    if (toggleRow != null) {
      // With no entries at all, the row cannot be clicked and the whole preference is disabled.
      toggleRow.setClickable(allEntries.length != 0);
    }
    setEnabled(allEntries.length != 0);
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onBindView(View view) {
    super.onBindView(view);

    switchView = (Switch) view.findViewById(R.id.preference_status_switch);
    listView = (MultilingualSettingListView) view.findViewById(R.id.preference_listview);
    emptyText = (TextView) view.findViewById(R.id.empty_language_list_text);

    // A fresh adapter is made on each bind, and the closing updateViews call pushes the current
    // data into the newly found views.
    adapter = new LanguageAdapter(getContext());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new ItemClickListener(this));

    toggleRow = view.findViewById(R.id.preference_clickable_area);
    toggleRow.setOnClickListener(new ToggleClickListener(this));

    // Updates views.
    updateViews();
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    final Parcelable preState = super.onSaveInstanceState();

    // Creates saved instance state.
    List<String> locales = new ArrayList<String>();

    // Locales are saved only while the switch is on; otherwise an empty list is stored.
    if ((switchView != null) && switchView.isChecked()) {
      for (EmojiCategoryKey locale : selectedLocales) {
        locales.add(locale.toString());
      }
    }

    // Combines preState with new saved instance state.
    return new MultilingualSavedState(preState, locales);
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    if ((state == null) || !(state instanceof MultilingualSavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }
    MultilingualSavedState inflationState = (MultilingualSavedState) state;
    super.onRestoreInstanceState(inflationState.getSuperState());

    // Keeps the restored locales for setEntries().
    List<EmojiCategoryKey> locales = new ArrayList<EmojiCategoryKey>();
    for (String locale : inflationState.locales) {
      locales.add(EmojiCategoryKey.parse(locale));
    }
    // Even an empty list is non-null here, so the next setEntries starts from these locales
    // instead of asking the entry manager.
    savedLocales = locales;
  }

  /**
   * The setter of {@link #entries}.
   */
  public final void setEntries(List<InputMethodEntry> entries) {
    this.entries = entries;
    this.enabledCount = 0;
    // getCount takes no entry, so the loop stops at the first positive count; an empty entry list
    // leaves enabledCount at 0.
    for (InputMethodEntry entry : this.entries) {
      enabledCount = entryManager.getCount();
      if (enabledCount > 0) {
        break;
      }
    }

    // Related entries of every given entry are merged in a set, so duplicates collapse and null
    // results are skipped. allEntries therefore follows the set's iteration order.
    final Set<InputMethodEntry> already = new HashSet<InputMethodEntry>();
    for (InputMethodEntry entry : this.entries) {
      Collection<InputMethodEntry> related =
          entryManager.getRelatedEntries(entry);
      if (related != null) {
        already.addAll(related);
      }
    }

    allEntries = already.toArray(new InputMethodEntry[already.size()]);
    // A new all-false array sized to allEntries, so its indices line up with the adapter's rows.
    checked = new boolean[allEntries.length];

    Set<EmojiCategoryKey> tmp = new HashSet<EmojiCategoryKey>();
    // Copies saved instance state to tmp.
    if (savedLocales != null) { // Process when resumed from inflation state.
      tmp.addAll(savedLocales);
    } else {
      // Loads the locales of each entry from the entry manager.
      for (InputMethodEntry m : this.entries) {
        Collection<EmojiCategoryKey> locales =
            entryManager.getLocales(m);
        if (locales != null) {
          tmp.addAll(locales);
        }
      }
    }

    // Drops candidate locales that no collected entry has, keeping only those found in already
    // mapped through getLocale. For example, candidates en_US and fr with entries for en_US and de
    // leave only en_US.
    tmp.retainAll(new TransformedCollection<InputMethodEntry, EmojiCategoryKey>(
        already, InputMethodEntry::getLocale));
    // The order comes from the HashSet, not from the entries.
    selectedLocales = new ArrayList<EmojiCategoryKey>(tmp);
    selectedCount = selectedLocales.size();

    // Marks the entries whose locale is selected.
    if (selectedCount != 0) {
      // Several entries may share a locale, and every one of them is checked.
      for (int i = 0; i < allEntries.length; i++) {
        if (selectedLocales.contains(allEntries[i].getLocale())) {
          checked[i] = true;
        }
      }
    }
    updateViews();
  }

  /** Updates the text view of the empty status. */
  public final void updateEmptyText(boolean checked) {
    if (emptyText != null) {
      emptyText.setVisibility(checked || (allEntries.length == 0) ? View.VISIBLE : View.GONE);
      if (allEntries.length == 0) {
        emptyText.setText(getContext()
            .getResources().getString(R.string.label_unavailable_multilingual_typing));
      } else {
        emptyText.setText(getContext()
            .getResources()
            .getString(R.string.label_toggle_status_multilingual_typing));
      }
    }
  }

  /**
   * These four helpers each forward to callChangeListener and return whether the listener accepted
   * the value.
   */
  public static boolean onSwitchChange(MultilingualSettingPreference preference, Object newValue) {
    return preference.callChangeListener(newValue);
  }

  public static boolean onListItemChange(MultilingualSettingPreference preference, Object item) {
    return preference.callChangeListener(item);
  }

  public static boolean onToggleChange(MultilingualSettingPreference preference, Object item) {
    return preference.callChangeListener(item);
  }

  public static boolean onSelectAllChange(MultilingualSettingPreference preference, Object item) {
    return preference.callChangeListener(item);
  }

  /** An adapter for the language list. */
  public final class LanguageAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    LanguageAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    /**
     * Row count and items come straight from allEntries, and the position doubles as the item id.
     */
    @Override
    public final int getCount() {
      return allEntries.length;
    }

    @Override
    public final Object getItem(int position) {
      return allEntries[position];
    }

    @Override
    public final long getItemId(int position) {
      return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row is reused and every field in it is overwritten, so no stale text or check
      // state remains.
      View item = convertView;
      if (item == null) {
        item = inflater.inflate(R.layout.multilingual_preference_language_item, null);
      }

      TextView language = (TextView) item.findViewById(R.id.toggle_language_text);
      CheckBox checkBox = (CheckBox) item.findViewById(R.id.toggle_language_checkbox);
      language.setText(allEntries[position].getDisplayName(1));
      checkBox.setChecked(checked[position]);
      // Adjusts the visibility of the bottom divider.
      View divider = item.findViewById(R.id.toggle_language_divider);
      // The divider is hidden only on the last row: with 3 entries, position 2 gives 3, which
      // equals the length.
      divider.setVisibility((position + 1) == allEntries.length ? View.GONE : View.VISIBLE);
      return item;
    }
  }

  /**
   * Holds the locale strings alongside the parent state; the Parcel constructor reads them in the
   * order writeToParcel writes them.
   */
  public static final class MultilingualSavedState extends BaseSavedState {

    public final List<String> locales;

    /** A Creator instance to save the instance state. */
    public static final Parcelable.Creator<MultilingualSavedState> CREATOR =
        new MultilingualStateCreator();

    @SuppressWarnings("ParcelClassLoader")
    public MultilingualSavedState(Parcel source) {
      super(source);

      locales = source.createStringArrayList();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeStringList(locales);
    }

    public MultilingualSavedState(Parcelable state, List<String> locales) {
      super(state);
      this.locales = locales;
    }
  }
}
