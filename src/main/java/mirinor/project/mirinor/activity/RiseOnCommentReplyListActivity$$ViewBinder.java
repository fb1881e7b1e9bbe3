/*
 * Binds the views of the comment-likes screen from the inflated layout into the activity's fields,
 * wires the back button to the activity's onClick, and clears those fields again on unbind.
 * ButterKnife.bind on the activity runs bind, which must happen before any of these fields are
 * read. The Finder looks up each view by id inside source and casts it to the field's type.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class RiseOnCommentReplyListActivity$$ViewBinder<T extends RiseOnCommentReplyListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id must exist in the layout, since findRequiredView uses the description string to
        // report a missing view. The back button's view is also kept in view so it can be given a
        // listener.
        view = finder.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn' and method 'onClick'");
        target.ivBackBtn = finder.castView(view, R.id.iv_back_btn, "field 'ivBackBtn'");
        // DebouncingOnClickListener lets only one of several rapid clicks through to onClick at a
        // time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llLayout = finder.castView(finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'"), R.id.ll_layout, "field 'llLayout'");
        target.tvLikeListdata = finder.castView(finder.findRequiredView(source, R.id.tv_like_listdata, "field 'tvLikeListdata'"), R.id.tv_like_listdata, "field 'tvLikeListdata'");
        // firstView is a plain View, so a direct cast replaces castView.
        target.firstView = (View) finder.findRequiredView(source, R.id.first_view, "field 'firstView'");
        target.rvLikeList = finder.castView(finder.findRequiredView(source, R.id.rv_like_list, "field 'rvLikeList'"), R.id.rv_like_list, "field 'rvLikeList'");
        target.swipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
        target.profileImage = finder.castView(finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'"), R.id.profile_image, "field 'profileImage'");
        target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
        target.tvComment = finder.castView(finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'"), R.id.tv_comment, "field 'tvComment'");
        target.llHeader = finder.castView(finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'"), R.id.ll_header, "field 'llHeader'");
        target.tvCommentCount = finder.castView(finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'"), R.id.tv_comment_count, "field 'tvCommentCount'");
        target.rlMain = finder.castView(finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'"), R.id.rl_main, "field 'rlMain'");
    }

    /**
     * Nulls every field that bind set, so the activity stops holding references to the released
     * views.
     */
    @Override public void unbind(T target) {
        target.ivBackBtn = null;
        target.llLayout = null;
        target.tvLikeListdata = null;
        target.firstView = null;
        target.rvLikeList = null;
        target.swipeLayout = null;
        target.profileImage = null;
        target.tvUserName = null;
        target.tvComment = null;
        target.llHeader = null;
        target.tvCommentCount = null;
        target.rlMain = null;
    }
}
