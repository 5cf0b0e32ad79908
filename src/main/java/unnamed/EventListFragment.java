/*
 * When its view is created, copies the records of the latest LogSink, newest first, into a plain
 * text list. With no sink or no records, it shows the empty text. The list is a snapshot and does
 * not change when records are added later.
 */
package unnamed;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/** Lists the performance records kept by the latest {@link LogSink}, newest first. */
public final class EventListFragment extends ListFragment {
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    List<String> events = new ArrayList<>();
    LogSink sink = LogSink.latest;
    if (sink != null) {
      // Copies under the sink's lock, so code that changes records while holding that lock cannot
      // do so during the copy.
      synchronized (sink) {
        for (int i = sink.records.size() - 1; i >= 0; i--) {
          events.add(sink.records.get(i));
        }
      }
    }
    setEmptyText("No events recorded");
    setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, events));
  }
}
