package com.google.android.apps.inputmethod.libs.theme.listing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer;
import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;
import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;

import java.io.File;

import unnamed.BuildFlags;
import unnamed.DismissClickListener;
import unnamed.DeleteClickListener;
import unnamed.DialogUtils;
import unnamed.EditClickListener;
import unnamed.PreviewKeyboardDefinition;
import unnamed.PreviewKeyboardHost;
import unnamed.ScreenMetricsUtils;
import unnamed.ThemeTypeUtils;
import unnamed.UiUtils;

/**
 * Peer implementation of theme details functions.
 */
public final class ThemeDetailsFragmentPeer
    implements CompoundButton.OnCheckedChangeListener,
        KeyboardPreviewRenderer.KeyboardPreviewReceiver {
  /**
   * Client code owning this instance should implement this to listen to any changes.
   */
  public interface Listener {
    /**
     * Called when dismiss button is clicked.
     */
    void onDismiss();

    /**
     * Called when theme is applied.
     *
     * @param title  Theme title.
     * @param spec  Keyboard theme spec of applied theme.
     */
    void onThemeApplied(String title, KeyboardThemeSpec spec);

    /**
     * Called when a theme is removed by user.
     *
     * @param spec  Keyboard theme spec of the theme to be removed.
     */
    void onThemeRemoved(KeyboardThemeSpec spec);

    /**
     * Called when a theme file is deleted by user.
     *
     * @param filename  File name of the deleted theme.
     */
    void onThemeFileDeleted(String filename);

    /**
     * Called when a theme is edited by user.
     *
     * @param title Theme title.
     * @param filename  File name of the edited theme.
     */
    void onThemeEdited(String title, String filename);
  }

  /**
   * Keys shared by createArguments and the constructor. Both must use the same ones.
   */
  private static final String ARG_TITLE = "arg_title";
  private static final String ARG_CATEGORY_TYPE = "arg_category_type";
  private static final String ARG_ANDROID_THEME = "arg_android_theme";
  private static final String ARG_ADDITIONAL_THEME = "arg_additional_theme";

  public final Context context;
  public final Preferences preferences;
  public final IPageNavigator pageNavigator;
  public final IMetrics metrics;

  public final String title;
  public final int categoryType;
  public KeyboardThemeSpec themeSpec;
  public boolean keyBorderEnabled;

  public Drawable previewDrawable;
  public KeyboardPreviewRenderer.KeyboardPreviewRequestCanceler previewRequestCanceler;

  public Listener listener;
  public ImageView previewImage;

  public ViewGroup container;

  /**
   * Initializes the helper class.
   *
   * @param context  The context of application.
   */
  public ThemeDetailsFragmentPeer(
      Context context,
      IPageNavigator pageNavigator,
      IMetrics metrics,
      Bundle arguments,
      Drawable initialPrevewDrawable) {
    this.context = context;
    this.preferences = Preferences.getInstance(context);
    this.pageNavigator = pageNavigator;
    this.metrics = metrics;

    this.title = UiUtils.nullToEmpty(arguments.getString(ARG_TITLE));
    // A missing category type reads as 0, which shows no edit button.
    this.categoryType = arguments.getInt(ARG_CATEGORY_TYPE, 0);
    String androidThemeName = UiUtils.nullToEmpty(arguments.getString(ARG_ANDROID_THEME));
    String additionalThemeName = UiUtils.nullToEmpty(arguments.getString(ARG_ADDITIONAL_THEME));
    this.themeSpec = new KeyboardThemeSpec(androidThemeName, additionalThemeName);
    // Starts from the theme's own border default or the user's global preference.
    this.keyBorderEnabled = isKeyBorderDefault(this.context, themeSpec);

    // Logged on every construction, including re-creation with the same arguments.
    this.metrics.logMetrics(
        MetricsType.THEME_PREVIEWED, ThemeTypeUtils.getThemeType(this.context, themeSpec));
    this.metrics.logMetrics(MetricsType.THEME_CATEGORY_PREVIEW_THEME, categoryType);

    // Shown until refreshPreview or a finished render replaces it.
    this.previewDrawable = initialPrevewDrawable;
  }

  /**
   * True if the theme package turns borders on by default, or if pref_key_border_default is set.
   * When the package fails to load, only the preference decides.
   */
  public static boolean isKeyBorderDefault(Context context, KeyboardThemeSpec spec) {
    ThemePackage themePackage = DialogUtils.loadThemePackage(context, spec.additionalThemeName);
    return (themePackage != null && themePackage.getMetadata().keyBorderDefault)
        || Preferences.getInstance(context).getBoolean(R.string.pref_key_border_default, false);
  }

  /**
   * Adds the details layout into container and wires its buttons. previewImage is first set here,
   * so refreshPreview does nothing before this runs.
   */
  public void inflate2(ViewGroup container) {
    View rootView = LayoutInflater.from(context).inflate(R.layout.theme_details, container, true);
    previewImage = (ImageView) rootView.findViewById(R.id.preview_image);
    previewImage.setContentDescription(title);
    previewImage.setImageDrawable(previewDrawable);

    rootView.findViewById(R.id.button_dismiss).setOnClickListener(new DismissClickListener(this));

    boolean atLeastOneButtonDisplayed = false;

    // Only some category types allow editing.
    boolean hasEditButton = categoryType == 6 || categoryType == 3 || categoryType == 1;

    if (hasEditButton) {
      View buttonEdit = rootView.findViewById(R.id.button_edit);
      buttonEdit.setOnClickListener(new EditClickListener(this));
      buttonEdit.setVisibility(View.VISIBLE);
      atLeastOneButtonDisplayed = true;
    }

    // Only themes named files:user_theme_ get a remove button. Downloaded themes never do.
    if (themeSpec.additionalThemeName.startsWith("files:user_theme_")) {
      View buttonRemove = rootView.findViewById(R.id.button_remove);
      buttonRemove.setOnClickListener(new DeleteClickListener(this));
      buttonRemove.setVisibility(View.VISIBLE);
      atLeastOneButtonDisplayed = true;
    }

    // The divider may be absent from the layout. It is shown only when some button is visible.
    if (atLeastOneButtonDisplayed) {
      View dividerBelowTitle = rootView.findViewById(R.id.header_divider_below);
      if (dividerBelowTitle != null) {
        dividerBelowTitle.setVisibility(View.VISIBLE);
      }
    }

    Switch keyBorderSwitch = (Switch) rootView.findViewById(R.id.key_border_switch);
    // The checked state is set before the listener is attached, so the initial value neither logs
    // a metric nor re-renders.
    keyBorderSwitch.setChecked(keyBorderEnabled);
    keyBorderSwitch.setOnCheckedChangeListener(this);
  }

  /**
   * Shows the new renderer's drawable at once, then starts a render whose result replaces it in
   * onKeyboardPreviewReady. Any earlier request is cancelled first, so only the latest one stays
   * pending.
   */
  public void refreshPreview() {
    if (BuildFlags.isPreviewDisabled || previewImage == null) {
      return;
    }
    ImageView previewImageViewBackup = previewImage;

    cancelPendingPreview();

    KeyboardPreviewRenderer renderer = createRenderer(context, themeSpec, keyBorderEnabled);
    previewDrawable = renderer.getDrawable();
    previewImageViewBackup.setImageDrawable(previewDrawable);

    previewRequestCanceler = attachPreviewReceiver(context, renderer, this);
  }

  /**
   * Requests a new keyboard preview render.
   *
   * @param context  The application context.
   * @param themeSpec  The specification of the keyboard theme.
   * @param keyBorderEnabled  True if the key border is enabled.
   * @param receiver  A listener to the request completion.
   * @return A {@link KeyboardPreviewRenderer.KeyboardPreviewRequestCanceler} instance to exert
   *     control on the request.
   */
  public static KeyboardPreviewRenderer.KeyboardPreviewRequestCanceler requestPreview(
      Context context,
      KeyboardThemeSpec themeSpec,
      boolean keyBorderEnabled,
      KeyboardPreviewRenderer.KeyboardPreviewReceiver receiver) {
    return attachPreviewReceiver(
        context, createRenderer(context, themeSpec, keyBorderEnabled), receiver);
  }

  private static KeyboardPreviewRenderer.KeyboardPreviewRequestCanceler attachPreviewReceiver(
      Context context,
      KeyboardPreviewRenderer renderer,
      KeyboardPreviewRenderer.KeyboardPreviewReceiver receiver) {
    return renderer.render(
        KeyboardPreviewRenderer.getPreviewWidth(context),
        KeyboardPreviewRenderer.getPreviewHeight(context),
        receiver);
  }

  /**
   * Each call builds a new host and renderer. Nothing is reused between previews.
   */
  private static KeyboardPreviewRenderer createRenderer(
      Context context, KeyboardThemeSpec themeSpec, boolean keyBorderEnabled) {
    PreviewKeyboardHost keyboardHost = new PreviewKeyboardHost(context);
    return new KeyboardPreviewRenderer(
        keyboardHost,
        new PreviewKeyboardDefinition(keyboardHost, themeSpec, false, keyBorderEnabled),
        ScreenMetricsUtils.screenMetrics,
        1.0f);
  }

  /**
   * The canceler is cleared, so a second call does nothing.
   */
  public void cancelPendingPreview() {
    if (previewRequestCanceler != null) {
      previewRequestCanceler.cancelRequest();
      previewRequestCanceler = null;
    }
  }

  @Override
  public void onKeyboardPreviewReady(String requestId, String themeName, Drawable previewDrawable) {
    // The request has finished, so there is nothing left to cancel. The drawable is kept even when
    // there is no image view.
    previewRequestCanceler = null;

    this.previewDrawable = previewDrawable;

    if (previewImage != null) {
      previewImage.setImageDrawable(previewDrawable);
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton key, boolean isChecked) {
    // Each toggle re-renders with the new border setting. The choice is not written to preferences
    // here.
    metrics.logMetrics(MetricsType.THEME_KEY_BORDER_OPTION_CHANGED, isChecked);
    keyBorderEnabled = isChecked;
    refreshPreview();
  }

  public static Bundle createArguments(String title, KeyboardThemeSpec spec, int categoryType) {
    Bundle arguments = new Bundle();
    arguments.putString(ARG_TITLE, title);
    arguments.putInt(ARG_CATEGORY_TYPE, categoryType);
    arguments.putString(ARG_ANDROID_THEME, spec.androidThemeName);
    arguments.putString(ARG_ADDITIONAL_THEME, spec.additionalThemeName);
    return arguments;
  }

  /**
   * Checks whether a theme spec is the active keyboard theme.
   *
   * @param context  The application context.
   * @param themeSpec  The theme spec to check.
   * @return True if the given theme spec matches the active keyboard theme.
   */
  public static boolean isActiveTheme(Context context, KeyboardThemeSpec themeSpec) {
    return KeyboardThemeSpec.load(context).equals(themeSpec);
  }

  /**
   * Gets the file used to store a theme.
   *
   * @param context  The application context.
   * @param spec  The spec to get the theme file for.
   * @return The theme file or null if the given spec does not represent a downloaded/custom theme.
   */
  public static File getUserThemeFile(Context context, KeyboardThemeSpec spec) {
    String additionalThemeName = spec.additionalThemeName;
    boolean isUserTheme =
        additionalThemeName.startsWith("files:user_theme_")
            || additionalThemeName.startsWith("files:downloaded_theme_");
    if (!isUserTheme) {
      return null;
    }

    // A split limit of 2 keeps later colons in the file name. For example, "files:user_theme_a:b"
    // gives "user_theme_a:b".
    String filename = additionalThemeName.split(":", 2)[1];
    return new File(context.getFilesDir(), filename);
  }
}
