/*
 * Connects NewPostActivity's fields and click handling to its inflated layout. bind looks up each
 * required id in the source and casts the view into the matching target field. Clickable views get
 * a DebouncingOnClickListener that forwards the tap to the target. Six views share
 * target.onClick(View), which must switch on v.getId() to tell them apart. The rotate and snap
 * buttons call their own no-argument handlers and get no field. unbind nulls each of the sixteen
 * fields that bind assigns, but the listeners stay attached to the views.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class NewPostActivity$$ViewBinder<T extends NewPostActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is absent from the source, and puts the description
     * string in the error message. So the activity's layout must contain every id below before
     * binding runs.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for each clickable view, so that the same found view gets both
        // the field cast and the listener.
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // The debouncing listener ignores a click that arrives before the main thread re-enables
        // clicks after the previous one, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click binding are found and cast in one expression, because no listener
        // needs the intermediate reference.
        target.postImage = finder.castView(finder.findRequiredView(source, R.id.post_image, "field 'postImage'"), R.id.post_image, "field 'postImage'");
        // The view with id R.id.videoPlay is held in the field ivMute, and onClick receives it
        // with id R.id.videoPlay.
        view = finder.findRequiredView(source, R.id.videoPlay, "field 'ivMute' and method 'onClick'");
        target.ivMute = finder.castView(view, R.id.videoPlay, "field 'ivMute'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_audio, "field 'mikeBtn' and method 'onClick'");
        target.mikeBtn = finder.castView(view, R.id.iv_audio, "field 'mikeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The iv_media view both fills the field of the same name and routes to the shared
        // onClick.
        view = finder.findRequiredView(source, R.id.iv_media, "field 'iv_media' and method 'onClick'");
        target.iv_media = finder.castView(view, R.id.iv_media, "field 'iv_media'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.audioSeek = finder.castView(finder.findRequiredView(source, R.id.audio_seek, "field 'audioSeek'"), R.id.audio_seek, "field 'audioSeek'");
        target.parentLayout = finder.castView(finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'"), R.id.parent_layout, "field 'parentLayout'");
        view = finder.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onClick'");
        target.btnPost = finder.castView(view, R.id.btn_post, "field 'btnPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llHeader = finder.castView(finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'"), R.id.ll_header, "field 'llHeader'");
        view = finder.findRequiredView(source, R.id.audio_play, "field 'audioPlay' and method 'onClick'");
        target.audioPlay = finder.castView(view, R.id.audio_play, "field 'audioPlay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.videoView = finder.castView(finder.findRequiredView(source, R.id.video_view, "field 'videoView'"), R.id.video_view, "field 'videoView'");
        target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.main_media_frame = finder.castView(finder.findRequiredView(source, R.id.main_media_frame, "field 'main_media_frame'"), R.id.main_media_frame, "field 'main_media_frame'");
        target.top_crop_frame = finder.castView(finder.findRequiredView(source, R.id.top_frame, "field 'top_crop_frame'"), R.id.top_frame, "field 'top_crop_frame'");
        target.rlPostDetails = finder.castView(finder.findRequiredView(source, R.id.rl_post_detail, "field 'rlPostDetails'"), R.id.rl_post_detail, "field 'rlPostDetails'");
        target.mImageView = finder.castView(finder.findRequiredView(source, R.id.imageview, "field 'mImageView'"), R.id.imageview, "field 'mImageView'");
        // The rotate button keeps no field; only its listener is set, and it calls
        // onImageRotateClicked without passing the view.
        view = finder.findRequiredView(source, R.id.rotate_button, "method 'onImageRotateClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageRotateClicked();
            }
        });
        // The snap button, like the rotate button, has no field and calls its own no-argument
        // handler.
        view = finder.findRequiredView(source, R.id.snap_button, "method 'onImageSnapClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageSnapClicked();
            }
        });
    }
    /**
     * unbind nulls the fields so the activity stops referencing the views after teardown; the
     * listeners set in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.imgBack = null;
        target.postImage = null;
        target.ivMute = null;
        target.mikeBtn = null;
        target.iv_media = null;
        target.audioSeek = null;
        target.parentLayout = null;
        target.btnPost = null;
        target.llHeader = null;
        target.audioPlay = null;
        target.videoView = null;
        target.tv_title = null;
        target.main_media_frame = null;
        target.top_crop_frame = null;
        target.rlPostDetails = null;
        target.mImageView = null;
    }
}
