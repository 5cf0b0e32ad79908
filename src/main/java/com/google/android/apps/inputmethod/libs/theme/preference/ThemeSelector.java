/*
 * Connects a theme grid, a preview image and a key-border switch to an EventListener. The
 * constructor binds the adapter, the click listeners and the switch's starting state. A grid click
 * goes through onItemClick to selectTheme, which records selectedPosition and then either asks the
 * listener to launch the builder or reports the chosen position. A user toggle of the switch
 * reports the change with changeTheme true, while picking a theme that needs borders turns the
 * switch on silently and reports it with changeTheme false.
 */
package com.google.android.apps.inputmethod.libs.theme.preference;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.libs.framework.core.Preferences;

import unnamed.DialogUtils;
import unnamed.LaunchBuilderListener;
import unnamed.ThemeAdapter;
import unnamed.ViewUtils;

/**
 * Controller that glues a {@link GridView} with its {@link ThemeAdapter} and determines a selected
 * theme.
 *
 */
public final class ThemeSelector implements AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {

  public interface EventListener {
    void finishThemeSelector();

    void launchThemeBuilder();

    void onThemeSelected(int positionId);

    void onKeyBorderOptionChanged(boolean selected, boolean changeTheme);
  }

  public final GridView gridView;

  public final ImageView preview;

  public final ThemeAdapter adapter;

  public final EventListener listener;

  /**
   * Fixed color that setPreview places under every preview drawable.
   */
  public final int backgroundColor;

  public final boolean supportsKeyBorder;

  public final CompoundButton keyBorderSwitch;

  /**
   * -1 means nothing has been selected yet, so the first click on any position counts as a change
   * in onItemClick.
   */
  public int selectedPosition = -1;

  public ThemeSelector(View view, EventListener themeSelectorEventListener, ThemeAdapter adapter) {
    preview = ViewUtils.requireView(view.findViewById(R.id.selected_theme_preview));
    gridView = ViewUtils.requireView(view.findViewById(R.id.theme_selection_grid));
    this.adapter = adapter;
    backgroundColor = view.getContext().getResources().getColor(2131493440);
    this.listener = themeSelectorEventListener;
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(this);

    Preferences.getInstance(view.getContext());
    // When this is false the switch row is hidden, and onItemClick never forces borders on.
    supportsKeyBorder = view.getResources().getBoolean(R.bool.pref_defaultThemeKeyBorder);
    if (!supportsKeyBorder) {
      view.findViewById(R.id.show_key_border).setVisibility(View.GONE);
    }
    keyBorderSwitch = (CompoundButton) view.findViewById(R.id.show_key_border_switch);
    // This selector's listener is attached only after this call, so setting the stored starting
    // state does not reach onCheckedChanged.
    keyBorderSwitch.setChecked(DialogUtils.isShowKeyBorderEnabled(view.getContext()));
    keyBorderSwitch.setOnCheckedChangeListener(this);
    view.findViewById(R.id.create_theme).setOnClickListener(
        new LaunchBuilderListener(themeSelectorEventListener));
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Borders are forced only when they are supported, the click picks a theme other than the
    // current one, that theme needs borders and the switch is off. Clicking the already selected
    // theme skips this step.
    if (supportsKeyBorder && position != selectedPosition
        && adapter.themes.get(position).requiresKeyBorder && !keyBorderSwitch.isChecked()) {
      // A theme that needs key borders turns the switch on without firing its own listener.
      listener.onKeyBorderOptionChanged(true, false);
      // Without detaching, setChecked would call onCheckedChanged and report a second change, this
      // time with changeTheme true.
      keyBorderSwitch.setOnCheckedChangeListener(null);
      keyBorderSwitch.setChecked(true);
      keyBorderSwitch.setOnCheckedChangeListener(this);
    }
    selectTheme(position);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean b) {
    // Runs only while this selector is attached as the switch's listener, and always passes
    // changeTheme as true, unlike the forced path in onItemClick.
    listener.onKeyBorderOptionChanged(b, true);
  }

  /** Overlays preview's background color onto the given drawable. */
  public void setPreview(Drawable drawable) {
    // The color layer comes first, so it is drawn under the given drawable and shows through its
    // transparent parts.
    applyDrawable(new LayerDrawable(new Drawable[] {new ColorDrawable(backgroundColor), drawable }));
    preview.setVisibility(View.VISIBLE);
  }

  void applyDrawable(Drawable dr) {
    preview.setImageDrawable(dr);
  }

  /**
   * The position is recorded before branching, so a builder item also becomes selectedPosition.
   * Only non-builder items update the preview's content description.
   */
  void selectTheme(int position) {
    selectedPosition = position;
    if (adapter.isBuilderItem(position)) {
      listener.launchThemeBuilder();
    } else {
      preview.setContentDescription(adapter.getDescription(position));
      listener.onThemeSelected(position);
    }
  }
}
