/*
 * Binds the views of a PowerUpActivity from a layout source. Each view is looked up by resource id
 * and cast into the activity field of the same name. The back image and the two buttons also get a
 * debouncing click listener that forwards to the activity's one onClick method. unbind clears the
 * same nine fields. bind must run before the activity reads any of them.
 */
package mirinor.project.mirinor.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class PowerUpActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.PowerUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Each listener passes on the view it receives, not this
    // variable, so reusing it does not change which view onClick sees.
    View view;
    // findRequiredView fails with this description in its message when the id is not in the
    // layout, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.btn_move, "field 'btn_move' and method 'onClick'");
    target.btn_move = finder.castView(view, R.id.btn_move, "field 'btn_move'");
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // reaches onClick once. All three listeners call the same onClick, which tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_place, "field 'btn_place' and method 'onClick'");
    target.btn_place = finder.castView(view, R.id.btn_place, "field 'btn_place'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the text views, the two lists and the scroll view only get their fields set,
    // with no click listener.
    view = finder.findRequiredView(source, R.id.txt_post, "field 'txtPost'");
    target.txtPost = finder.castView(view, R.id.txt_post, "field 'txtPost'");
    view = finder.findRequiredView(source, R.id.tv_moving_txt, "field 'tvMovingTxt'");
    target.tvMovingTxt = finder.castView(view, R.id.tv_moving_txt, "field 'tvMovingTxt'");
    view = finder.findRequiredView(source, R.id.tv_palcing_txt, "field 'tvPalcingTxt'");
    target.tvPalcingTxt = finder.castView(view, R.id.tv_palcing_txt, "field 'tvPalcingTxt'");
    view = finder.findRequiredView(source, R.id.mp_recyclerView, "field 'mpRecyclerView'");
    target.mpRecyclerView = finder.castView(view, R.id.mp_recyclerView, "field 'mpRecyclerView'");
    view = finder.findRequiredView(source, R.id.pp_recyclerView, "field 'ppRecyclerView'");
    target.ppRecyclerView = finder.castView(view, R.id.pp_recyclerView, "field 'ppRecyclerView'");
    view = finder.findRequiredView(source, R.id.nested_scroll, "field 'nestedScroll'");
    target.nestedScroll = finder.castView(view, R.id.nested_scroll, "field 'nestedScroll'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views. The click listeners set in
    // bind are not removed.
    target.btn_move = null;
    target.btn_place = null;
    target.img_back = null;
    target.txtPost = null;
    target.tvMovingTxt = null;
    target.tvPalcingTxt = null;
    target.mpRecyclerView = null;
    target.ppRecyclerView = null;
    target.nestedScroll = null;
  }
}
