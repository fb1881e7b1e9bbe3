/*
 * Binds the mate search screen's views onto the activity's fields and releases them again. bind
 * looks up each view by id in source, casts it to the field's type and stores it. The back and
 * view icons also get a click listener that forwards to the activity's onClick. unbind sets the
 * same seven fields back to null. Each lookup must find its view; the description string is what
 * names the field or method in the error when an id is absent.
 */
package mirinor.project.mirinor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class MateListSearchActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.MateListSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
        view = finder.findRequiredView(source, R.id.img_view, "field 'imgView' and method 'onClick'");
        target.imgView = finder.castView(view, R.id.img_view, "field 'imgView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
        // From here on the views only fill fields; none of them gets a click listener.
        view = finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'");
        target.rlHeader = finder.castView(view, R.id.rl_header, "field 'rlHeader'");
        view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycle_list'");
        target.recycle_list = finder.castView(view, R.id.recycle_list, "field 'recycle_list'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.et_search_mate, "field 'etSearchMate'");
        target.etSearchMate = finder.castView(view, R.id.et_search_mate, "field 'etSearchMate'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
        target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    }

    /**
     * Clears every field that bind set, so the activity stops holding view references after it is
     * unbound.
     */
    @Override public void unbind(T target) {
        target.imgBack = null;
        target.imgView = null;
        target.rlHeader = null;
        target.recycle_list = null;
        target.emptyView = null;
        target.etSearchMate = null;
        target.swipeLayout = null;
    }
}
