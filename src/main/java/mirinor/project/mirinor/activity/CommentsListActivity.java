/*
 * Shows the comments of one post, lets the user add a comment with an optional photo, and pages
 * back through older comments. onCreate reads the post ids from the intent and requests the newest
 * page; onSuccess either builds a fresh list or prepends an older page, depending on whether
 * commentsList is null. last_comment_id is the paging cursor, and "-1" asks for the newest page.
 * image_pos and viewHolder, set before the camera or gallery opens, decide whether the picked
 * image goes to an adapter row or to the footer preview. Four broadcast receivers registered in
 * onCreate adjust reply counts, the total count, or reload the list, and onDestroy unregisters
 * them.
 */
package mirinor.project.mirinor.activity;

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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import mirinor.project.mirinor.adapters.CommentsAdapter;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.CommentsList;

/**
 * Request results come back through the ResponseDelegate callbacks and are told apart by the tag
 * set on each request. The pull-to-refresh gesture arrives through onRefresh.
 */
public class CommentsListActivity extends AppCompatActivity implements ResponseDelegate, SwipeRefreshLayout.OnRefreshListener{

    @Bind(R.id.iv_back_btn)
    ImageView ivBackBtn;
    @Bind(R.id.ll_layout)
    RelativeLayout llLayout;
    @Bind(R.id.list)
    RecyclerView list;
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
    @Bind(R.id.ll_mid)
    LinearLayout llMid;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    @Bind(R.id.iv_preview)
    ImageView ivPreview;
    @Bind(R.id.iv_cross)
    ImageView ivCross;
    @Bind(R.id.rl_preview)
    RelativeLayout rlPreview;

