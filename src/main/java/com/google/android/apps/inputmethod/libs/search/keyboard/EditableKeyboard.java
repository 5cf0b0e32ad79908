package com.google.android.apps.inputmethod.libs.search.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.RecentKeyDataManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.inputmethod.japanese.R;

import unnamed.EditorActionListener;
import unnamed.InputViewInfoHolder;
import unnamed.KeyData;
import unnamed.ImeKeyEvent;

/**
 * A keyboard with a query box of its own (the view {@code header_query_view} of one of its views):
 * the keys typed go into the box instead of the editor, Delete takes its last character, Enter or
 * the box's editor action submits the query ({@link #commitQuery}), and the clear button empties it.
 */
public abstract class EditableKeyboard extends Keyboard {
  public EditText queryEditText;
  public View clearButton;
  public SearchBox searchBox;
  /** The views at the start and at the end of the search box, when the layout has them. */
  public View searchBoxStartView;
  public View searchBoxEndView;
  /** The texts committed from the keyboard, most recent first. */
  protected RecentKeyDataManager recentKeyDataManager;
  /** Speaks what the keyboard shows, when accessibility is on. */
  protected InputViewInfoHolder announcer;

  /** The query box and its clear button, in the keyboard view that holds them. */
  public final class SearchBox {
    public final View view;

    SearchBox(View view) {
      this.view = view;
    }

    /** Shows the state's query in the box (null keeps the typed one); the clear button with one. */
    public void update(CharSequence state) {
      state = state == null ? queryEditText.getText().toString() : state;
      if (!TextUtils.equals(queryEditText.getText(), state)) {
        queryEditText.setText(state);
        queryEditText.setSelection(state.length());
      }
      clearButton.setVisibility(TextUtils.isEmpty(state) ? View.GONE : View.VISIBLE);
    }

    /** A tap on the view at the start of the box goes to the listener. */
    public void setUp(View start, View end, View.OnClickListener listener) {
      if (start != null) {
        start.setOnClickListener(listener);
      }
    }
  }

  @Override
  public void initialize(Context context, IKeyboardDelegate delegate, KeyboardDef keyboardDef,
      ImeDef imeDef, KeyboardType type) {
    super.initialize(context, delegate, keyboardDef, imeDef, type);
    recentKeyDataManager = RecentKeyDataManager.getInstance(context, type);
    announcer = InputViewInfoHolder.getInstance(context);
  }

  /** What is searched: "gif", "emoji". */
  protected abstract String getSearchType();

  /** The keyboard definition (an xml resource) of the search keyboard; 0 when it names none. */
  protected int getLayoutResId() {
    return 0;
  }

  /** The state that only refreshes the search box and keeps its query. */
  public static CharSequence emptyState() {
    return null;
  }

  /** The state of the search box as the query stands. */
  protected CharSequence getSearchBoxState() {
    return getQuery();
  }

  @Override
  protected void onKeyboardViewCreated(SoftKeyboardView view, KeyboardViewDef viewDef) {
    super.onKeyboardViewCreated(view, viewDef);
    View box = view.findViewById(R.id.header_query_view);
    if (!(box instanceof EditText)) {
      return;
    }
    queryEditText = (EditText) box;
    queryEditText.setHint(getQueryHint());
    queryEditText.setOnEditorActionListener(new EditorActionListener(this));
    queryEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        onQueryChanged(s);
      }
    });
    clearButton = view.findViewById(R.id.clear_search_button);
    clearButton.setOnClickListener(v -> searchBox.update(""));
    searchBox = new SearchBox(view);
    searchBoxStartView = view.findViewById(R.id.search_box_start);
    searchBoxEndView = view.findViewById(R.id.search_box_end);
    if (this instanceof TextWatcher) {
      queryEditText.addTextChangedListener((TextWatcher) this);
    }
    searchBox.update("");
  }

  /** The box starts empty each time the keyboard is shown. */
  @Override
  public void onActivate(EditorInfo editorInfo, Object data) {
    super.onActivate(editorInfo, data);
    if (searchBox != null) {
      searchBox.update("");
    }
  }

  /** The query typed so far. */
  public String getQuery() {
    return queryEditText == null ? "" : queryEditText.getText().toString();
  }

  /** Submits the query typed in the box. */
  public void submitQuery(String query) {
    commitQuery(query);
  }

  /** Starts what the query is for. */
  protected abstract void commitQuery(String query);

  /** The text of the box changed. */
  protected void onQueryChanged(CharSequence query) {
    clearButton.setVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
  }

  /** Where the IME's input goes while the keyboard is shown; null: the editor's connection. */
  public InputConnectionProvider getInputConnectionProvider() {
    return null;
  }

  /** What the empty box shows; none by default. */
  protected String getQueryHint() {
    return null;
  }

  /** The keys typed (their text), Delete and Enter act on the query box. */
  @Override
  public boolean consumeEvent(ImeKeyEvent keyEvent) {
    KeyData keyData = keyEvent.getKeyData();
    if (!active || queryEditText == null || keyData == null) {
      return false;
    }
    Editable text = queryEditText.getText();
    if (keyData.code == KeyEvent.KEYCODE_DEL) {
      if (text.length() > 0) {
        text.delete(text.length() - 1, text.length());
      }
    } else if (keyData.code == KeyEvent.KEYCODE_ENTER) {
      submitQuery(text.toString());
    } else if ((keyData.code > 0 || keyData.code == -10027) && keyData.data instanceof CharSequence) {
      text.append((CharSequence) keyData.data);
    } else {
      return false;
    }
    return true;
  }
}
