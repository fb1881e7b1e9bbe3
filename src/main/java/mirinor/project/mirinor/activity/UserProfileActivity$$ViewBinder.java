/*
 * Connects the profile screen's layout to the activity. bind looks up each required view id under
 * source through the ButterKnife Finder, casts it to the type of the matching field and stores it
 * on the target; unbind later sets those same fields back to null. Nine of the views also get a
 * click listener that forwards to the target's single onClick(View), which tells them apart by id.
 * A view added to or removed from the activity must be changed in both methods, so that every
 * field bind fills is one that unbind clears.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

/**
 * The type parameter lets one binder serve UserProfileActivity or a subclass. It writes the
 * activity's fields directly, which works because those fields are package-private and this class
 * is in their package.
 */
public class UserProfileActivity$$ViewBinder<T extends UserProfileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a listener, because the listener has to
        // go on the view that was just found and cast.
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // ButterKnife's debouncing listener ignores further clicks until the re-enable it posts
        // after a click has run on the main thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each of the nine listeners calls the same handler with the tapped view, and the
                // handler's switch on view id picks the action.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onClick'");
        target.imgEdit = finder.castView(view, R.id.img_edit, "field 'imgEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.header_cover_image, "field 'headerCoverImage' and method 'onClick'");
        target.headerCoverImage = finder.castView(view, R.id.header_cover_image, "field 'headerCoverImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The profile_image id fills the field userProfilePhoto. setUserData later puts its own
        // listener on this view and on header_cover_image, which replaces the debouncing one set
        // here.
        view = (View) finder.findRequiredView(source, R.id.profile_image, "field 'userProfilePhoto' and method 'onClick'");
        target.userProfilePhoto = finder.castView(view, R.id.profile_image, "field 'userProfilePhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that only show data are found and cast in one expression, since no listener needs
        // the view afterwards.
        target.tvUsername = finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'"), R.id.tv_username, "field 'tvUsername'");
        target.tvMobile = finder.castView((View) finder.findRequiredView(source, R.id.tv_mobilenumber, "field 'tvMobile'"), R.id.tv_mobilenumber, "field 'tvMobile'");
        view = (View) finder.findRequiredView(source, R.id.img_camera, "field 'img_camera' and method 'onClick'");
        target.img_camera = finder.castView(view, R.id.img_camera, "field 'img_camera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Layout containers are bound as well so the activity can show or hide whole rows, such as
        // the upload bar and the mobile row.
        target.profileLayout = finder.castView((View) finder.findRequiredView(source, R.id.profile_layout, "field 'profileLayout'"), R.id.profile_layout, "field 'profileLayout'");
        target.tvEmail = finder.castView((View) finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'"), R.id.tv_email, "field 'tvEmail'");
        target.rlName = finder.castView((View) finder.findRequiredView(source, R.id.rl_name, "field 'rlName'"), R.id.rl_name, "field 'rlName'");
        target.tvLocationText = finder.castView((View) finder.findRequiredView(source, R.id.tv_location_text, "field 'tvLocationText'"), R.id.tv_location_text, "field 'tvLocationText'");
        target.rlLocation = finder.castView((View) finder.findRequiredView(source, R.id.rl_location, "field 'rlLocation'"), R.id.rl_location, "field 'rlLocation'");
        target.tvDob = finder.castView((View) finder.findRequiredView(source, R.id.tv_dob, "field 'tvDob'"), R.id.tv_dob, "field 'tvDob'");
        target.rlDob = finder.castView((View) finder.findRequiredView(source, R.id.rl_dob, "field 'rlDob'"), R.id.rl_dob, "field 'rlDob'");
        target.tvGender = finder.castView((View) finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'"), R.id.tv_gender, "field 'tvGender'");
        target.rlGender = finder.castView((View) finder.findRequiredView(source, R.id.rl_gender, "field 'rlGender'"), R.id.rl_gender, "field 'rlGender'");
        target.tvMatecode = finder.castView((View) finder.findRequiredView(source, R.id.tv_matecode, "field 'tvMatecode'"), R.id.tv_matecode, "field 'tvMatecode'");
        target.rlMatecode = finder.castView((View) finder.findRequiredView(source, R.id.rl_matecode, "field 'rlMatecode'"), R.id.rl_matecode, "field 'rlMatecode'");
        target.linearLayout = finder.castView((View) finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'"), R.id.linearLayout, "field 'linearLayout'");
        // tv_cover is a text view, yet it still takes clicks; the handler uses it to open the
        // upload bar for the cover picture.
        view = (View) finder.findRequiredView(source, R.id.tv_cover, "field 'tvCover' and method 'onClick'");
        target.tvCover = finder.castView(view, R.id.tv_cover, "field 'tvCover'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_gallery_upload, "field 'imgGalleryUpload' and method 'onClick'");
        target.imgGalleryUpload = finder.castView(view, R.id.img_gallery_upload, "field 'imgGalleryUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_camera_upload, "field 'imgCameraUpload' and method 'onClick'");
        target.imgCameraUpload = finder.castView(view, R.id.img_camera_upload, "field 'imgCameraUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_delete_upload, "field 'imgDeleteUpload' and method 'onClick'");
        target.imgDeleteUpload = finder.castView(view, R.id.img_delete_upload, "field 'imgDeleteUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llUploadDeleteImg = finder.castView((View) finder.findRequiredView(source, R.id.ll_upload_delete_img, "field 'llUploadDeleteImg'"), R.id.ll_upload_delete_img, "field 'llUploadDeleteImg'");
        target.ll_auto_mate_request = finder.castView((View) finder.findRequiredView(source, R.id.ll_auto_mate_request, "field 'll_auto_mate_request'"), R.id.ll_auto_mate_request, "field 'll_auto_mate_request'");
        // The switch gets no click listener here; the activity attaches a checked-change listener
        // to it in setGUI.
        target.switcher_auto_mate_request = finder.castView((View) finder.findRequiredView(source, R.id.switcher_auto_mate_request, "field 'switcher_auto_mate_request'"), R.id.switcher_auto_mate_request, "field 'switcher_auto_mate_request'");
        target.llMobile = finder.castView((View) finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'"), R.id.ll_mobile, "field 'llMobile'");
        target.llParent = finder.castView((View) finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'"), R.id.ll_parent, "field 'llParent'");
    }

    @Override
    public void unbind(T target) {
        target.imgBack = null;
        target.imgEdit = null;
        target.headerCoverImage = null;
        target.userProfilePhoto = null;
        target.tvUsername = null;
        target.tvMobile = null;
        target.img_camera = null;
        target.profileLayout = null;
        target.tvEmail = null;
        target.rlName = null;
        target.tvLocationText = null;
        target.rlLocation = null;
        target.tvDob = null;
        target.rlDob = null;
        target.tvGender = null;
        target.rlGender = null;
        target.tvMatecode = null;
        target.rlMatecode = null;
        target.linearLayout = null;
        target.tvCover = null;
        target.imgGalleryUpload = null;
        target.imgCameraUpload = null;
        target.imgDeleteUpload = null;
        target.llUploadDeleteImg = null;
        target.ll_auto_mate_request = null;
        target.switcher_auto_mate_request = null;
        target.llMobile = null;
        target.llParent = null;
    }
}
