/*
 * Base view for one setup step, tied to the activity's page list by its layoutResId attribute.
 * After inflation, and each time its window gains focus, it asks the subclass canProceed and swaps
 * the next button for the action view. If next was clicked since the last check and the step can
 * proceed, it posts a move to the following page.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Defines one page in the setup flow.
 */
public abstract class SetupPageView extends LinearLayout {
  public Button nextButton;
  public View actionView;
  public boolean pendingAdvance;
  public final int layoutResId;

  public SetupPageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Defaults to 0 when the attribute is absent; it must match an entry in the activity's page
    // list.
    layoutResId = AttributeReader.readIntAttribute(context, attrs, null, "layoutResId", 0);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    if (hasWindowFocus) {
      updateButtons();
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    pendingAdvance = false;
    // The layout must contain page_number; the step shown is index plus one, so index 2 shows step
    // 3.
    TextView pageNumber = (TextView) findViewById(R.id.page_number);
    String pageNumberString =
        getContext()
            .getString(R.string.fre_og_step_number, ((FirstRunActivity) getContext()).indexOfPage(
                layoutResId) + 1);
    pageNumber.setText(pageNumberString);

    nextButton = (Button) findViewById(R.id.next_button);
    if (nextButton != null) {
      nextButton.setOnClickListener(new SetupPageNextListener(this));
    }
    CharSequence subtitle = getSubtitle();
    if (subtitle != null) {
      TextView subtitleView = (TextView) findViewById(R.id.subtitle);
      subtitleView.setText(subtitle);
    }
    actionView = findViewById(R.id.action);

    updateButtons();
  }

  private final void updateButtons() {
    boolean pageIsCompleted = canProceed();
    if (nextButton != null) {
      nextButton.setVisibility(pageIsCompleted ? View.GONE : View.VISIBLE);
    }
    if (actionView != null) {
      actionView.setVisibility(pageIsCompleted ? View.VISIBLE : View.GONE);
    }
    if (pendingAdvance && pageIsCompleted) {
      post(new NextPageRunnable(this));
    }
    // Cleared even when the step cannot proceed yet, so a click counts only at the first check
    // after it.
    pendingAdvance = false;
  }

  protected CharSequence getSubtitle() {
    return null;
  }

  protected abstract void onNextClicked();

  protected abstract boolean canProceed();
}