    /**
     * A new instance is made for every request, so this field only points at the latest one.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    private CommentsAdapter adapter;
    /**
     * When this is null, the next response with tag 129 replaces the whole list. When it holds
     * data, the response is prepended as an older page. Its data list is the one passed to the
     * adapter and later prepended to.
     */
    private CommentsList commentsList;
    private String post_id;
    private String post_user_id;
    /**
     * The cursor sent as last_comment_id. "-1" requests the newest page; View more sets it to the
     * id of the oldest comment shown.
     */
    private String last_comment_id = "-1";
    /**
     * Stays -1 unless the starting intent carries "pos". The value is handed to the adapter
     * unchanged.
     */
    private int post_pos = -1;
    private PickerHelper pickerHelper;
    private File selectFile;
    /**
     * -1 sends the next picked image to the footer preview. A value of 0 or more sends it to that
     * adapter row, together with viewHolder.
     */
    private int image_pos;
    private CommentsAdapter.ViewHolder viewHolder;
    /**
     * Records which picker was launched. onActivityResult checks this field rather than its
     * requestCode parameter, so it must be set before each launch.
     */
    private int requestCode;
    private File photofromCamera;
    private Uri mImageUri;
    final int IMAGE_CAPTURE=1;
    final int IMAGE_MEDIA_PICKER_GALLERY = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_screen);
        // Keeps the keyboard closed when the screen opens, even though the comment box is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        pickerHelper = PickerHelper.with(CommentsListActivity.this,this);
        LinearLayoutManager linearLayoutManger=new LinearLayoutManager(this);
        list.setLayoutManager(linearLayoutManger);
        post_id = getIntent().getStringExtra("post_id");
        post_user_id = getIntent().getStringExtra("post_user_id");
        // The value is read only when the extra exists, so a missing "pos" leaves post_pos at -1
        // instead of 0.
        if(getIntent().hasExtra("pos")) {
            post_pos = getIntent().getIntExtra("pos",0);
        }
        // The first page is requested before the receivers are registered. A broadcast sent in
        // that gap is not seen.
        getPostComments();
        swipeLayout.setOnRefreshListener(this);
        // Each receiver registered here is unregistered in onDestroy; the two lists must stay in
        // step.
        registerReceiver(commentOnCommentBroadCast,new IntentFilter("comment_on_comment"));
        registerReceiver(commentOnPostBroadCast,new IntentFilter("comment_on_post"));
        registerReceiver(deleteCommentRepliesBroad,new IntentFilter("delete_comment_replies"));
        registerReceiver(deleteComment,new IntentFilter("delete_comment"));
    }

    /**
     * Clears the list, adapter and cursor so the next tag-129 response is treated as a fresh list,
     * then loads with the progress variant.
     */
    public void getPostComments() {
        commentsList = null;
        adapter = null;
        last_comment_id = "-1";
        post_id = getIntent().getStringExtra("post_id");
        serverReqeustForGetPostComments(post_id,true);
    }

    /**
     * Sends tag 129 with the post id and the current cursor. isFull picks execute over
     * executeWithoutProgressbar; the refresh, the reload after posting, and the comment-on-comment
     * reload pass false.
     */
    public void serverReqeustForGetPostComments(String post_id ,boolean isFull){
        requestedServiceDataModel = new RequestedServiceDataModel(this,this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(129);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", "" + post_id);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("last_comment_id", "" + last_comment_id);
        baseRequestData.setApiType("get-comment-users");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        if (isFull) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }

    /**
     * Sends tag 121 with the trimmed text and parent_id fixed at "0". The image is attached only
     * when selectFile exists on disk, so a comment can be text only.
     */
    private void serverRequestForDoCommentOnPost() {
        requestedServiceDataModel = new RequestedServiceDataModel(this,this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(121);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", "" + post_id);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("comment", "" + etComments.getText().toString().trim());
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("parent_id", "0");
        if(selectFile != null && selectFile.exists()) {
            ApiClass.getmApiClass();
            requestedServiceDataModel.putFiles("image", selectFile);
        }
        baseRequestData.setApiType("comment-reply-on-post");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @OnClick({R.id.iv_back_btn, R.id.txt_post,R.id.iv_camera,R.id.iv_cross,R.id.tv_view_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.txt_post:
                // An attached image allows posting with empty text. The empty-text toast only
                // applies when there is no image.
                if(selectFile != null && selectFile.exists()){
                    serverRequestForDoCommentOnPost();
                    return;
                }
                if(etComments.getText().toString().trim().length() == 0 )
                {
                    Common.showToast(this , getString(R.string.please_enter_comments));
                }else {
                    serverRequestForDoCommentOnPost();
                }
                break;
            case R.id.iv_camera:
                // -1 plus a null holder route the picked image to the footer preview rather than a
                // row.
                image_pos = -1;
                checkImagePermission(-1,null);
                break;
            case R.id.iv_cross:
                // Only detaches the image from the next post; the file on disk is left as is.
                selectFile = null;
                rlPreview.setVisibility(View.GONE);
                break;
            case R.id.tv_view_more:
                // Before the first page arrives, commentsList is null and View more does nothing.
                if(commentsList == null) {
                    break;
                }
                // Pages are reversed and older ones are prepended, so index 0 is the oldest loaded
                // comment. For example, if rows with ids 41 to 50 are shown, the cursor becomes
                // "41". commentsList is kept, so the response goes through the prepend branch.
                last_comment_id = "" + commentsList.getData().get(0).getCommentId();
                serverReqeustForGetPostComments(post_id,true);
                break;

        }
    }

    /**
     * Stores the row position and holder for onActivityResult. The chooser opens only when
     * Utilit.checkPermission returns true; otherwise this method does nothing more.
     */
    public void checkImagePermission(int pos, CommentsAdapter.ViewHolder viewHolder) {
        this.image_pos = pos;
        this.viewHolder = viewHolder;
        if(Utilit.checkPermission(this)) {
            showImageOrVideoTypeList();
        }
    }

    private void showImageOrVideoTypeList() {

        final AlertDialog.Builder alertClickList = new AlertDialog.Builder(CommentsListActivity.this);
        final ListView listView = new ListView(this);
        // The dialog positions are 0 for Camera, 1 for Gallery and 2 for Cancel, and the switch
        // below uses these same positions.
        final String[] imageTypeList = {"  Camera", "  Gallery", "  Cancel"};
        ArrayAdapter<String> aContactTypeList = new ArrayAdapter<String>(
                this, R.layout.spinner_simple_list_item,
                imageTypeList);
        listView.setAdapter(aContactTypeList);
        alertClickList.setView(listView);
        // The dialog is created before the listener so the listener can close it on every choice.
        final Dialog dialog = alertClickList.create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long sdf) {
                switch (position) {
                    case 0:
                        dialog.dismiss();
                        try{


                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try{
                                 requestCode=IMAGE_CAPTURE;
                                // The temporary file is created and then deleted, so only its path
                                // is kept. The camera then writes the photo to that path.
                                photofromCamera=CameraUtils.createTemporaryFile("picture", ".jpg");
                                photofromCamera.delete();
                            }
                            catch(Exception e){

                                // A duration of 0 is Toast.LENGTH_SHORT.
                                Toast.makeText(CommentsListActivity.this,"Please check sd card",0).show();

                            }
                            mImageUri = Uri.fromFile(photofromCamera);
                            // With EXTRA_OUTPUT set, the photo lands in photofromCamera, and
                            // imagePickCamera reads it from that path instead of from the result
                            // intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                            startActivityForResult(intent, IMAGE_CAPTURE);

                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        dialog.dismiss();
                        openGallery();
                        break;
                    case 2:
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });

        dialog.show();
    }

    private void openGallery() {
        Intent intent = new Intent();
        // Set before launching, because onActivityResult branches on this field.
        requestCode = IMAGE_MEDIA_PICKER_GALLERY;
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,
                getString(R.string.select_image)), IMAGE_MEDIA_PICKER_GALLERY);
    }

    /**
     * Decodes the captured photo and turns it upright using its EXIF orientation, 90, 180 or 270
     * degrees. It then saves it through CameraUtils and sends the file to the adapter row or the
     * footer preview. Other orientations, including mirrored ones, are used as decoded.
     */
    private void imagePickCamera() {
        try{



            Bitmap bitmap = BitmapUtils.decodeSampledToScreen(this, photofromCamera.getAbsolutePath());
            System.out.println("image from camera"+photofromCamera.getAbsolutePath());
            ExifInterface ei = null;
            try {
                ei = new ExifInterface(photofromCamera.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Photos without an orientation tag count as normal and fall to the default case,
            // unrotated.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            System.out.println("in camera rotate back and ori"+orientation);
            Bitmap rotatedBitmap = null;
            switch(orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    // Passing true filters while rotating. A quarter turn swaps the sides, so a
                    // 1280x960 bitmap comes out 960x1280.
                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    Matrix matrix2 = new Matrix();
                    matrix2.postRotate(180);
                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix2, true);

                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    Matrix   matrix1 = new Matrix();
                    matrix1.postRotate(270);
                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);


                    break;
                default:
                    rotatedBitmap = bitmap;
            }

            // The rotated bitmap is saved through CameraUtils, and the path resolved from its Uri
            // is what the row or the preview receives.
            Uri mUri = CameraUtils.getImageUri(rotatedBitmap,this);
            String mImagePath = CameraUtils.getRealPathFromURI(mUri, this);
            if(image_pos >= 0) {
                File image = new File(mImagePath);
                if(adapter != null) {
                    adapter.setPosImage(image, image_pos, viewHolder);
                }
            }else {
                selectFile = new File(mImagePath);
                rlPreview.setVisibility(View.VISIBLE);
                Picasso.with(this).load(selectFile).into(ivPreview);
            }


        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        catch(OutOfMemoryError e)
        {
            e.printStackTrace();
        }





    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving any earlier selectFile and preview in
        // place.
        if (resultCode == RESULT_OK) {
            if (this.requestCode == IMAGE_MEDIA_PICKER_GALLERY) {
                Bitmap bitmap = pickerHelper.getBitmap(data, pickerHelper.ACTION_REQUEST_GALLERY);
                if(image_pos >= 0) {
                    // The millisecond timestamp gives each saved gallery image its own file name.
                    File image = pickerHelper.saveBitmapToFile(bitmap,"profile" + System.currentTimeMillis());
                    if (adapter != null) {
                        adapter.setPosImage(image, image_pos, viewHolder);
                    }
                }else {
                    selectFile = pickerHelper.saveBitmapToFile(bitmap,"profile" + System.currentTimeMillis());
                    rlPreview.setVisibility(View.VISIBLE);
                    Picasso.with(this).load(selectFile).into(ivPreview);
                }
            }
            else if(this.requestCode==IMAGE_CAPTURE)
            {
                imagePickCamera();
            }


        }
    }


    @Override
    public void onSuccess(String jsonObject, String msgNotification, BaseRequestData baseRequestData) throws JSONException {
        switch (baseRequestData.getTag()) {
            case 129:
                if(swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    // Every tag-129 success, including View more and refreshes, hides the preview
                    // and drops the attached image.
                    rlPreview.setVisibility(View.GONE);
                    selectFile = null;
                    if(commentsList == null) {
                        commentsList = new Gson().fromJson(jsonObject, CommentsList.class);
                        // The count drives singular or plural. 2 gives "2 total comments", while 1
                        // and 0 give "1 total comment" and "0 total comment".
                        if (commentsList.getTotal_records() > 1) {
                            tvCommentCount.setText(commentsList.getTotal_records() + " total comments");
                        } else {
                            tvCommentCount.setText(commentsList.getTotal_records() + " total comment");
                        }
                        // The list is reversed so the oldest comment is at the top and the newest
                        // at the bottom, where the list then scrolls.
                        Collections.reverse(commentsList.getData());
                        adapter = new CommentsAdapter(CommentsListActivity.this, commentsList.getData(), post_id, post_user_id, post_pos, this);
                        list.setAdapter(adapter);
                        if(adapter.getItemCount() > 0) {
                            list.smoothScrollToPosition(adapter.getItemCount()-1);
                        }
                        // On a fresh load, View more is shown only when the total exceeds 10.
                        if(commentsList.getTotal_records() > 10) {
                            tvViewMore.setVisibility(View.VISIBLE);
                        }else {
                            tvViewMore.setVisibility(View.GONE);
                        }
                    }else {
                        CommentsList commentsList2 = new Gson().fromJson(jsonObject, CommentsList.class);
                        // An empty older page changes nothing, including the visibility of View
                        // more.
                        if(commentsList2.getData().size() > 0) {
                            Collections.reverse(commentsList2.getData());
                            commentsList.setFirstCommentId(commentsList2.getFirstCommentId());
                            // Inserting the reversed page at index 0 keeps the whole list ordered
                            // oldest to newest above the rows already shown.
                            commentsList.getData().addAll(0, commentsList2.getData());
                            adapter.notifyDataSetChanged();
                            // View more stays visible only when the cursor just sent equals the
                            // response's firstCommentId, compared as strings ignoring case.
                            if(last_comment_id.equalsIgnoreCase(commentsList.getFirstCommentId().toString())) {
                                tvViewMore.setVisibility(View.VISIBLE);
                            }else {
                                tvViewMore.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case 121:
                // This activity also listens for "comment_on_post", but its receiver reloads only
                // when the intent has "type". This intent carries none, so it does not trigger a
                // second reload here.
                Intent intent = new Intent("comment_on_post");
                if(getIntent().hasExtra("pos")) {
                    intent.putExtra("pos",getIntent().getIntExtra("pos",0));
                }
                intent.putExtra("post_id",post_id);
                sendBroadcast(intent);
                selectFile = null;
                etComments.setText("");
                last_comment_id = "-1";
                // Nulling the list and resetting the cursor make the quiet reload rebuild from the
                // newest page, so the new comment shows.
                commentsList = null;
                serverReqeustForGetPostComments(post_id,false);
                break;

        }
    }

    @Override
    public void onFailure(String error, String msgNotification, BaseRequestData baseRequestData) {
        Common.showToast(this , msgNotification);
        // Only a failed comment load stops the spinner and hides View more. A failed post only
        // shows the toast.
        if(baseRequestData.getTag() == 129) {
            if(swipeLayout != null) {
                swipeLayout.setRefreshing(false);
                tvViewMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNoNetwork(String msgNotification, BaseRequestData baseRequestData) {
        Common.showToast(this , msgNotification);
        // Any request without network stops the refresh spinner, whatever its tag.
        if(swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting both makes the response replace the list with the newest page instead of
        // prepending.
        last_comment_id = "-1";
        commentsList = null;
        serverReqeustForGetPostComments(post_id,false);
    }

    private BroadcastReceiver commentOnCommentBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && intent.hasExtra("pos")) {
                int pos = intent.getIntExtra("pos",0);
                String comment_id = intent.getStringExtra("comment_id");
                // The row is changed only when the position is in range and its comment id still
                // matches the broadcast one. This keeps the count off the wrong row after the list
                // has been reloaded or extended.
                if(commentsList != null && comment_id != null && pos >= 0 && pos < commentsList.getData().size() && commentsList.getData().get(pos).getCommentId().toString().equalsIgnoreCase(comment_id.toString())) {
                        commentsList.getData().get(pos).setTotalReplies(commentsList.getData().get(pos).getTotalReplies() + 1);
                    if(adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }else {
                // Without "pos", the current cursor and list are kept, so a loaded list receives
                // the response through the prepend branch of onSuccess.
                serverReqeustForGetPostComments(post_id,false);
            }
        }
    };

    private BroadcastReceiver deleteCommentRepliesBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver reads "comment_pos", not "pos". Intents without that key are ignored.
            if(intent != null && intent.hasExtra("comment_pos")) {
                int pos = intent.getIntExtra("comment_pos",0);
                String comment_id = intent.getStringExtra("comment_id");
                if(commentsList != null && comment_id != null && pos >= 0 && pos < commentsList.getData().size() && commentsList.getData().get(pos).getCommentId().toString().equalsIgnoreCase(comment_id.toString())) {
                    commentsList.getData().get(pos).setTotalReplies(commentsList.getData().get(pos).getTotalReplies() - 1);
                    if(adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }
    };

    private BroadcastReceiver deleteComment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent lowers the total by one without removing a row. For example, 2 becomes 1
            // and shows "1 total comment".
            if(commentsList != null) {
                commentsList.setTotal_records(commentsList.getTotal_records() - 1);
                if (tvViewMore != null) {
                    if (commentsList.getTotal_records() > 1) {
                        tvCommentCount.setText(commentsList.getTotal_records() + " total comments");
                    } else {
                        tvCommentCount.setText(commentsList.getTotal_records() + " total comment");
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of the four receivers registered in onCreate is unregistered here.
        unregisterReceiver(commentOnCommentBroadCast);
        unregisterReceiver(deleteComment);
        unregisterReceiver(deleteCommentRepliesBroad);
        unregisterReceiver(commentOnPostBroadCast);
    }


    private BroadcastReceiver commentOnPostBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts that carry "type" cause a full reload from the newest page; the one
            // this activity sends after posting does not.
            if(intent.hasExtra("type")){
                commentsList = null;
                last_comment_id = "-1";
                serverReqeustForGetPostComments(post_id,true);
            }
        }
    };

    /**
     * true shows the footer with the comment box, and false sets it to GONE so it takes no space.
     */
    public void showHideBottomLayout(boolean isShow){
        if(isShow){
            rlFooter.setVisibility(View.VISIBLE);
        }else{
            rlFooter.setVisibility(View.GONE);
        }
    }

}
