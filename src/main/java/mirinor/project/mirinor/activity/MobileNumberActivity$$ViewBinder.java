/*
 * Attaches the mobile number screen's views to the activity's fields and clears them on unbind.
 * The next button and the phone field each get a click listener that forwards to the activity's
 * onClick, and this listener ignores a repeat click made before the first is handled. The header
 * and both country pickers are only assigned. Each view must exist in source, or the lookup fails
 * with the given description.
 */
package mirinor.project.mirinor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rilixtech.CountryCodePicker;

import mirinor.project.mirinor.R;

public class MobileNumberActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.MobileNumberActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
        // Taps on the phone field also reach onClick, but its switch matches only btn_next, so
        // they have no effect there.
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile' and method 'onClick'");
        target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
        // The remaining views are stored without listeners.
        view = finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'");
        target.rlHeader = finder.castView(view, R.id.rl_header, "field 'rlHeader'");
        view = finder.findRequiredView(source, R.id.country_code_list, "field 'country_code_list'");
        target.country_code_list = finder.castView(view, R.id.country_code_list, "field 'country_code_list'");
        view = finder.findRequiredView(source, R.id.country_list, "field 'country_list'");
        target.country_list = finder.castView(view, R.id.country_list, "field 'country_list'");
    }

    /**
     * Nulls all five fields that bind assigned.
     */
    @Override public void unbind(T target) {
        target.btn_next = null;
        target.et_mobile = null;
        target.rlHeader = null;
        target.country_code_list = null;
        target.country_list = null;
    }
}
