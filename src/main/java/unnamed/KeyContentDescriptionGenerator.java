/*
 * Maps key labels and icon resource ids to accessibility descriptions, reading two resource arrays
 * of pairs lazily on first use and keeping them for the life of the instance. getInstance hands
 * out a shared instance and creates one with no context if none exists. Without a context, label
 * lookups return the label itself and icon lookups return null. Both lookups are synchronized on
 * the instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class KeyContentDescriptionGenerator {
   public final Context context;
   public static KeyContentDescriptionGenerator instance;
   public Map<String, String> contentDescriptions;
   public SparseArray<String> iconDescriptions;

   public static KeyContentDescriptionGenerator getInstance() {
      synchronized (KeyContentDescriptionGenerator.class) {
         if (instance == null) {
            if (DebugFlags.enabled) {
               Logger.warning("KeyContentDescriptionGenerator is not initialized yet");
            }

            instance = new KeyContentDescriptionGenerator((Context)null);
         }
         return instance;
      }
   }

   KeyContentDescriptionGenerator(Context context) {
      this.context = context;
   }

   /**
    * Precedence runs from key output, to an exact label match, to a lowercased label match wrapped
    * in a format string, to the raw label. For example, label Shift with only shift in the table
    * yields the formatted description of shift.
    */
   public final synchronized String getContentDescription(String keyLabel, String keyOutput) {
      if (keyOutput != null) {
         return keyOutput;
      } else if (keyLabel == null) {
         return null;
      } else {
         if (this.context != null) {
            if (this.contentDescriptions == null) {
               Context context = this.context;
               this.contentDescriptions = new HashMap<>();
               // The array holds alternating label / description pairs.
               String[] contentDescriptionStrings = context.getResources().getStringArray(2131361805);
               if (contentDescriptionStrings.length % 2 != 0) {
                  throw new RuntimeException("Invalid length of default_content_descriptions");
               }

               // Even indices are labels and odd indices are their descriptions; a repeated label
               // keeps its last description.
               for(int i = 0; i + 1 < contentDescriptionStrings.length; i += 2) {
                  this.contentDescriptions.put(contentDescriptionStrings[i], contentDescriptionStrings[i + 1]);
               }
            }

            String resultString = this.contentDescriptions.get(keyLabel);
            if (resultString != null) {
               return resultString;
            }

            // Locale.US keeps the lowercasing independent of the device locale, such as Turkish
            // dotted i rules.
            resultString = this.contentDescriptions.get(keyLabel.toLowerCase(Locale.US));
            if (resultString != null) {
               return this.context.getString(2131822195, new Object[]{resultString});
            }
         }

         return keyLabel;
      }
   }

   public final synchronized String getIconDescription(int iconId) {
      // Id 0 returns null early, which also keeps lookups away from pairs stored under the default
      // id 0 by getResourceId.
      if (iconId != 0 && this.context != null) {
         if (this.iconDescriptions == null) {
            Context context = this.context;
            this.iconDescriptions = new SparseArray<>();
            // The array holds alternating icon resource id / description pairs.
            TypedArray resourceIdAndContentDescriptionArray = context.getResources().obtainTypedArray(2131361842);
            if (resourceIdAndContentDescriptionArray.length() % 2 != 0) {
               // The array is recycled before the exception so it is still returned to the pool.
               resourceIdAndContentDescriptionArray.recycle();
               throw new RuntimeException("Invalid length of icon_content_decriptions");
            }

            for(int i = 0; i + 1 < resourceIdAndContentDescriptionArray.length(); i += 2) {
               this.iconDescriptions.put(resourceIdAndContentDescriptionArray.getResourceId(i, 0), resourceIdAndContentDescriptionArray.getString(i + 1));
            }
            resourceIdAndContentDescriptionArray.recycle();
         }

         // Ids missing from the table give null.
         return this.iconDescriptions.get(iconId);
      } else {
         return null;
      }
   }
}
