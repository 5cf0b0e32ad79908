/*
 * Gives the theme metrics shorter names, for example CREATED for THEME_CREATED; interface fields
 * are implicitly public, static and final, so each is just another name for the same MetricsType
 * value.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;

/** The theme metrics types; each is the {@link MetricsType} of that name with the THEME_ prefix. */
public interface DownloadEvent {
  MetricsType BUILDER_ACTIVITY_CREATED = MetricsType.THEME_BUILDER_ACTIVITY_CREATED;
  MetricsType CATEGORY_PREVIEW_THEME = MetricsType.THEME_CATEGORY_PREVIEW_THEME;
  MetricsType CATEGORY_SELECT_THEME = MetricsType.THEME_CATEGORY_SELECT_THEME;
  MetricsType CATEGORY_SHOW_ALL = MetricsType.THEME_CATEGORY_SHOW_ALL;
  MetricsType CATEGORY_SWIPE = MetricsType.THEME_CATEGORY_SWIPE;
  MetricsType CREATED = MetricsType.THEME_CREATED;
  MetricsType DELETED = MetricsType.THEME_DELETED;
  MetricsType EDITED = MetricsType.THEME_EDITED;
  MetricsType EDITOR_ACTIVITY_CREATED = MetricsType.THEME_EDITOR_ACTIVITY_CREATED;
  MetricsType KEY_BORDER_OPTION_CHANGED = MetricsType.THEME_KEY_BORDER_OPTION_CHANGED;
  /**
   * PACKAGE_DOWNLOADED and RESTORE_PACKAGE_DOWNLOADED are distinct types, so a download made
   * during a restore is counted apart from an ordinary download.
   */
  MetricsType PACKAGE_DOWNLOADED = MetricsType.THEME_PACKAGE_DOWNLOADED;
  MetricsType PREVIEWED = MetricsType.THEME_PREVIEWED;
  MetricsType RESTORE_PACKAGE_DOWNLOADED = MetricsType.THEME_RESTORE_PACKAGE_DOWNLOADED;
  MetricsType SELECTED = MetricsType.THEME_SELECTED;
  MetricsType SELECTOR_ACTIVITY_CREATED = MetricsType.THEME_SELECTOR_ACTIVITY_CREATED;
}
