/*
 * Picks a keyboard theme as a pair of strings, an Android theme name and an additional theme name.
 * load() returns a fixed default when resources call for it. Otherwise it rebuilds the pair from
 * two stored preferences, and save() writes the same two keys back. fromPreferenceValues prefers a
 * stored additional name and maps any other non-empty theme name to one of two built-in themes.
 * With neither it falls to getDefault(), which tries a system theme file named by a feature flag
 * and then picks a built-in theme from an int flag. equals, hashCode and toString all use both
 * names.
 */
package com.google.android.apps.inputmethod.libs.theme.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.framework.core.Preferences;

import java.io.File;

import unnamed.DialogUtils;
import unnamed.FeatureFlags;
import unnamed.Logger;
import unnamed.ResourceUtils;

public final class KeyboardThemeSpec
{
  public final String androidThemeName;
  public final String additionalThemeName;

  public KeyboardThemeSpec(String paramAndroidThemeName, String paramAdditionalThemeName)
  {
    this.androidThemeName = paramAndroidThemeName;
    this.additionalThemeName = paramAdditionalThemeName;
  }

  public static KeyboardThemeSpec load(Context paramContext)
  {
    KeyboardThemeSpec localKeyboardThemeSpec;
    if (ResourceUtils.shouldUseDefaultTheme(paramContext))
    {
      // The default spec has an empty additional name.
      localKeyboardThemeSpec = new KeyboardThemeSpec(paramContext.getString(2131821249), "");
    }
    else
    {
      Preferences localPreferences = Preferences.getInstance(paramContext);
      localKeyboardThemeSpec = fromPreferenceValues(paramContext, localPreferences.getString(2131821352, ""), localPreferences.getString(2131821271, ""));
    }
    return localKeyboardThemeSpec;
  }

  /**
   * Each spec built here gets the same Android theme name; only the additional name varies.
   */
  public static KeyboardThemeSpec forAdditionalTheme(Context paramContext, String paramString)
  {
    return new KeyboardThemeSpec(paramContext.getString(2131821230), paramString);
  }

  /**
   * Precedence, with null counting as empty for TextUtils.isEmpty: ("a", "b") gives
   * forAdditionalTheme("b"). ("a", "") maps "a" to a built-in theme. ("", "") gives getDefault().
   */
  public static KeyboardThemeSpec fromPreferenceValues(Context paramContext, String paramThemeName, String paramAdditionalThemeName)
  {
    KeyboardThemeSpec localKeyboardThemeSpec;
    if (!TextUtils.isEmpty(paramAdditionalThemeName))
    {
      localKeyboardThemeSpec = forAdditionalTheme(paramContext, paramAdditionalThemeName);
    }
    else if (!TextUtils.isEmpty(paramThemeName))
    {
      String str1 = paramContext.getString(2131821247);
      String str2 = paramContext.getString(2131821249);
      // A name equal to either resource string maps to one built-in theme, and any other non-empty
      // name maps to another.
      if ((!paramThemeName.equals(str1)) && (!paramThemeName.equals(str2)))
        localKeyboardThemeSpec = forAdditionalTheme(paramContext, paramContext.getString(2131821229));
      else
        localKeyboardThemeSpec = forAdditionalTheme(paramContext, paramContext.getString(2131821228));
    }
    else
    {
      localKeyboardThemeSpec = getDefault(paramContext);
    }
    return localKeyboardThemeSpec;
  }

  /**
   * Never returns null, because each failure of the file path falls through to the switch below.
   */
  public static KeyboardThemeSpec getDefault(Context paramContext)
  {
    KeyboardThemeSpec localKeyboardThemeSpec = null;
    int i = FeatureFlags.getInt(paramContext, 2131821733);
    String str = FeatureFlags.getString(paramContext, 2131821732);
    File localFile = DialogUtils.getThemeDirectory(paramContext);
    // Without a theme directory or a file-name flag, the file lookup is skipped; an unreadable
    // file is only logged.
    if ((localFile != null) && (str != null))
    {
      File localThemeFile = new File(localFile, str);
      if (!localThemeFile.canRead())
      {
        Logger.warn("Cannot read default system theme file: %s", new Object[] { localThemeFile.getAbsolutePath() });
      }
      else
      {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = localThemeFile;
        // Loads by the flag's file name, not by the File built above, and a null result still
        // falls through to the switch.
        localKeyboardThemeSpec = DialogUtils.loadThemeSpec(paramContext, str);
      }
    }
    // Without a readable system theme file, the theme id flag picks a built-in theme.
    if (localKeyboardThemeSpec == null)
    {
      // Only 0, 2, 4 and 5 have their own theme. Any other value, such as 1 or 3, gets the same
      // resource that fromPreferenceValues uses for an unmatched theme name.
      switch (i)
      {
      case 0:
        localKeyboardThemeSpec = forAdditionalTheme(paramContext, paramContext.getString(2131821226));
        break;
      case 2:
        localKeyboardThemeSpec = forAdditionalTheme(paramContext, paramContext.getString(2131821227));
        break;
      case 4:
        localKeyboardThemeSpec = forAdditionalTheme(paramContext, paramContext.getString(2131821228));
        break;
      case 5:
        localKeyboardThemeSpec = forAdditionalTheme(paramContext, paramContext.getString(2131821225));
        break;
      default:
        localKeyboardThemeSpec = forAdditionalTheme(paramContext, paramContext.getString(2131821229));
        break;
      }
    }
    return localKeyboardThemeSpec;
  }

  public final void save(Preferences paramPreferences)
  {
    // Uses the same two keys load() reads, so a saved spec comes back unless the default-theme
    // check in load() applies.
    paramPreferences.putString(2131821352, this.androidThemeName, false);
    paramPreferences.putString(2131821271, this.additionalThemeName, false);
  }

  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    if ((paramObject == null) || (getClass() != paramObject.getClass()))
      return false;
    KeyboardThemeSpec localKeyboardThemeSpec = (KeyboardThemeSpec)paramObject;
    // Both names must be non-null here and in hashCode().
    return (this.androidThemeName.equals(localKeyboardThemeSpec.androidThemeName)) && (this.additionalThemeName.equals(localKeyboardThemeSpec.additionalThemeName));
  }

  @Override
  public final int hashCode()
  {
    // Combines both names with the usual 31 multiplier, so equal specs hash alike.
    return 31 * this.androidThemeName.hashCode() + this.additionalThemeName.hashCode();
  }

  @Override
  public final String toString()
  {
    String str1 = this.androidThemeName;
    String str2 = this.additionalThemeName;
    // 64 is exactly the length of the fixed text (37 + 25 + 2 characters), so the builder does not
    // grow. String.valueOf counts a null name as "null".
    int i = 64 + String.valueOf(str1).length() + String.valueOf(str2).length();
    StringBuilder localStringBuilder = new StringBuilder(i);
    localStringBuilder.append("KeyboardThemeSpec{mAndroidThemeName='").append(str1).append("', mAdditionalThemeName='").append(str2).append("'}");
    return localStringBuilder.toString();
  }
}
