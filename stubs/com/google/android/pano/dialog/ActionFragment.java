// stubs/: small replacement for the pano dialog library's action pane, written from its callers in
// this project: b(actions) makes a fragment that shows the actions as a list (title, description,
// a check mark when checked); a(listener) is told of clicks on enabled rows; fy() returns the list
// that c.a(actions) replaces.
package com.google.android.pano.dialog;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;

public class ActionFragment extends Fragment {
  private final ActionList list = new ActionList();
  private f listener;

  public static ActionFragment b(ArrayList<Action> actions) {
    ActionFragment fragment = new ActionFragment();
    fragment.list.a(actions);
    return fragment;
  }

  public void a(f listener) {
    this.listener = listener;
  }

  public Object fy() {
    return list;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ListView view = new ListView(getActivity());
    view.setAdapter(list);
    view.setOnItemClickListener((parent, row, position, id) -> {
      if (listener != null) {
        listener.a(list.getItem(position));
      }
    });
    return view;
  }

  static final class ActionList extends BaseAdapter implements c {
    private final ArrayList<Action> actions = new ArrayList<>();

    @Override
    public void a(ArrayList<Action> newActions) {
      actions.clear();
      actions.addAll(newActions);
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return actions.size();
    }

    @Override
    public Action getItem(int position) {
      return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
      return false;
    }

    @Override
    public boolean isEnabled(int position) {
      return actions.get(position).enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      Action action = actions.get(position);
      LinearLayout row = new LinearLayout(parent.getContext());
      row.setOrientation(LinearLayout.VERTICAL);
      row.setPadding(24, 16, 24, 16);
      TextView title = new TextView(parent.getContext());
      title.setTextSize(20);
      title.setText(action.checked ? action.title + "  \u2713" : action.title);
      row.addView(title);
      if (action.description != null) {
        TextView description = new TextView(parent.getContext());
        description.setText(action.description);
        row.addView(description);
      }
      row.setAlpha(action.enabled ? 1f : 0.6f);
      return row;
    }
  }
}
