/*
 * Shows one comment with its replies, loads the replies from the server a page at a time, and lets
 * the user post a reply with text, an image or both. onCreate reads the comment and its ids from
 * the intent and fills the header, then getPostComments starts the first load. Server answers come
 * back through the ResponseDelegate callbacks, and the tag on BaseRequestData tells a reply load
 * apart from a reply post. commentReplyList and last_reply_id are shared paging state: null and
 * "-1" make the next load rebuild the list, and any other value makes it prepend older replies.
 * The camera and gallery flows put the chosen image either on the footer reply or, through the
 * adapter, on one reply row, and two broadcast receivers keep the count and list in step with
 * changes made on other screens.
 */
package mirinor.project.mirinor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.json.JSONException;

import mirinor.project.mirinor.Utlite.BitmapUtils;
import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.CameraUtils;
import mirinor.project.mirinor.Utlite.PickerHelper;
import mirinor.project.mirinor.adapters.CommentsRepliesAdapter;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.CommentReplyList;
import mirinor.project.mirinor.modal.CommentsList;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

/**
 * Also acts as the network callback for its own requests and as the pull-to-refresh listener for
 * swipeLayout.
 */
public class CommentReplyListActivity extends AppCompatActivity implements ResponseDelegate, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.iv_back_btn)
    ImageView ivBackBtn;
    @Bind(R.id.ll_layout)
    RelativeLayout llLayout;
    @Bind(R.id.profile_image)
    ImageView profileImage;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    @Bind(R.id.rv_like_list)
    RecyclerView rvLikeList;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.et_comments)
    EditText etComments;
    @Bind(R.id.txt_post)
    TextView txtPost;
    @Bind(R.id.rl_footer)
    LinearLayout rlFooter;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;
    @Bind(R.id.tv_view_more)
    TextView tvViewMore;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    /**
     * Ids read from the launching intent; post_id goes into every request and post_user_id is
     * handed to the adapter.
     */
    private String post_id, comment_user_id, post_user_id, comment_id;
    /**
     * Index of this comment in the calling screen's list, sent back in the comment_on_comment
     * broadcast and passed to the adapter.
     */
    private int pos;
    private RecyclerView.LayoutManager layoutManager;
    private CommentsRepliesAdapter commentsRepliesAdapter;
    /**
     * "-1" asks for the newest page; for "view more" it holds the id of the oldest reply already
     * shown, which sits at index 0 after reversal.
     */
    private String last_reply_id = "-1";
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Null tells the next replies response to build a fresh adapter instead of prepending to this
     * list.
     */
    private CommentReplyList commentReplyList;
    private CommentsList.Datum datum;

    private Uri mImageUri;
    /**
     * Records which picker was launched last; onActivityResult branches on this field, so it is
     * set before each startActivityForResult.
     */
    private int requestCode;
    /**
     * Request codes passed to startActivityForResult for the camera and the gallery.
     */
    final int IMAGE_CAPTURE = 1;
    final int IMAGE_MEDIA_PICKER_GALLERY = 3;
    /**
     * Path the camera app writes the full-size photo to; imagePickCamera reads it back after the
     * result arrives.
     */
    private File photofromCamera;
    private PickerHelper pickerHelper;
    @Bind(R.id.iv_preview)
    ImageView ivPreview;
    @Bind(R.id.iv_cross)
    ImageView ivCross;
    @Bind(R.id.rl_preview)
    RelativeLayout rlPreview;
    /**
     * Image attached to the footer reply; sent with the post when it exists and cleared after a
     * successful post.
     */
    private File selectFile;
    /**
     * -1 routes a picked image to the footer preview; any other value is the reply row whose
     * ViewHolder receives it through the adapter.
     */
    private int image_pos = -1;
    private CommentsRepliesAdapter.ViewHolder viewHolder;
    private UserData userData;


    /**
     * The intent must carry a bundle under "bundle" holding the comment as "data", or the
     * getSerializable call fails. ButterKnife.bind has to run before any view field is touched.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply_list);
        ButterKnife.bind(this);
        pickerHelper = PickerHelper.with(this, this);
        String object = Common.getPreferences(this, "userData");
        Gson gson = new Gson();
        userData = gson.fromJson(object, UserData.class);

        comment_id = getIntent().getStringExtra("comment_id");
        post_id = getIntent().getStringExtra("post_id");
        comment_user_id = getIntent().getStringExtra("comment_user_id");
        post_user_id = getIntent().getStringExtra("post_user_id");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        datum = (CommentsList.Datum) bundle.getSerializable("data");
        pos = getIntent().getIntExtra("pos", 0);

        layoutManager = new LinearLayoutManager(this);
        rvLikeList.setLayoutManager(layoutManager);

        if (comment_user_id.equalsIgnoreCase(userData.getData().getId().toString())) {
            rlFooter.setVisibility(View.VISIBLE);
        } else {
            rlFooter.setVisibility(View.VISIBLE);
        }

        // The first load starts inside SetData, before the receivers below are registered.
        SetData();
        registerReceiver(deleteCommentRepiles, new IntentFilter("delete_comment_replies"));
        registerReceiver(commentOnCommentBroadCast, new IntentFilter("comment_on_comment"));

    }

    /**
     * Loads the commenter's picture with Glide when a non-empty path is present and falls back to
     * the placeholder icon otherwise, then starts the first load and wires up pull-to-refresh.
     */
    private void SetData() {
        if (datum.getProfilePicture() != null && !datum.getProfilePicture().equalsIgnoreCase("")) {
            Glide.with(this)
                    .load(Constant.imageBaseUrl + datum.getProfilePicture())
                    .into(profileImage);
        } else {
            profileImage.setImageResource(R.mipmap.userplaceicon);
        }

        tvComment.setText(datum.getComment());
        tvUserName.setText("" + datum.getActivatedMatecode());
        getPostComments();
        swipeLayout.setOnRefreshListener(this);
    }

    /**
     * Lowers the known reply total by one for each broadcast and shows the new count; before the
     * first load finishes there is no list, so nothing changes.
     */
    private BroadcastReceiver deleteCommentRepiles = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (commentReplyList != null) {
                commentReplyList.setTotal_records(commentReplyList.getTotal_records() - 1);
                if (tvViewMore != null) {
                    tvCommentCount.setText("" + commentReplyList.getTotal_records());
                }
            }
        }
    };

    /**
     * Only intents carrying a "type" extra trigger a silent full reload. The broadcast this
     * activity sends after posting has no "type" extra, so it does not reach this branch.
     */
    private BroadcastReceiver commentOnCommentBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("type")) {
                commentReplyList = null;
                last_reply_id = "-1";
                serverRequestForGetCommentReplies(false);
            }

        }
    };

    /**
     * Tag 134 routes the answer to the replies branch of onSuccess. isProgress chooses between
     * execute, with a progress bar, and executeWithoutProgressbar.
     */
    private void serverRequestForGetCommentReplies(boolean isProgress) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);

        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(134);
        baseRequestData.setServiceType(2);

        // The comment id comes from the deserialized comment, not from the intent's comment_id
        // extra.
        requestedServiceDataModel.putQurry("comment_id", "" + datum.getCommentId());
        requestedServiceDataModel.putQurry("last_reply_id", "" + last_reply_id);
        requestedServiceDataModel.putQurry("post_id", "" + post_id);

        baseRequestData.setApiType("get-comment-replies");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        if (isProgress) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }

    /**
     * The profile image and the user name behave the same way: when the comment author's id
     * matches the logged-in user's id as text, ignoring case, the user's own profile opens in
     * HomeActivity; otherwise OtherUserProfileActivity opens for that author.
     */
    @OnClick({R.id.iv_back_btn, R.id.iv_camera, R.id.profile_image, R.id.tv_user_name, R.id.tv_view_more, R.id.txt_post, R.id.iv_cross})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                onBackPressed();
                break;
            case R.id.profile_image:
                if (userData.getData().getId().toString()
                        .equalsIgnoreCase(datum.getId().toString())) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("type", "profile");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", datum.getId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_user_name:
                if (userData.getData().getId().toString()
                        .equalsIgnoreCase(datum.getId().toString())) {

                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("type", "profile");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", datum.getId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_view_more:
                // Index 0 is the oldest reply loaded so far, because each page is reversed.
                // commentReplyList stays non-null, so the response is prepended rather than
                // replacing the list.
                if (commentReplyList == null) {
                    break;
                }
                last_reply_id = "" + commentReplyList.getData().get(0).getCommentId();
                serverRequestForGetCommentReplies(true);
                break;
            case R.id.iv_camera:
                // -1 sends the picked image to the footer preview instead of a reply row.
                image_pos = -1;
                checkImagePermission(-1, null);
                break;
            case R.id.iv_cross:
                selectFile = null;
                rlPreview.setVisibility(View.GONE);
                break;
            case R.id.txt_post:
                // With an existing image attached, an empty text is allowed; without one, text
                // that is blank after trimming is rejected with a toast. The field is cleared only
                // after the reply has been posted.
                if (selectFile != null && selectFile.exists()) {
                    serverRequestForDoCommentOnPost();

                } else {
                    if (etComments.getText().toString().trim().length() == 0) {
                        Common.showToast(this, getString(R.string.please_enter_comments));
                    } else {
                        serverRequestForDoCommentOnPost();
                    }
                }
                break;
        }

    }

    /**
     * Public so the adapter can call it with a row index and its ViewHolder; both are kept until
     * onActivityResult. The chooser opens only when Utilit.checkPermission returns true, and
     * otherwise nothing happens here.
     */
    public void checkImagePermission(int image_pos, CommentsRepliesAdapter.ViewHolder viewHolder) {
        this.image_pos = image_pos;
        this.viewHolder = viewHolder;
        if (Utilit.checkPermission(this)) {
            showImageOrVideoTypeList();

        }
    }

    /**
     * List positions map to the array order: 0 is camera, 1 is gallery, 2 is cancel, so the
     * strings and the switch must stay aligned.
     */
    private void showImageOrVideoTypeList() {

        final CommentReplyListActivity activity = this;
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        final ListView modeList = new ListView(this);
        String[] stringArray = new String[]{"  Camera",
                "  Gallery", "  Cancel"};
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_simple_list_item,
                stringArray);
        modeList.setAdapter(modeAdapter);
        alertDialogBuilder.setView(modeList);
        final Dialog dialog = alertDialogBuilder.create();
        modeList.setOnItemClickListener((parentAdapter, view, position, id) -> {
            switch (position) {

                case 0:
                    dialog.dismiss();
                    try {
                        final Intent cameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            requestCode = IMAGE_CAPTURE;
                            photofromCamera =
                                    CameraUtils.createTemporaryFile("picture",
                                            ".jpg");
                            // The temporary file is deleted right after it is created, so only its
                            // path is kept for the camera app to write into.
                            photofromCamera.delete();
                        } catch (Exception e) {
                            Toast.makeText(activity, "Please check sd card",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Passing the file URI as EXTRA_OUTPUT makes the camera app save the
                        // full-size image there instead of returning a thumbnail in the result
                        // data.
                        mImageUri = Uri.fromFile(photofromCamera);
                        cameraIntent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                mImageUri);
                        startActivityForResult(cameraIntent,
                                IMAGE_CAPTURE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    dialog.dismiss();
                    activity.openGallery();
                    break;
                case 2:
                    dialog.dismiss();
                    break;

            }
        });

        dialog.show();
    }

    private void openGallery() {
        Intent intent = new Intent();
        requestCode = IMAGE_MEDIA_PICKER_GALLERY;
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(
                Intent.createChooser(intent,
                        getString(R.string.select_image)),
                IMAGE_MEDIA_PICKER_GALLERY);
    }

    /**
     * Decodes the photo sampled down to about screen size and reads its EXIF orientation, and
     * rotates it only for the 90, 180 and 270 cases; other orientations are left as decoded. For
     * example, a 4000x3000 bitmap tagged ROTATE_90 becomes 3000x4000. The result is saved through
     * CameraUtils and turned back into a file path. Any exception or out-of-memory error is
     * printed and the preview stays unchanged.
     */
    private void imagePickCamera() {
        try {
            Bitmap photo = BitmapUtils.decodeSampledToScreen(this, photofromCamera.getAbsolutePath());
            System.out.println("image from camera" + photofromCamera.getAbsolutePath());
            ExifInterface ei = null;
            try {
                ei = new ExifInterface(photofromCamera.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            int orientation = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            System.out.println("in camera rotate back and ori" + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    Matrix m = new Matrix();
                    m.postRotate(90);
                    photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), m, true);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    Matrix matrix2 = new Matrix();
                    matrix2.postRotate(180);
                    photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix2, true);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    Matrix matrix = new Matrix();
                    matrix.postRotate(270);
                    photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                    break;
            }

            Uri imageURI = CameraUtils.getImageUri(photo, this);
            String path = CameraUtils.getRealPathFromURI(imageURI, this);

            // Same routing as the gallery branch: the footer preview when image_pos is -1,
            // otherwise the adapter row.
            if (image_pos == -1) {
                rlPreview.setVisibility(View.VISIBLE);
                selectFile = new File(path);
                Picasso.with(this).load(selectFile)
                        .into(ivPreview);
            } else {

                File postImageFile = new File(path);

                if (commentsRepliesAdapter != null) {
                    commentsRepliesAdapter.setPosImage(postImageFile, image_pos, viewHolder);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves selectFile as it was.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_MEDIA_PICKER_GALLERY) {
                Bitmap bitmap = pickerHelper.getBitmap(
                        data,
                        pickerHelper.ACTION_REQUEST_GALLERY);
                if (image_pos == -1) {
                    // Appending the current time in milliseconds gives each saved pick its own
                    // file name.
                    selectFile = pickerHelper.saveBitmapToFile(bitmap, "profile" + System.currentTimeMillis());
                    rlPreview.setVisibility(View.VISIBLE);
                    Picasso.with(this).load(selectFile)
                            .into(ivPreview);
                } else {
                    File file = pickerHelper.saveBitmapToFile(bitmap, "profile" + System.currentTimeMillis());
                    if (commentsRepliesAdapter != null) {
                        commentsRepliesAdapter.setPosImage(file, image_pos, viewHolder);
                    }
                }
            } else if (requestCode == IMAGE_CAPTURE) {
                imagePickCamera();
            }
        }
    }

    /**
     * Tag 121 routes the answer to the post branch of onSuccess. parent_id attaches the reply to
     * this comment, and an image part is added only when the selected file still exists.
     */
    private void serverRequestForDoCommentOnPost() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);

        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(121);
        baseRequestData.setServiceType(2);

        requestedServiceDataModel.putQurry("post_id", "" + post_id);
        requestedServiceDataModel.putQurry("comment", "" + etComments.getText().toString().trim());
        requestedServiceDataModel.putQurry("parent_id", "" + datum.getCommentId());
        if (selectFile != null && selectFile.exists()) {
            requestedServiceDataModel.putFiles("image", selectFile);
        }

        baseRequestData.setApiType("comment-reply-on-post");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public void onSuccess(String resultData, String apiType, BaseRequestData baseRequestData) throws JSONException {
        // 121: reply posted, 134: replies loaded
        switch (baseRequestData.getTag()) {
            case 121:
                selectFile = null;
                // Tells other screens that the comment at pos has a new reply. Without a "type"
                // extra, this activity's own receiver ignores it.
                Intent broadcastIntent = new Intent("comment_on_comment");
                broadcastIntent.putExtra("pos", pos);
                broadcastIntent.putExtra("comment_id", "" + datum.getCommentId());
                sendBroadcast(broadcastIntent);
                selectFile = null;
                etComments.setText("");
                // Resetting the paging state forces a full reload with a progress bar, so the new
                // reply shows up in a freshly built list.
                last_reply_id = "-1";
                commentReplyList = null;
                serverRequestForGetCommentReplies(true);
                break;
            case 134:
                // Every replies response stops the refresh spinner and hides the image preview.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    rlPreview.setVisibility(View.GONE);
                    selectFile = null;
                    if (commentReplyList == null) {
                        // First page: the server's list is reversed, so its first item becomes the
                        // bottom row, and the smooth scroll brings that row into view.
                        commentReplyList = new Gson().fromJson(resultData, CommentReplyList.class);
                        Collections.reverse(commentReplyList.getData());
                        commentsRepliesAdapter = new CommentsRepliesAdapter(CommentReplyListActivity.this, commentReplyList.getData(), post_user_id, pos, datum.getCommentId(), datum,this);
                        tvCommentCount.setText("" + commentReplyList.getTotal_records());
                        rvLikeList.setAdapter(commentsRepliesAdapter);
                        if (commentsRepliesAdapter.getItemCount() > 0) {
                            rvLikeList.smoothScrollToPosition(commentsRepliesAdapter.getItemCount() - 1);
                        }
                        // "View more" appears only when the server reports more than 10 replies: a
                        // total of 25 shows it, a total of 10 hides it.
                        if (commentReplyList.getTotal_records() > 10) {
                            tvViewMore.setVisibility(View.VISIBLE);
                        } else {
                            tvViewMore.setVisibility(View.GONE);
                        }
                    } else {
                        // A later page is reversed and inserted at index 0, above the rows already
                        // shown. An empty page changes nothing, including the button's visibility.
                        CommentReplyList commentReplyListTemp = new Gson().fromJson(resultData, CommentReplyList.class);
                        if (commentReplyListTemp.getData().size() > 0) {
                            Collections.reverse(commentReplyListTemp.getData());
                            commentReplyList.setFirstCommentId(commentReplyListTemp.getFirstCommentId());
                            commentReplyList.getData().addAll(0, commentReplyListTemp.getData());
                            commentsRepliesAdapter.notifyDataSetChanged();

                            // The button stays visible only when the requested last_reply_id
                            // equals the firstCommentId the server just returned; otherwise it is
                            // hidden.
                            if (last_reply_id.equalsIgnoreCase(commentReplyList.getFirstCommentId().toString())) {
                                tvViewMore.setVisibility(View.VISIBLE);
                            } else {
                                tvViewMore.setVisibility(View.GONE);
                            }
                        }

                    }

                }
                break;
        }
    }

    /**
     * The toast shows apiType rather than failureMessage. For a replies load, the spinner is
     * stopped and "view more" is hidden.
     */
    @Override
    public void onFailure(String failureMessage, String apiType, BaseRequestData baseRequestData) {
        Common.showToast(this, apiType);
        if (baseRequestData.getTag() == 134) {
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
                tvViewMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
        Common.showToast(this, message);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Pull-to-refresh drops every loaded reply and reloads from the newest page with a progress
     * bar.
     */
    @Override
    public void onRefresh() {
        last_reply_id = "-1";
        commentReplyList = null;
        serverRequestForGetCommentReplies(true);
    }

    /**
     * Pairs with the two registerReceiver calls in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(deleteCommentRepiles);
        unregisterReceiver(commentOnCommentBroadCast);
    }

    /**
     * Re-reads the ids from the intent and resets the paging state, so the load starts from the
     * newest page.
     */
    public void getPostComments() {
        post_id = getIntent().getStringExtra("post_id");
        comment_user_id = getIntent().getStringExtra("comment_user_id");
        post_user_id = getIntent().getStringExtra("post_user_id");
        commentReplyList = null;
        last_reply_id = "-1";
        serverRequestForGetCommentReplies(true);
    }
}
