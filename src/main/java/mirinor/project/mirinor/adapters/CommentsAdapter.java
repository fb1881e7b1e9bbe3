/*
 * Shows the comments on one post in a RecyclerView and lets each row like, reply to, edit, copy or
 * delete its comment in place. Each row has a display part and an inline editor panel. Only one
 * editor is open at a time, tracked through layoutInput. The adapter-wide fields pos, is_editable,
 * select_file and delete_image carry state from a click to the request it later sends. Each server
 * call goes through RequestedServiceDataModel with a numeric tag: 121 reply, 130 like, 132 delete,
 * 133 update. Results return to onSuccess or onFailure on this adapter, and pendingRows maps each
 * request back to the comment it targets.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.CircleTransform;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.activity.CommentReplyListActivity;
import mirinor.project.mirinor.activity.CommentsListActivity;
import mirinor.project.mirinor.activity.FullImageActivity;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.activity.RiseOnCommentListActivity;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.CommentsList;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

/**
 * Serves as both the list adapter and the ResponseDelegate for its own requests. Every
 * RequestedServiceDataModel is created with this as callback, and the replies are dispatched by
 * tag in onSuccess.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> implements ResponseDelegate {

    /**
     * Row index of the last row acted on. Click handlers set it, and the request builders read it.
     * Reply, delete and update responses are applied to the row recorded in pendingRows when the
     * request was sent.
     */
    private int pos;
    /**
     * Keyed by object identity, so two requests never share an entry even if BaseRequestData
     * compares them as equal. Entries are added by the reply, update and delete builders. They are
     * removed in onSuccess for tags 121, 132 and 133, and in onFailure. Like requests never add
     * one.
     */
    private final Map<BaseRequestData, CommentsList.Datum> pendingRows = new IdentityHashMap<>();
    private Activity activity;

    /**
     * Holds the caller's list by reference. Deleting a comment in onSuccess therefore removes it
     * from the caller's list as well.
     */
    private ArrayList<CommentsList.Datum> data;

    /**
     * Replaced with a fresh instance on every request, so it always refers to the most recently
     * sent one.
     */
    private RequestedServiceDataModel requestedServiceDataModel;

    private String post_id = "";
    /**
     * Compared with the logged-in user's id on long press. The post's owner may delete anyone's
     * comment but may edit only their own.
     */
    private String post_user_id = "";
    /**
     * Parsed from the JSON stored under the "userData" preference. onBindViewHolder and the click
     * handlers dereference it, so a stored user is a precondition for showing the list.
     */
    private final UserData userData;
    /**
     * Both option sets keep loaded images out of the memory and disk caches, so every bind fetches
     * the image again. Each set shows its own placeholder while loading and on error.
     */
    private final RequestOptions requestOptionsUser;
    private final RequestOptions requestOptionsPost;
    /**
     * True when the editor was opened through Edit in the long-press menu. tvUpdate then sends an
     * update (tag 133); otherwise it sends a reply (tag 121).
     */
    private boolean is_editable;
    /**
     * The image chosen for the open editor, set by setPosImage. It is cleared when a reply editor
     * opens, when Edit is chosen, when the cross is tapped, and after an update succeeds.
     */
    private File select_file = null;

    /**
     * The post's position in the screen that opened this list. A value of -1 suppresses the delete
     * broadcast in onSuccess.
     */
    private int post_pos;
    /**
     * A 0/1 flag sent with updates. The cross sets it to 1. setPosImage, Edit and a successful
     * update reset it to 0. While it is 1, a reply does not attach select_file.
     */
    private int delete_image = 0;
    /**
     * The editor panel currently open. It is hidden before another row's editor is shown, which
     * keeps at most one editor visible.
     */
    LinearLayout layoutInput=null;

    /**
     * Used for the image-permission flow and to reload the list after an update. The instanceof
     * checks elsewhere go through activity instead.
     */
    private CommentsListActivity commentsListActivity;

    /**
     * Parses the stored user and builds both image option sets once, so each bind reuses them.
     */
    public CommentsAdapter(Activity activity, ArrayList<CommentsList.Datum> data, String post_id, String post_user_id, int post_pos, CommentsListActivity commentsListActivity) {
        this.activity = activity;
        this.data = data;
        this.post_id=post_id;
        this.post_user_id=post_user_id;
        this.post_pos=post_pos;
        this.commentsListActivity=commentsListActivity;
        String userDetail = Common.getPreferences(activity, "userData");
        userData = new Gson().fromJson(userDetail, UserData.class);

        requestOptionsUser = new RequestOptions();
        requestOptionsUser.placeholder(R.mipmap.userplaceicon);
        requestOptionsUser.error(R.mipmap.userplaceicon);
        requestOptionsUser.skipMemoryCache(true);
        requestOptionsUser.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptionsUser.dontTransform();

        requestOptionsPost = new RequestOptions();
        requestOptionsPost.placeholder(R.mipmap.back_image_ph);
        requestOptionsPost.error(R.mipmap.back_image_ph);
        requestOptionsPost.skipMemoryCache(true);
        requestOptionsPost.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptionsPost.dontTransform();

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the root of comments_listview
        // are not applied.
        View rowView = LayoutInflater.from(activity).inflate(R.layout.comments_listview, null);
        ViewHolder mViewHolder = new ViewHolder(rowView);
        return mViewHolder;
    }

    /**
     * Fills the row and re-attaches every listener on each bind. Some listeners read the position
     * stored in a tag at bind time. Others store the holder and ask for getAdapterPosition when
     * clicked, which gives the row's current place even after earlier rows are removed.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Commenter avatar: a relative path from the server is prefixed with imageBaseUrl and
        // circle-cropped. An empty or null path shows the placeholder icon.
        if (data.get(position).getProfilePicture() != null && !data.get(position).getProfilePicture().equalsIgnoreCase("")) {
            Picasso.with(activity).load(Constant.imageBaseUrl + data.get(position).getProfilePicture()).placeholder(R.mipmap.userplaceicon).transform(new CircleTransform()).into(holder.profileImage);
        } else {
            holder.profileImage.setImageResource(R.mipmap.userplaceicon);
        }

        // The editor's avatar is always the logged-in user's picture, not the commenter's.
        if (userData.getData().getProfilePicture() != null && !userData.getData().getProfilePicture().equalsIgnoreCase("")) {
            Picasso.with(activity).load(Constant.imageBaseUrl + userData.getData().getProfilePicture()).placeholder(R.mipmap.userplaceicon).transform(new CircleTransform()).into(holder.ivUserCommentImg);
        } else {
            holder.ivUserCommentImg.setImageResource(R.mipmap.userplaceicon);
        }

        // The comment image is loaded into both the visible preview and the editor preview, so the
        // editor can show it. With no image, only the visible preview is hidden and the editor
        // preview is left as it was.
        if (data.get(position).getComment_image() != null && !data.get(position).getComment_image().equalsIgnoreCase("")) {
            holder.ivImgPreview.setVisibility(View.VISIBLE);
            Glide.with(activity).load(Constant.imageBaseUrl + data.get(position).getComment_image()).apply(requestOptionsPost).into(holder.ivImgPreview);
            Glide.with(activity).load(Constant.imageBaseUrl + data.get(position).getComment_image()).apply(requestOptionsPost).into(holder.ivImgPreviewEdit);
        } else {
            holder.ivImgPreview.setVisibility(View.GONE);
        }

        holder.tvUserName.setText("" + data.get(position).getActivatedMatecode());
        holder.tvComment.setText(data.get(position).getComment());
        // Both branches make the reply icon visible and enabled, so it appears on every row
        // whoever wrote the comment.
        if (data.get(position).getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
            holder.ivCommentTxt.setVisibility(View.VISIBLE);
            holder.ivCommentTxt.setEnabled(true);
        } else {
            holder.ivCommentTxt.setEnabled(true);
            holder.ivCommentTxt.setVisibility(View.VISIBLE);
        }

        holder.tvLikeCount.setText("" + data.get(position).getTotalLikes());
        holder.tvCommentCount.setText("" + data.get(position).getTotalReplies());

        // The hand icon marks a comment the current user has liked; the plain like icon marks one
        // they have not.
        if (data.get(position).getIsLiked()) {
            holder.ivLikeUnlike.setImageResource(R.mipmap.hand_icon);
        } else {
            holder.ivLikeUnlike.setImageResource(R.mipmap.like);
        }

        holder.ivImgPreview.setTag(position);
        holder.ivImgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                Intent intent = new Intent(activity, FullImageActivity.class);
                intent.putExtra("type", "cover");
                intent.putExtra("url", data.get(pos).getComment_image());
                activity.startActivity(intent);
            }
        });

        // Applies the like optimistically: the model, icon and count change before the request is
        // sent. Example: a liked comment with 4 likes becomes unliked with 3, and status "0" is
        // sent. The tag 130 reply changes nothing more.
        holder.ivLikeUnlike.setTag(holder);
        holder.ivLikeUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                pos = holder.getAdapterPosition();
                if (data.get(pos).getIsLiked()) {
                    data.get(pos).setIsLiked(false);
                    holder.ivLikeUnlike.setImageResource(R.mipmap.like);
                    data.get(pos).setTotalLikes(data.get(pos).getTotalLikes() - 1);
                    holder.tvLikeCount.setText("" + data.get(pos).getTotalLikes());
                    serverRequestForLikeUnlikeOnComment("0", holder);
                } else {
                    data.get(pos).setTotalLikes(data.get(pos).getTotalLikes() + 1);
                    data.get(pos).setIsLiked(true);
                    holder.tvLikeCount.setText("" + data.get(pos).getTotalLikes());
                    holder.ivLikeUnlike.setImageResource(R.mipmap.hand_icon);
                    serverRequestForLikeUnlikeOnComment("1", holder);
                }
            }
        });

        // Opens the list of users who liked the comment, but only when the count is above zero. It
        // uses the position stored at bind time.
        holder.tvLikeCount.setTag(position);
        holder.tvLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = (int) v.getTag();
                if (data.get(pos).getTotalLikes() > 0) {
                    Intent intent = new Intent(activity, RiseOnCommentListActivity.class);
                    intent.putExtra("post_id", "" + data.get(pos).getCommentId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data.get(pos));
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("type", "comment");
                    activity.startActivity(intent);
                }
            }
        });

        holder.ivCommentTxt.setTag(holder);
        holder.ivImgPreviewEdit.setTag(holder);
        holder.tvEtComment.setTag(holder);
        // Opens this row's editor in reply mode. Edit mode and any picked image are cleared,
        // another row's open editor is hidden, and this row's editor is recorded as the open one.
        // The row's display part and the activity's bottom input are hidden while the editor is
        // shown.
        holder.ivCommentTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                pos = holder.getAdapterPosition();
                is_editable = false;
                select_file=null;
                if(layoutInput!=null){
                    layoutInput.setVisibility(View.GONE);
                }
                layoutInput=holder.llReplyComment;
                holder.rlEditImgPreview.setVisibility(View.GONE);
                holder.ivImgPreviewEdit.setImageResource(0);
                holder.tvEtComment.setText("");
                holder.llReplyComment.setVisibility(View.VISIBLE);
                if (activity instanceof CommentsListActivity) {
                    ((CommentsListActivity) activity).showHideBottomLayout(false);
                }
                holder.rlMain.setVisibility(View.GONE);
                Common.hideKeyboard(activity);
            }
        });

        // Uses the holder captured from this bind to close the editor and restore the row and the
        // activity's bottom input. The picked image and delete_image are left as they are.
        holder.tvCancel.setTag(position);
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = (int) v.getTag();
                is_editable = false;
                holder.llReplyComment.setVisibility(View.GONE);
                if (activity instanceof CommentsListActivity) {
                    ((CommentsListActivity) activity).showHideBottomLayout(true);
                }
                holder.rlMain.setVisibility(View.VISIBLE);
            }
        });

        // Made unclickable to block a second launch. setOnClickListener makes it clickable again
        // on the next bind. The reply screen receives the comment, the post, both user ids and the
        // row position.
        holder.tvCommentCount.setTag(holder);
        holder.tvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                pos = holder.getAdapterPosition();
                holder.tvCommentCount.setClickable(false);
                Intent intent = new Intent(activity, CommentReplyListActivity.class);
                intent.putExtra("comment_id", "" + data.get(pos).getCommentId());
                intent.putExtra("post_id", "" + post_id);
                intent.putExtra("post_user_id", "" + post_user_id);
                intent.putExtra("comment_user_id", data.get(pos).getId().toString());
                intent.putExtra("pos", pos);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data.get(pos));
                intent.putExtra("bundle", bundle);
                activity.startActivity(intent);
            }
        });

        // With an existing picked file, the comment text may be empty; otherwise blank text only
        // shows a toast. is_editable chooses update or reply. Either way the editor closes at once
        // without waiting for the server's answer. pos is set first because both request builders
        // read it.
        holder.tvUpdate.setTag(holder);
        holder.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                pos = holder.getAdapterPosition();
                if (select_file != null && select_file.exists()) {
                    if (is_editable) {
                        serverRequestForEditCommentOnPost(holder.tvEtComment.getText().toString().trim(), holder);
                    } else {
                        serverRequestForDoCommentOnPost(holder.tvEtComment.getText().toString().trim(), holder);
                    }
                    holder.tvEtComment.setText("");
                    holder.llReplyComment.setVisibility(View.GONE);
                    if (activity instanceof CommentsListActivity) {
                        ((CommentsListActivity) activity).showHideBottomLayout(true);
                    }
                    holder.rlMain.setVisibility(View.VISIBLE);
                } else {
                    if (holder.tvEtComment.getText().toString().trim().length() == 0) {
                        Common.showToast(activity, activity.getString(R.string.please_enter_comments));
                    } else {
                        if (is_editable) {
                            serverRequestForEditCommentOnPost(holder.tvEtComment.getText().toString().trim(), holder);
                        } else {
                            serverRequestForDoCommentOnPost(holder.tvEtComment.getText().toString().trim(), holder);
                        }
                        holder.tvEtComment.setText("");
                        holder.llReplyComment.setVisibility(View.GONE);
                        if (activity instanceof CommentsListActivity) {
                            ((CommentsListActivity) activity).showHideBottomLayout(true);
                        }
                        holder.rlMain.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Tapping your own avatar sets the profile-routing flag and finishes this screen. Tapping
        // anyone else's opens their profile using the user id.
        holder.profileImage.setTag(position);
        holder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (userData.getData().getId().toString().equalsIgnoreCase(data.get(pos).getId().toString())) {
                    MiriNorApplication.setIsProfileRouted(true);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", data.get(pos).getId());
                    activity.startActivity(intent);
                }

            }
        });

        holder.tvUserName.setTag(position);
        holder.tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (userData.getData().getId().toString().equalsIgnoreCase(data.get(pos).getId().toString())) {
                    MiriNorApplication.setIsProfileRouted(true);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", data.get(pos).getId());
                    activity.startActivity(intent);
                }

            }
        });


        // Removes the image from the editor and sets delete_image to 1. An update then asks the
        // server to drop the stored image, and a reply attaches no file.
        holder.ivCrossImg.setTag(holder);
        holder.ivCrossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                int pos = holder.getAdapterPosition();
                delete_image = 1;
                select_file = null;
                holder.rlEditImgPreview.setVisibility(View.GONE);
                holder.ivImgPreviewEdit.setImageResource(0);
            }
        });

        // Passes the row's current position and holder to the activity's permission check.
        // setPosImage is where a chosen file comes back into the adapter.
        holder.ivCameraImg.setTag(holder);
        holder.ivCameraImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                int pos=holder.getAdapterPosition();
                commentsListActivity.checkImagePermission(pos,holder);
            }
        });

        holder.tvTime.setText(Common.getTime(data.get(position).getCommentAt(),activity));
        holder.rlMain.setTag(holder);
        // The comment's author gets the menu with Edit; the post's owner gets it without Edit.
        // Everyone else gets no menu. Returning false reports the long press as not consumed.
        holder.rlMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                pos=holder.getAdapterPosition();
                if(data.get(pos).getId().toString().equalsIgnoreCase(String.valueOf(userData.getData().getId()))){
                    showDialogForEditOrDeleteComment(holder,"all");
                }else if(post_user_id.equalsIgnoreCase(String.valueOf(userData.getData().getId()))){
                    showDialogForEditOrDeleteComment(holder,"no_edit");
                }
                return false;
            }
        });
    }

    /**
     * Sends the edited text and the delete_image flag, plus the picked file when one exists. The
     * new text is stored as the request's id so that onSuccess can write it into the row.
     * pendingRows keeps that row even if pos changes before the answer arrives.
     */
    private void serverRequestForEditCommentOnPost(String msg, ViewHolder holder) {

        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(133);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("comment_id", "" + data.get(pos).getCommentId());
        requestedServiceDataModel.putQurry("comment", "" + msg);
        requestedServiceDataModel.putQurry("delete_image", "" + delete_image);

        if (select_file != null && select_file.exists()) {
            requestedServiceDataModel.putFiles("image", select_file);
        }
        baseRequestData.setId(""+msg);
        pendingRows.put(baseRequestData, data.get(pos));
        baseRequestData.setApiType("update-comment");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * "all" shows every option and "no_edit" hides Edit. Any other value leaves the layout's own
     * visibility. Every action reads the shared pos that the long press set.
     */
    private void showDialogForEditOrDeleteComment(final ViewHolder viewHolder, String comment) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog_editcommentdropdown);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        if(comment.equalsIgnoreCase("all")){
            dialog.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ll_copy).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ll_cancel).setVisibility(View.VISIBLE);
        }else if(comment.equalsIgnoreCase("no_edit")){
            dialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
            dialog.findViewById(R.id.ll_copy).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ll_cancel).setVisibility(View.VISIBLE);
        }
        // Switches the row's editor to edit mode. It resets the picked file and delete_image,
        // shows the comment's existing image if there is one, and prefills the current text.
        dialog.findViewById(R.id.ll_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                is_editable=true;
                viewHolder.rlMain.setVisibility(View.GONE);
                if(layoutInput!=null){
                    layoutInput.setVisibility(View.GONE);
                }
                layoutInput=viewHolder.llReplyComment;
                viewHolder.llReplyComment.setVisibility(View.VISIBLE);
                select_file=null;
                delete_image = 0;
                if (data.get(pos).getComment_image() != null && !data.get(pos).getComment_image().equalsIgnoreCase("")) {
                    viewHolder.rlEditImgPreview.setVisibility(View.VISIBLE);
                   Glide.with(activity).load(Constant.imageBaseUrl + data.get(pos).getComment_image()).apply(requestOptionsPost).into(viewHolder.ivImgPreviewEdit);
                } else {
                    viewHolder.rlEditImgPreview.setVisibility(View.GONE);
                }
                Common.hideKeyboard(activity);
                viewHolder.tvEtComment.setText(data.get(pos).getComment());
            }
        });

        // Copies the text shown in the row, not the model's value, to the clipboard.
        dialog.findViewById(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(viewHolder.tvComment.getText());
                Common.showToast(activity,"Copied to clipboard");
                dialog.dismiss();
            }
        });

        // Asks for confirmation first. Yes closes the menu and deletes the comment at pos as it
        // stands when Yes is tapped; No does nothing.
        dialog.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.app_name));
                builder.setMessage("Are you sure you want to delete this comment?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        builder.setCancelable(true);
                        dialog.dismiss();
                        serverRequestForDeleteComment(pos);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });

        dialog.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends only the comment id under tag 132. The row object is recorded so onSuccess removes
     * exactly that comment.
     */
    private void serverRequestForDeleteComment(int pos) {

        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(132);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("comment_id", "" + data.get(pos).getCommentId());
        baseRequestData.setApiType("delete-comment");
        pendingRows.put(baseRequestData, data.get(pos));
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Posts a reply whose parent_id is the row's comment id. The file is attached only while
     * delete_image is 0. pendingRows records the parent row, whose reply count is raised on
     * success.
     */
    private void serverRequestForDoCommentOnPost(String msg, ViewHolder holder) {

        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(121);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("post_id", "" + post_id);
        requestedServiceDataModel.putQurry("comment", "" + msg);
        requestedServiceDataModel.putQurry("parent_id", "" + data.get(pos).getCommentId());

        if (select_file != null && select_file.exists() && delete_image == 0) {
            requestedServiceDataModel.putFiles("image", select_file);
        }
        baseRequestData.setViewHolder(holder);
        baseRequestData.setApiType("comment-reply-on-post");
        pendingRows.put(baseRequestData, data.get(pos));
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Sends under tag 130 without a progress indicator and without a pendingRows entry. The UI was
     * already updated by the click handler.
     */
    private void serverRequestForLikeUnlikeOnComment(String status, ViewHolder holder) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(130);
        baseRequestData.setServiceType(2);

        baseRequestData.setViewHolder(holder);
        requestedServiceDataModel.putQurry("comment_id", "" + data.get(pos).getCommentId());
        requestedServiceDataModel.putQurry("status", "" + status);
        baseRequestData.setApiType("raise-on-comment");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Dispatches by the tag set when the request was built. Tags 121, 132 and 133 take their row
     * from pendingRows, which removes the entry. Tag 130 needs nothing further.
     */
    @Override
    public void onSuccess(String server_response, String message, BaseRequestData baseRequestData) throws JSONException {
        switch (baseRequestData.getTag()) {
            case 121:
                // Example: replying to a comment with 2 replies shows 3 after the list is
                // refreshed.
                CommentsList.Datum replied = pendingRows.remove(baseRequestData);
                replied.setTotalReplies(replied.getTotalReplies()+1);
                notifyDataSetChanged();
                break;
            case 130:
                break;
            case 132:
                // Broadcasts "delete_comment" with the post id and position so other screens can
                // update the post. This happens only when a real position was passed in.
                if(post_pos!=-1) {
                    Intent intent = new Intent("delete_comment");
                    intent.putExtra("post_id",post_id);
                    intent.putExtra("post_pos", post_pos);
                    activity.sendBroadcast(intent);
                }
                Common.showToast(activity, message);
                // Removes the row that was long-pressed when the delete was sent.
                data.remove(pendingRows.remove(baseRequestData));
                notifyDataSetChanged();
                break;
            case 133:
                // Resets the editor state, writes the new text into the edited row, then reloads
                // the comments through the activity.
                select_file = null;
                delete_image = 0;
                is_editable = false;
                pendingRows.remove(baseRequestData).setComment(baseRequestData.getId());
                commentsListActivity.getPostComments();
                break;
        }
    }

    /**
     * Drops the pending row so the entry does not stay in the map, and shows the server's message.
     * An optimistic like change is not reverted.
     */
    @Override
    public void onFailure(String server_response, String message, BaseRequestData baseRequestData) {
        pendingRows.remove(baseRequestData);
        Common.showToast(activity, message);
    }

    /**
     * Nothing is handled when there is no network, so any optimistic change already shown stays.
     */
    @Override
    public void onNoNetwork(String message, BaseRequestData req_tag) {

    }

    /**
     * Fields are package-private so the binder class in this package can assign them. Inner and
     * non-static, so it belongs to one adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.profile_image)
        CircleImageView profileImage;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_comment)
        TextView tvComment;
        @Bind(R.id.iv_img_preview)
        ImageView ivImgPreview;
        @Bind(R.id.ll_header)
        LinearLayout llHeader;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_like_unlike)
        ImageView ivLikeUnlike;
        @Bind(R.id.tv_like_count)
        TextView tvLikeCount;
        @Bind(R.id.ll_like)
        LinearLayout llLike;
        @Bind(R.id.iv_comment_txt)
        ImageView ivCommentTxt;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.ll_comment)
        LinearLayout llComment;
        @Bind(R.id.rl_main)
        RelativeLayout rlMain;
        @Bind(R.id.iv_user_comment_img)
        CircleImageView ivUserCommentImg;
        @Bind(R.id.tv_et_comment)
        EditText tvEtComment;
        @Bind(R.id.iv_img_preview_edit)
        ImageView ivImgPreviewEdit;
        @Bind(R.id.iv_cross_img)
        ImageView ivCrossImg;
        @Bind(R.id.rl_edit_img_preview)
        RelativeLayout rlEditImgPreview;
        @Bind(R.id.iv_camera_img)
        ImageView ivCameraImg;
        @Bind(R.id.rl_img_comment)
        RelativeLayout rlImgComment;
        @Bind(R.id.tv_cancel)
        TextView tvCancel;
        @Bind(R.id.tv_update)
        TextView tvUpdate;
        @Bind(R.id.ll_reply_comment)
        LinearLayout llReplyComment;


        /**
         * ButterKnife.bind fills every annotated field from the row view before the holder is
         * used.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Entry point for a picked image: it becomes the editor's file and delete_image returns to 0.
     * Example: after the cross sets the flag to 1, picking a new image makes a reply attach it
     * again. The preview is shown and loaded from the local file.
     */
    public void setPosImage(File select_file, int pos,ViewHolder holder) {
        this.select_file=select_file;
        this.delete_image=0;
        holder.rlEditImgPreview.setVisibility(View.VISIBLE);
        Picasso.with(activity).load(select_file).into(holder.ivImgPreviewEdit);
    }

}
