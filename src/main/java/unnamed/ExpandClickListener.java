/*
 * Expands one card of a ThemeListAdapter when its more button is clicked, lifting the card's item
 * cap and reporting the change to the card's select listener.
 */
package unnamed;

import android.view.View;

final class ExpandClickListener
  implements View.OnClickListener
{
  public final ThemeListAdapter adapter;
  public final int position;
  public final View moreButton;
  public final PreviewModel previewModel;
  public final ThemeSelectListener themeItem;
  
  ExpandClickListener(ThemeListAdapter paramThemeListAdapter, int paramInt, View paramView, PreviewModel paramPreviewModel, ThemeSelectListener paramThemeSelectListener)
  {
    this.adapter = paramThemeListAdapter;
    this.position = paramInt;
    this.moreButton = paramView;
    this.previewModel = paramPreviewModel;
    this.themeItem = paramThemeSelectListener;
  }
  
  @Override
  public final void onClick(View v)
  {
    ThemeListAdapter localThemeListAdapter = this.adapter;
    int p = this.position;
    View moreButton2 = this.moreButton;
    PreviewModel previewModel2 = this.previewModel;
    ThemeSelectListener item = this.themeItem;
    
    // Recording the position makes later binds of this position keep the raised cap of 10000
    // instead of falling back to itemsPerPage.
    localThemeListAdapter.expandedPositions.add(Integer.valueOf(p));
    moreButton2.setVisibility(View.GONE);
    previewModel2.setMaxItemCount(10000);
    item.onItemsChanged(previewModel2);
  }
}
