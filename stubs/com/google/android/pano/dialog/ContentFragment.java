// stubs/: small replacement for the pano dialog library's content pane, written from its callers
// in this project: t(title) makes a fragment that shows the title.
package com.google.android.pano.dialog;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ContentFragment extends Fragment {
  private static final String TITLE = "title";

  public static ContentFragment t(String title) {
    ContentFragment fragment = new ContentFragment();
    Bundle args = new Bundle();
    args.putString(TITLE, title);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    TextView title = new TextView(getActivity());
    title.setText(getArguments().getString(TITLE));
    title.setTextSize(28);
    title.setPadding(48, 48, 48, 48);
    return title;
  }
}
