/*
 * Connects the views of the profile screen to the fields of an UpdateProfileActivity. bind looks
 * up each view in the source by resource id through the finder, casts it to the field's type and
 * stores it on the target. For six views (the back image, the three date-of-birth texts, the
 * location field and the update button) it also attaches a click listener that forwards to
 * target.onClick. unbind sets the same nineteen fields back to null, so bind must run again before
 * the activity can use them.
 */
package mirinor.project.mirinor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class UpdateProfileActivity$$ViewBinder<T extends UpdateProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the description string when the layout has no view
   * with that id. A layout that lacks any of these nineteen ids therefore stops binding instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shared view variable holds the looked-up view, because the views that need a listener
    // use it twice: once for the cast and once for setOnClickListener.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // DebouncingOnClickListener lets one click through and drops further clicks on any bound
        // view until the next frame. A double tap on the update button therefore sends one request
        // rather than two.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(
              View p0
            ) {
              // All six listeners call the same onClick, which tells the views apart by their ids.
              // A new clickable view needs both a listener here and a case in that switch.
              target.onClick(p0);
            }
          });
        // Views with no click handling are looked up and cast in one expression, since nothing
        // else needs the view.
        target.etFirstname = finder.castView(finder.findRequiredView(source, R.id.et_firstname, "field 'etFirstname'"), R.id.et_firstname, "field 'etFirstname'");
        target.etLastname = finder.castView(finder.findRequiredView(source, R.id.et_lastname, "field 'etLastname'"), R.id.et_lastname, "field 'etLastname'");
        target.txtEmail = finder.castView(finder.findRequiredView(source, R.id.txt_email, "field 'txtEmail'"), R.id.txt_email, "field 'txtEmail'");
        target.etEmail = finder.castView(finder.findRequiredView(source, R.id.et_email, "field 'etEmail'"), R.id.et_email, "field 'etEmail'");
        target.txtGender = finder.castView(finder.findRequiredView(source, R.id.txt_gender, "field 'txtGender'"), R.id.txt_gender, "field 'txtGender'");
        target.rdMale = finder.castView(finder.findRequiredView(source, R.id.rd_male, "field 'rdMale'"), R.id.rd_male, "field 'rdMale'");
        target.rdFemale = finder.castView(finder.findRequiredView(source, R.id.rd_female, "field 'rdFemale'"), R.id.rd_female, "field 'rdFemale'");
        // The RadioGroup is stored so checkValidation can read the checked button's id. The two
        // gender buttons are also bound on their own so setUI can check one of them.
        target.radio = finder.castView(finder.findRequiredView(source, R.id.radio, "field 'radio'"), R.id.radio, "field 'radio'");
        target.txtBirth = finder.castView(finder.findRequiredView(source, R.id.txt_birth, "field 'txtBirth'"), R.id.txt_birth, "field 'txtBirth'");
        view = finder.findRequiredView(source, R.id.tv_dd, "field 'tvDd' and method 'onClick'");
        target.tvDd = finder.castView(view, R.id.tv_dd, "field 'tvDd'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tv_mm, "field 'tvMm' and method 'onClick'");
        target.tvMm = finder.castView(view, R.id.tv_mm, "field 'tvMm'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tv_yyyy, "field 'tvYyyy' and method 'onClick'");
        target.tvYyyy = finder.castView(view, R.id.tv_yyyy, "field 'tvYyyy'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        target.llDob = finder.castView(finder.findRequiredView(source, R.id.ll_dob, "field 'llDob'"), R.id.ll_dob, "field 'llDob'");
        target.txtChoose = finder.castView(finder.findRequiredView(source, R.id.txt_choose, "field 'txtChoose'"), R.id.txt_choose, "field 'txtChoose'");
        target.rdOne = finder.castView(finder.findRequiredView(source, R.id.rd_one, "field 'rdOne'"), R.id.rd_one, "field 'rdOne'");
        // etLocation is declared as a TextView in the activity, and its click opens the place
        // picker instead of taking typed text.
        view = finder.findRequiredView(source, R.id.et_location, "field 'etLocation' and method 'onClick'");
        target.etLocation = finder.castView(view, R.id.et_location, "field 'etLocation'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onClick'");
        target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        // The grid is bound without a listener, because selection is handled by the adapter that
        // setUI attaches.
        target.mateCodeGv = finder.castView(finder.findRequiredView(source, R.id.mate_code_gv, "field 'mateCodeGv'"), R.id.mate_code_gv, "field 'mateCodeGv'");
  }

  /**
   * Only the field references are cleared here. The listeners stay on the views, so they must not
   * fire after unbind, when target.onClick would meet null fields.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.etFirstname = null;
    target.etLastname = null;
    target.txtEmail = null;
    target.etEmail = null;
    target.txtGender = null;
    target.rdMale = null;
    target.rdFemale = null;
    target.radio = null;
    target.txtBirth = null;
    target.tvDd = null;
    target.tvMm = null;
    target.tvYyyy = null;
    target.llDob = null;
    target.txtChoose = null;
    target.rdOne = null;
    target.etLocation = null;
    target.btnUpdate = null;
    target.mateCodeGv = null;
  }
}
