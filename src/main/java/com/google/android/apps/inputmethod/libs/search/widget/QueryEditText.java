package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;

import unnamed.InputConnectionHelper;

/**
 * A search box inside the keyboard that the input method types into, as into an editor: it gives
 * its own connection and reports its selection changes.
 */
public class QueryEditText extends EditText implements InputConnectionProvider {
  private final EditorInfo editorInfo = new EditorInfo();
  private InputConnection inputConnection;
  private InputConnectionHelper selectionCallback;
  private int selStart;
  private int selEnd;
  private boolean inBatchEdit;

  public QueryEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public InputConnection getCurrentInputConnection() {
    if (inputConnection == null) {
      editorInfo.packageName = getContext().getPackageName();
      inputConnection = onCreateInputConnection(editorInfo);
    }
    return inputConnection;
  }

  @Override
  public EditorInfo getCurrentInputEditorInfo() {
    getCurrentInputConnection();
    return editorInfo;
  }

  @Override
  public void setUpdateSelectionCallback(InputConnectionHelper callback) {
    selectionCallback = callback;
  }

  /** Inside a batch edit the change is reported at its end, as the framework does for an app. */
  @Override
  public void onBeginBatchEdit() {
    inBatchEdit = true;
  }

  @Override
  public void onEndBatchEdit() {
    inBatchEdit = false;
    onSelectionChanged(getSelectionStart(), getSelectionEnd());
  }

  @Override
  protected void onSelectionChanged(int start, int end) {
    super.onSelectionChanged(start, end);
    if (selectionCallback != null && !inBatchEdit) {
      Spannable text = getText();
      selectionCallback.onUpdateSelection(selStart, selEnd, start, end,
          BaseInputConnection.getComposingSpanStart(text),
          BaseInputConnection.getComposingSpanEnd(text));
    }
    if (!inBatchEdit) {
      selStart = start;
      selEnd = end;
    }
  }
}
