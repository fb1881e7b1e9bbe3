/*
 * Wires the views of NewMateCodeFragment's layout into that fragment's fields and routes two
 * clicks to its handlers, in ButterKnife's ViewBinder form. bind runs once per inflated view. It
 * looks up each id in source through the Finder, casts the view to the field's type and stores it
 * on target. unbind later drops the same seventeen field references. Both click listeners call
 * back into target, so target stays reachable for as long as those views keep their listeners.
 */
package mirinor.project.mirinor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class NewMateCodeFragment$$ViewBinder<T extends NewMateCodeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Both view lookups and field assignments happen in this one pass, so every field is non-null
   * once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from source, putting the quoted
    // description in the error. A layout that lacks any of these views therefore breaks at bind
    // time, not later through a null field.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick, so a double
    // tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlHeader = finder.castView(finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'"), R.id.rl_header, "field 'rlHeader'");
    target.countryList = finder.castView(finder.findRequiredView(source, R.id.country_list, "field 'countryList'"), R.id.country_list, "field 'countryList'");
    // firstView is declared as a plain View, so no castView step is needed.
    target.firstView = finder.findRequiredView(source, R.id.first_view, "field 'firstView'");
    target.txtMatecode = finder.castView(finder.findRequiredView(source, R.id.txt_matecode, "field 'txtMatecode'"), R.id.txt_matecode, "field 'txtMatecode'");
    target.radioThree = finder.castView(finder.findRequiredView(source, R.id.radio_three, "field 'radioThree'"), R.id.radio_three, "field 'radioThree'");
    target.radioSeven = finder.castView(finder.findRequiredView(source, R.id.radio_seven, "field 'radioSeven'"), R.id.radio_seven, "field 'radioSeven'");
    target.radio = finder.castView(finder.findRequiredView(source, R.id.radio, "field 'radio'"), R.id.radio, "field 'radio'");
    target.spMatcode = finder.castView(finder.findRequiredView(source, R.id.sp_matcode, "field 'spMatcode'"), R.id.sp_matcode, "field 'spMatcode'");
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.rvMyMateCodeList = finder.castView(finder.findRequiredView(source, R.id.rv_my_mate_code_list, "field 'rvMyMateCodeList'"), R.id.rv_my_mate_code_list, "field 'rvMyMateCodeList'");
    target.txtMate = finder.castView(finder.findRequiredView(source, R.id.txt_mate, "field 'txtMate'"), R.id.txt_mate, "field 'txtMate'");
    target.rlTaken = finder.castView(finder.findRequiredView(source, R.id.rl_taken, "field 'rlTaken'"), R.id.rl_taken, "field 'rlTaken'");
    // One listener serves both handlers bound to btn_next. onClick runs first and does the
    // purchase or selection work, then onViewClicked runs.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext', method 'onClick', and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked();
      }
    });
    target.llNewMateCode = finder.castView(finder.findRequiredView(source, R.id.ll_new_mate_code, "field 'llNewMateCode'"), R.id.ll_new_mate_code, "field 'llNewMateCode'");
    target.tvExceedingLimit = finder.castView(finder.findRequiredView(source, R.id.tv_exceeding_limit, "field 'tvExceedingLimit'"), R.id.tv_exceeding_limit, "field 'tvExceedingLimit'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views and
   * still refer to target.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.rlHeader = null;
    target.countryList = null;
    target.firstView = null;
    target.txtMatecode = null;
    target.radioThree = null;
    target.radioSeven = null;
    target.radio = null;
    target.spMatcode = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.rvMyMateCodeList = null;
    target.txtMate = null;
    target.rlTaken = null;
    target.btnNext = null;
    target.llNewMateCode = null;
    target.tvExceedingLimit = null;
  }
}
