/*
 * Lists the themes of one category and delegates almost all logic to a ThemeCategoryPresenter.
 * onCreate builds the presenter, onCreateView attaches a recycler view and adapter to it, and
 * onDestroyView detaches them again. onDestroy marks the presenter destroyed and drops it, so each
 * later callback first checks the presenter for null. onActivityResult takes a newly built theme
 * file, loads it and requests its preview.
 */
package com.google.android.apps.inputmethod.libs.theme.listing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;

import java.io.File;

import unnamed.DialogUtils;
import unnamed.PreferencePageNavigator;
import unnamed.Logger;
import unnamed.MetricsHolder;
import unnamed.ThemeCategoryModel;
import unnamed.ThemeCategoryPresenter;
import unnamed.ThemeCategoryRecyclerListener;
import unnamed.ThemeCreatedCallback;
import unnamed.ThemeNameUtils;
import unnamed.SearchCallParams;
import unnamed.UiUtils;
import unnamed.ZipThemePackage;

/**
 * Fragment listing the themes of a category.
 */
public final class ThemeCategoryFragment extends Fragment {
  public ThemeCategoryPresenter presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The host activity must be a PreferenceActivity, or the cast for the navigator throws;
    // missing arguments are replaced by an empty Bundle, so the presenter never receives null.
    presenter =
        new ThemeCategoryPresenter(
            getActivity(),
            new ThemeCategoryModel(
                SearchCallParams.getInstance(getActivity()),
                MetricsHolder.get()),
            new PreferencePageNavigator((PreferenceActivity) getActivity(), this),
            MetricsHolder.get(),
            ThemeDetailsFragmentPeer::requestPreview,
            (getArguments() != null) ? getArguments() : new Bundle());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setHasOptionsMenu(true);

    // After onDestroy the presenter is null and no view is created.
    if (presenter != null) {
      ThemeCategoryPresenter currentPresenter = presenter;
      View rootView = inflater.inflate(2130969096, container, false);
      ThemeCategoryRecyclerListener recyclerListener =
          new ThemeCategoryRecyclerListener(currentPresenter);
      currentPresenter.recyclerView =
          UiUtils.checkNotNull((RecyclerView) rootView.findViewById(2131691447));
      currentPresenter.recyclerView.a(recyclerListener);
      // The adapter's initial items come from the arguments under ARGUMENT_KEY_ITEMS; when the key
      // is absent, getParcelableArrayList yields null and that null is passed on.
      currentPresenter.itemAdapter =
          new ThemeListingItemAdapter(
              currentPresenter.itemSource,
              currentPresenter.arguments.getParcelableArrayList("ARGUMENT_KEY_ITEMS"),
              currentPresenter);
      // The presenter itself is the layout change listener, and refresh runs only after
      // recyclerView and itemAdapter have been assigned.
      rootView.addOnLayoutChangeListener(currentPresenter);
      currentPresenter.refresh();
      return rootView;
    }
    return null;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    if (presenter != null) {
      Activity activity = getActivity();
      // The menu is emptied when the host is not a PreferenceActivity or is showing a single pane;
      // otherwise it is left as inflated elsewhere.
      if (!(activity instanceof PreferenceActivity)
          || DialogUtils.isSinglePane((PreferenceActivity) activity)) {
        menu.clear();
      }
    }
  }

  @Override
  public void onDestroyView() {
    if (presenter != null) {
      ThemeCategoryPresenter currentPresenter = presenter;
      // Clearing the fields lets a repeated call skip this block, and no views stay referenced
      // after the view hierarchy is destroyed.
      if (currentPresenter.recyclerView != null) {
        currentPresenter.recyclerView.a((RecyclerView.a) null);
        currentPresenter.itemAdapter = null;
        currentPresenter.recyclerView = null;
      }
    }
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    if (presenter != null) {
      // The flag is set before the reference is dropped, so objects that still hold this
      // presenter, such as the recycler listener or a ThemeCreatedCallback, reach a presenter
      // marked destroyed.
      presenter.destroyed = true;
    }
    presenter = null;
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (presenter != null) {
      ThemeCategoryPresenter currentPresenter = presenter;
      // Only request code 101 returning RESULT_OK with data is handled; every other result is
      // ignored.
      if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
        currentPresenter.metrics.logMetrics(MetricsType.THEME_CREATED);
        String fileName = data.getExtras().getString("intent_extra_key_new_theme_file_name");
        // The returned name must be non-empty and is resolved relative to the app's files
        // directory.
        DialogUtils.checkArgument(
            !TextUtils.isEmpty(fileName),
            "ThemeBuilderActivity should set result data for key: %s",
            new Object[] {"intent_extra_key_new_theme_file_name"});
        File file = new File(currentPresenter.context.getFilesDir(), fileName);
        ZipThemePackage themePackage = ZipThemePackage.load(file);
        // If the package cannot be loaded, the failure is only logged; newThemeFile stays
        // unchanged and no preview is requested.
        if (themePackage == null) {
          Logger.error(
              "Failed to load newly created zip theme package: %s", new Object[] {fileName});
        } else {
          // newThemeFile is set before the preview request starts.
          currentPresenter.newThemeFile = file;
          String themeName =
              ThemeNameUtils.getThemeName(currentPresenter.context, themePackage.getMetadata());
          KeyboardThemeSpec spec =
              DialogUtils.loadThemeSpec(currentPresenter.context, fileName);
          // The key border default is computed the same way as on the details page, and the
          // rendered preview, the theme name and the spec all arrive together in
          // ThemeCreatedCallback.
          currentPresenter.previewRequester.requestPreview(
              currentPresenter.context,
              spec,
              ThemeDetailsFragmentPeer.isKeyBorderDefault(currentPresenter.context, spec),
              new ThemeCreatedCallback(currentPresenter, themeName, spec));
        }
      }
    }
  }
}
