/*
 * Lists installed apps that answer the Mushroom intent query and launches the chosen one with the
 * text to replace. Any text it returns is stored as a pending commit, keyed by the field id that
 * started this activity. The click listener and onActivityResult share request code 1 and the
 * process-wide PendingCommitStore. A click clears earlier pending commits, and a successful result
 * may add one entry, both under the store's lock. The activity finishes after any result, so it
 * serves one pick.
 */
package com.google.android.apps.inputmethod.japanese.mushroom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.ConfigCodec;
import unnamed.PendingCommitStore;

/** {@code MushroomSelectionActivity} lets the user pick a Mushroom application to edit text. */
public class MushroomSelectionActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mushroom_selection_activity);
    ListView listView = (ListView) findViewById(R.id.mushroom_selection_activity_list);
    // The listener is set once here, while the adapter is replaced on each resume.
    listView.setOnItemClickListener(new ResolveClickListener(this));
  }

  @Override
  protected void onResume() {
    super.onResume();
    ListView listView = (ListView) findViewById(R.id.mushroom_selection_activity_list);
    // A new adapter runs the package query again, so apps installed or removed while the activity
    // was in the background show up on return.
    listView.setAdapter(new ResolveInfoAdapter(this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 matches the one ResolveClickListener uses; canceled or other results skip
    // storing but still reach finish.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      Intent intent = getIntent();
      // -1 marks a missing intent or field id, and nothing is stored then; a null decoded result
      // is dropped as well.
      int fieldId = (intent == null) ? -1
          : intent.getIntExtra("field_id", -1);
      if (fieldId != -1) {
        String pendingCommit = ConfigCodec.readConfigFromIntent(data);
        if (pendingCommit != null) {
          PendingCommitStore store = PendingCommitStore.INSTANCE;
          synchronized (store) {
            store.pendingCommits.put(fieldId, pendingCommit);
          }
        }
      }
    }
    finish();
  }

  /** {@code ResolveClickListener} implements {@code OnItemClickListener} for this activity. */
  static final class ResolveClickListener implements AdapterView.OnItemClickListener {
    /** client activity to launch {@code Intent} */
    public Activity activity;

    /**
     * creates an instance.
     * @param activity an client activity to launch {@code Intent}.
     */
    ResolveClickListener(Activity activity){
      this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
      PendingCommitStore store = PendingCommitStore.INSTANCE;
      synchronized (store) {
        // Clearing before the launch means only this launch's result can be pending when it
        // returns.
        store.pendingCommits.clear();
      }
      ResolveInfo initResolveInfo =
          ResolveInfo.class.cast(adapter.getItemAtPosition(index));
      ActivityInfo actInfo = initResolveInfo.activityInfo;
      Activity ownerActivity = this.activity;
      String packageName = actInfo.packageName;
      String className = actInfo.name;
      // The replace key is read from this activity's own launching intent and forwarded in the
      // replace_key extra.
      String replaceKey =
          ConfigCodec.readConfigFromIntent(activity.getIntent());
      Intent intent = new Intent("com.adamrocker.android.simeji.ACTION_INTERCEPT");
      // The explicit component sends the intent to exactly the app the user tapped, not to a
      // system chooser.
      intent.setComponent(new ComponentName(packageName, className));
      intent.addCategory("com.adamrocker.android.simeji.REPLACE");
      intent.putExtra("replace_key", replaceKey);
      // Started from the owning activity so that its onActivityResult receives request code 1.
      ownerActivity.startActivityForResult(intent, 1);
    }
  }

  /**
   * {@code ResolveInfoAdapter} implements {@code ListAdapter} for this activity. Displays all
   * {@code ResolveInfo}s that supports Mushroom API.
   */
  static final class ResolveInfoAdapter extends ArrayAdapter<ResolveInfo> {
    /**
     * creates an instance.
     */
    ResolveInfoAdapter(Context context) {
      // Both resource ids are zero because getView inflates its own row layout instead of using
      // ArrayAdapter's default text binding.
      super(context, 0, 0, ConfigCodec.queryResolveInfos(context.getPackageManager()));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      // Recycled rows are reused; only new rows are inflated, with attachToRoot false because the
      // list attaches them itself.
      if (view == null) {
        view = LayoutInflater.from(getContext())
            .inflate(R.layout.mushroom_selection_activity_row, parent, false);
      }
      Context context = getContext();
      PackageManager packageManager = context.getPackageManager();
      ResolveInfo info = getItem(position);

      ImageView imageView = ImageView.class.cast(
          view.findViewById(R.id.mushroom_selection_activity_row_icon));
      imageView.setImageDrawable(info.loadIcon(packageManager));

      TextView textView = TextView.class.cast(
          view.findViewById(R.id.mushroom_selection_activity_row_text));
      textView.setText(info.loadLabel(packageManager));

      return view;
    }
  }
}
