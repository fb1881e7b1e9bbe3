/*
 * Tests a post's detail screen opened from its link. The first test likes the post and opens the
 * likers list. The second runs a full comment thread: refused empty input, an offline retry,
 * comment likes, replies that are edited, pictured, liked and deleted, and finally the comment's
 * own delete. The last test posts a comment with a gallery picture and opens it full size. row
 * lays the RecyclerView out at a fixed size so rows can be found by adapter position without a
 * window. Counts are checked in the open list and, after the screens update each other, on the
 * comments and detail screens.
 */
package mirinor.project.mirinor.posts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.CommentReplyListActivity;
import mirinor.project.mirinor.activity.CommentsListActivity;
import mirinor.project.mirinor.activity.FullImageActivity;
import mirinor.project.mirinor.activity.PostDetailActivity;
import mirinor.project.mirinor.activity.RiseListActivity;
import mirinor.project.mirinor.activity.RiseOnCommentListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's detail screen opened from a copied link: likes, likers, comments and replies. */
public class PostDetailTest extends PostsAppTest {

    /**
     * Reads the text of the TextView with the given id on the activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Measures at 720 px wide and up to 4000 px tall and then lays out, so the layout manager
     * binds the rows; findViewByPosition returns null for a row that was not laid out.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        return list.getLayoutManager().findViewByPosition(index);
    }

    @Test
    public void detailFromLinkLikeAndLikers() throws Exception {
        signedIn("Asha", "asha@example.com");
        PostDetailActivity detail = openFromLink(post("Morning #sun"));
        assertTrue(text(detail, R.id.tv_description).contains("Morning #sun"));
        assertEquals("0", text(detail, R.id.tv_like_count));
        // The like count changes as soon as it is clicked, before the server answers.
        click(detail.findViewById(R.id.ll_like));
        assertEquals("1", text(detail, R.id.tv_like_count));
        // The like's reply refreshes open liker lists; a list opened before it would load twice.
        waitFor("like saved", () -> shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(sent -> "mate_list_refresh".equals(sent.getAction())));
        click(detail.findViewById(R.id.tv_like_count));
        RiseListActivity likers = next(RiseListActivity.class);
        // The header ends in likes this post once the likers reply is shown, with one liker row
        // for the one like.
        waitFor("likers", () -> text(likers, R.id.tv_like_listdata).endsWith("likes this post"));
        assertEquals(1, ((RecyclerView) likers.findViewById(R.id.rv_like_list)).getAdapter().getItemCount());
    }

    @Test
    public void commentLikeReplyAndDelete() throws Exception {
        signedIn("Asha", "asha@example.com");
        PostDetailActivity detail = openFromLink(post("Evening"));
        click(detail.findViewById(R.id.ll_comment));
        CommentsListActivity comments = next(CommentsListActivity.class);
        RecyclerView list = comments.findViewById(R.id.list);

        // Posting with an empty box is refused with the please_enter_comments toast.
        click(comments.findViewById(R.id.txt_post));
        assertEquals(comments.getString(R.string.please_enter_comments), toast());
        ((TextView) comments.findViewById(R.id.et_comments)).setText("Nice one");
        // offline, the comment stays in the box to be sent again
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app act as offline; the saved NetworkInfo is put back
        // afterwards so the retry can go through.
        shadowOf(network).setActiveNetworkInfo(null);
        click(comments.findViewById(R.id.txt_post));
        assertEquals("Nice one", text(comments, R.id.et_comments));
        shadowOf(network).setActiveNetworkInfo(online);
        click(comments.findViewById(R.id.txt_post));
        waitFor("comment", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View comment = row(list, 0);
        assertEquals("Nice one", ((TextView) comment.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("1 total comment", text(comments, R.id.tv_comment_count));

        // Liking a comment updates the count on its row at once.
        click(comment.findViewById(R.id.iv_like_unlike));
        assertEquals("1", ((TextView) comment.findViewById(R.id.tv_like_count)).getText().toString());
        click(comment.findViewById(R.id.tv_like_count));
        RiseOnCommentListActivity likers = next(RiseOnCommentListActivity.class);
        waitFor("comment likers", () -> ((RecyclerView) likers.findViewById(R.id.rv_like_list)).getAdapter() != null
                && ((RecyclerView) likers.findViewById(R.id.rv_like_list)).getAdapter().getItemCount() == 1);

        // The comment's reply count opens the reply screen, headed by that comment.
        click(comment.findViewById(R.id.tv_comment_count));
        CommentReplyListActivity replies = next(CommentReplyListActivity.class);
        assertEquals("Nice one", text(replies, R.id.tv_comment));
        ((TextView) replies.findViewById(R.id.et_comments)).setText("Thanks");
        click(replies.findViewById(R.id.txt_post));
        RecyclerView replyList = replies.findViewById(R.id.rv_like_list);
        waitFor("reply", () -> replyList.getAdapter() != null && replyList.getAdapter().getItemCount() == 1);
        assertEquals("Thanks", ((TextView) row(replyList, 0).findViewById(R.id.tv_comment)).getText().toString());
        ((TextView) replies.findViewById(R.id.et_comments)).setText("Welcome");
        click(replies.findViewById(R.id.txt_post));
        waitFor("second reply", () -> replyList.getAdapter().getItemCount() == 2);
        // a picture picked while editing one reply, then cancelled, is not sent with another reply's edit
        File picture = new File(app().getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A long press on a reply's header opens its menu, and ll_edit puts that row into inline
        // edit mode.
        row(replyList, 0).findViewById(R.id.ll_header).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_edit));
        click(row(replyList, 0).findViewById(R.id.iv_camera_img));
        // Item 1 of the picker leads to the gallery; a null view is passed since only the position
        // and id are used here.
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        shadowOf(replies).receiveResult(shadowOf(replies).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Cancelling reply 0's edit must drop its picked picture; reply 1's edit is then checked
        // to carry no image preview.
        click(row(replyList, 0).findViewById(R.id.tv_cancel));
        row(replyList, 1).findViewById(R.id.ll_header).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_edit));
        ((TextView) row(replyList, 1).findViewById(R.id.tv_et_comment)).setText("Welcome!");
        click(row(replyList, 1).findViewById(R.id.tv_update));
        waitFor("reply edited", () -> "Welcome!".equals(((TextView) row(replyList, 1).findViewById(R.id.tv_comment)).getText().toString()));
        assertEquals(View.GONE, row(replyList, 1).findViewById(R.id.iv_img_preview).getVisibility());
        click(row(replyList, 1).findViewById(R.id.iv_like_unlike));
        assertEquals("1", ((TextView) row(replyList, 1).findViewById(R.id.tv_like_count)).getText().toString());
        row(replyList, 1).findViewById(R.id.ll_header).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("reply deleted", () -> replyList.getAdapter().getItemCount() == 1);
        // After the delete, the reply count on the comment's row in the comments list is expected
        // to fall to 1.
        waitFor("reply count", () -> "1".equals(((TextView) row(list, 0).findViewById(R.id.tv_comment_count)).getText().toString()));
        // a picture picked for a reply, then taken off
        click(replies.findViewById(R.id.iv_camera));
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        shadowOf(replies).receiveResult(shadowOf(replies).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, replies.findViewById(R.id.rl_preview).getVisibility());
        click(replies.findViewById(R.id.iv_cross));
        assertEquals(View.GONE, replies.findViewById(R.id.rl_preview).getVisibility());

        // The detail screen, still open underneath, reflects the one comment.
        waitFor("comment count", () -> text(detail, R.id.tv_comment_count).equals("1"));
        // Deleting the comment empties the list and brings both the header count and the detail
        // count to 0.
        row(list, 0).findViewById(R.id.rl_main).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("comment deleted", () -> list.getAdapter().getItemCount() == 0);
        assertEquals("0 total comment", text(comments, R.id.tv_comment_count));
        waitFor("detail count", () -> text(detail, R.id.tv_comment_count).equals("0"));
    }

    @Test
    public void commentWithGalleryImageOpensFullImage() throws Exception {
        signedIn("Asha", "asha@example.com");
        PostDetailActivity detail = openFromLink(post("Look"));
        click(detail.findViewById(R.id.ll_comment));
        CommentsListActivity comments = next(CommentsListActivity.class);
        File picture = new File(app().getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The same picker route as in the reply test: item 1 leads to the gallery, whose result is
        // the red 64x48 PNG.
        click(comments.findViewById(R.id.iv_camera));
        ListView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        choices.performItemClick(null, 1, 1);
        Intent gallery = shadowOf(comments).getNextStartedActivityForResult().intent;
        shadowOf(comments).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, comments.findViewById(R.id.rl_preview).getVisibility());
        click(comments.findViewById(R.id.txt_post));
        RecyclerView list = comments.findViewById(R.id.list);
        waitFor("comment", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        click(row(list, 0).findViewById(R.id.iv_img_preview));
        FullImageActivity full = next(FullImageActivity.class);
        // The url of the uploaded picture is expected to end in .jpg, although the picked file is
        // a PNG.
        assertTrue(full.getIntent().getStringExtra("url").endsWith(".jpg"));
        // The cross button finishes the full image screen.
        click(full.findViewById(R.id.iv_crossbtn));
        assertTrue(full.isFinishing());
    }

}
