/*
 * Follows one edit through the selection activity and the input method service. A single
 * registered app handling the intercept action and replace category is listed. Picking it starts
 * it for a result with the composition under replace_key, and the returned text finishes the
 * activity. The service then commits that text only when input restarts on a field whose id
 * matches the field_id the activity got.
 */
package com.google.android.apps.inputmethod.japanese.mushroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.inputmethod.japanese.MozcService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A Mushroom app picked from the list edits the text, which is committed when input restarts. */
@RunWith(RobolectricTestRunner.class)
public class MushroomSelectionActivityTest {
  private static final String ACTION = "com.adamrocker.android.simeji.ACTION_INTERCEPT";

  @Test
  public void pickedAppsText_isCommittedIntoTheField() {
    // Registering the activity and its intent filter with the shadow package manager makes it the
    // one entry the list can show.
    ComponentName app = new ComponentName("org.example.mushroom", "org.example.mushroom.Edit");
    IntentFilter filter = new IntentFilter(ACTION);
    filter.addCategory("com.adamrocker.android.simeji.REPLACE");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addActivityIfNotPresent(app);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addIntentFilterForActivity(app, filter);
    Intent start = new Intent().putExtra("field_id", 7).putExtra("replace_key", "\u304b\u306a");
    MushroomSelectionActivity activity =
        Robolectric.buildActivity(MushroomSelectionActivity.class, start).setup().get();
    ListView list = activity.findViewById(R.id.mushroom_selection_activity_list);
    assertEquals(1, list.getAdapter().getCount());
    list.performItemClick(null, 0, 0);

    ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(app, sent.intent.getComponent());
    assertEquals(ACTION, sent.intent.getAction());
    assertEquals("\u304b\u306a", sent.intent.getStringExtra("replace_key"));
    // Returning RESULT_OK with new text under replace_key must finish the activity.
    shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK,
        new Intent().putExtra("replace_key", "\u4eee\u540d"));
    assertTrue(activity.isFinishing());

    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    EditText field = new EditText(host);
    host.setContentView(field);
    EditorInfo editorInfo = new EditorInfo();
    // Field id 8 differs from the 7 the activity was started with, so the first startInput must
    // leave the field empty.
    editorInfo.fieldId = 8;
    InputMethodService ime = Robolectric.buildService(MozcService.class).create().get();
    InputMethod method = (InputMethod) ime.onCreateInputMethodInterface();
    method.startInput(field.onCreateInputConnection(new EditorInfo()), editorInfo);
    // Idling runs the posted input work before the field is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("", field.getText().toString());
    // Restarting input on field 7 matches, so the returned text must now be in the field.
    editorInfo.fieldId = 7;
    method.restartInput(field.onCreateInputConnection(new EditorInfo()), editorInfo);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("\u4eee\u540d", field.getText().toString());
  }
}
