/*
 * Connects SearchActivity's view fields to the views of a layout and sends clicks on the back
 * image to the activity's onClick(View). bind looks up each required view by its id through the
 * Finder, casts it to the field's type and stores it in the target. unbind sets the same nine
 * fields back to null, so the fields are only usable between the two calls.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when a required view is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.llTop = finder.castView(finder.findRequiredView(source, R.id.ll_top, "field 'llTop'"), R.id.ll_top, "field 'llTop'");
    target.rlNewToolBar = finder.castView(finder.findRequiredView(source, R.id.rl_new_tool_bar, "field 'rlNewToolBar'"), R.id.rl_new_tool_bar, "field 'rlNewToolBar'");
    target.collapsingToolbarLayout = finder.castView(finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'"), R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarAppbarlayout = finder.castView(finder.findRequiredView(source, R.id.collapsing_toolbar_appbarlayout, "field 'collapsingToolbarAppbarlayout'"), R.id.collapsing_toolbar_appbarlayout, "field 'collapsingToolbarAppbarlayout'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.list, "field 'recyclerView'"), R.id.list, "field 'recyclerView'");
    // view_trans is declared as a plain View, so it is stored without a cast.
    target.view_trans = finder.findRequiredView(source, R.id.view_trans, "field 'view_trans'");
    target.imageview = finder.castView(finder.findRequiredView(source, R.id.imageview, "field 'imageview'"), R.id.imageview, "field 'imageview'");
  }

  /**
   * Only the field references are cleared; the click listener set on the back image stays on that
   * view.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.etSearch = null;
    target.llTop = null;
    target.rlNewToolBar = null;
    target.collapsingToolbarLayout = null;
    target.collapsingToolbarAppbarlayout = null;
    target.recyclerView = null;
    target.view_trans = null;
    target.imageview = null;
  }
}
