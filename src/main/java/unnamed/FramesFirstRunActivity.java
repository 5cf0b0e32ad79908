/*
 * Base activity for a plain page sequence. A subclass names a typed array of layouts, and onCreate
 * loads it and wires the pager, indicator and buttons. PagesPagerAdapter stores the page on screen
 * in currentPage. onStop and onStart save and restore the pager position, and onPause and onResume
 * pause and play the current page when it is Playable.
 */
package unnamed;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.BidiViewPager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageIndicatorView;

/**
 * Shows a sequence of pages in a pager with next and close buttons.
 */
public abstract class FramesFirstRunActivity extends Activity {
  public View
      nextButton,
      cancelButton;
  public BidiViewPager viewPager;
  public PageIndicatorView pageIndicator;
  public int[] pageLayouts;

  public int currentIndex = 0;
  /**
   * Page object on screen, set by the adapter's setPrimaryItem and used for pause and play.
   */
  public Object currentPage;

  /**
   * Also given to each page's close button by the adapter.
   */
  public final View.OnClickListener finishListener =
      new PagerFinishClickListener(this);

  public final View.OnClickListener nextListener =
      new PagerNextClickListener(this);

  @Override
  protected void onStart() {
    super.onStart();
    viewPager.setCurrentItem(currentIndex, false);
  }

  @Override
  protected void onStop() {
    super.onStop();
    currentIndex = viewPager.getCurrentItem();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (currentPage instanceof Playable) {
      ((Playable) currentPage).pause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (currentPage instanceof Playable) {
      ((Playable) currentPage).play();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setTitle(null);

    setContentView(R.layout.activity_pager);

    pageLayouts = loadPageLayouts();
    // With no pages the activity finishes and returns before the pager and buttons are set up.
    if (pageLayouts == null || pageLayouts.length == 0) {
      finish();
      return;
    }
    viewPager = (BidiViewPager) findViewById(R.id.view_pager);
    viewPager.setAdapter(new PagesPagerAdapter(this));

    // The pager layout must provide indicator, back and next views, since they are used without
    // null checks.
    pageIndicator = (PageIndicatorView) findViewById(R.id.indicator);
    pageIndicator.setPageCount(pageLayouts.length);
    if (pageLayouts.length == 1) {
      pageIndicator.setVisibility(View.GONE);
    }
    // The view with id back serves as cancel and finishes the activity.
    cancelButton = findViewById(R.id.back);
    cancelButton.setOnClickListener(finishListener);

    nextButton = findViewById(R.id.next);
    nextButton.setOnClickListener(nextListener);
  }

  protected abstract int getPagesResId();

  private final int[] loadPageLayouts() {
    TypedArray layoutArray = null;
    try {
      layoutArray = getResources().obtainTypedArray(getPagesResId());
      int[] result = new int[layoutArray.length()];
      for (int i = 0; i < result.length; i++) {
        result[i] = layoutArray.getResourceId(i, 0);
      }
      return result;
    } finally {
      layoutArray.recycle();
    }
  }
}
