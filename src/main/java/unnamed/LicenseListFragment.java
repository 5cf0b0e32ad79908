/*
 * Loads licence names and texts from two string-array resources, lists the names once the view
 * exists, and on a tap passes the picked License to the hosting activity.
 */
package unnamed;

import android.app.ListFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.inputmethod.japanese.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the open source libraries (the arrays license_names and license_texts) and tells the
 * activity, a {@link LicenseListener}, which one is picked.
 */
public final class LicenseListFragment extends ListFragment {
  public static List<License> loadLicenses(Resources resources) {
    String[] names = resources.getStringArray(R.array.license_names);
    String[] texts = resources.getStringArray(R.array.license_texts);
    List<License> licenses = new ArrayList<>();
    // Names and texts are paired by position and the loop stops at the shorter array, so 5 names
    // and 4 texts give 4 licences.
    for (int i = 0; i < names.length && i < texts.length; i++) {
      licenses.add(new License(names[i], texts[i]));
    }
    return licenses;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The ArrayAdapter shows each License through its toString, which is the library name.
    setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
        loadLicenses(getResources())));
  }

  @Override
  public void onListItemClick(ListView list, View view, int position, long id) {
    // A host that is not a LicenseListener gets no call, so the tap is ignored.
    if (getActivity() instanceof LicenseListener) {
      ((LicenseListener) getActivity())
          .onLicenseSelected((License) list.getItemAtPosition(position));
    }
  }
}
