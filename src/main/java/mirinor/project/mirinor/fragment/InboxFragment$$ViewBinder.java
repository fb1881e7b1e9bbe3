/*
 * Binds InboxFragment's four view fields from its inflated layout and clears them again. bind
 * looks up each id as a required view and casts it to the field's type, passing a field
 * description that is used in error messages. unbind nulls the same fields, so the fragment keeps
 * no views after ButterKnife.unbind is called in onDestroyView.
 */
package mirinor.project.mirinor.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class InboxFragment$$ViewBinder<T extends InboxFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A required lookup fails with an error when the id is absent from source, instead of
        // leaving the field null.
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.swipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
        target.rlToolBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_tool_bar, "field 'rlToolBar'"), R.id.rl_tool_bar, "field 'rlToolBar'");
        target.tvNoRecentChat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_recent_chat, "field 'tvNoRecentChat'"), R.id.tv_no_recent_chat, "field 'tvNoRecentChat'");
    }

    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.swipeLayout = null;
        target.rlToolBar = null;
        target.tvNoRecentChat = null;
    }
}
