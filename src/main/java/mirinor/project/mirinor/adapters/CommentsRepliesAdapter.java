/*
 * Shows the replies under one comment as a RecyclerView list, where each row can be liked, copied,
 * deleted or edited in place with an optional image. onBindViewHolder fills a row from the data
 * list and wires its listeners. The listeners change the list entry at once and send requests
 * through RequestedServiceDataModel, whose answers come back to onSuccess under numeric tags: 130
 * for a like, 133 for an edit and 132 for a delete. The fields pos, select_file and delete_image
 * are shared by all rows: a long press or an update click sets pos, and the later edit or delete
 * request and its success handler read it.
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
import android.view.WindowManager;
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
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.CircleTransform;
import mirinor.project.mirinor.activity.CommentReplyListActivity;
import mirinor.project.mirinor.activity.FullImageActivity;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.activity.RiseOnCommentReplyListActivity;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.CommentReplyList;
import mirinor.project.mirinor.modal.CommentsList;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

public class CommentsRepliesAdapter extends RecyclerView.Adapter<CommentsRepliesAdapter.ViewHolder> implements ResponseDelegate {
    /**
     * Image picked for the edit in progress, or null when there is none. It is attached as the
     * "image" file part only if the file still exists on disk when the update is sent.
     */
    private File select_file = null;
    /**
     * Holds 0 or 1 and is sent as the delete_image value with every update request.
     */
    private int delete_image = 0;
    private Activity activity;
    private List<CommentReplyList.Datum> data;
    private RequestedServiceDataModel requestedServiceDataModel;
    private String post_id;
    /**
     * pos is the row that the open dialog, the editor and the pending edit or delete act on.
     * comment_pos is only passed on in the delete broadcast.
     */
    private int pos, comment_pos;
    private String post_user_id;
    /**
     * Only sent, as a string, in the delete broadcast; the requests use each reply's own
     * getCommentId instead.
     */
    private int comment_id;
    /**
     * On a long press, datum's id is compared with the signed-in user's id, and a match grants the
     * copy and delete options for any reply.
     */
    private CommentsList.Datum datum;
    private CommentReplyListActivity commentReplyListActivity;
    /**
     * The signed-in user, parsed once from the "userData" preference. Every bind dereferences it,
     * so the preference must hold a valid user before the adapter is built.
     */
    private final UserData userData;
    private final RequestOptions requestOptionsUser,requestOptionsPost;

    public CommentsRepliesAdapter(Activity activity, List<CommentReplyList.Datum> data, String post_user_id, int comment_pos, int comment_id, CommentsList.Datum datum, CommentReplyListActivity commentReplyListActivity) {
        this.activity = activity;
        this.data = data;
        this.post_id = post_id;
        this.comment_pos = comment_pos;
        this.post_user_id = post_user_id;
        this.comment_id = comment_id;
        this.datum = datum;
        this.commentReplyListActivity = commentReplyListActivity;

        String pref = Common.getPreferences(activity, "userData");
        userData = new Gson().fromJson(pref, UserData.class);


        // Both option sets show a placeholder while loading and on error, and turn off Glide's
        // memory and disk caches, so each load goes to the network.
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
        // The row is inflated without a parent; the holder's constructor then binds the row's
        // views through ButterKnife.
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_comment_replies, null);
        ViewHolder gvh = new ViewHolder(v);
        return gvh;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // A null or empty picture name falls back to the placeholder. Otherwise the name is
        // appended to Constant.imageBaseUrl (for example, "a.jpg" becomes imageBaseUrl + "a.jpg")
        // and the image is cropped to a circle.
        if (data.get(position).getProfilePicture() != null && !data.get(position).getProfilePicture().equalsIgnoreCase("")) {
            Picasso.with(activity).load(Constant.imageBaseUrl + data.get(position).getProfilePicture())
                    .placeholder(R.mipmap.userplaceicon)
                    .transform(new CircleTransform())
                    .into(holder.profileImage);
        } else {
            holder.profileImage.setImageResource(R.mipmap.userplaceicon);
        }

        // The editor's avatar shows the signed-in user rather than the reply's author, since only
        // a user's own replies offer the edit option.
        if (userData.getData().getProfilePicture() != null && !userData.getData().getProfilePicture().equalsIgnoreCase("")) {

            Picasso.with(activity)
                    .load(Constant.imageBaseUrl + userData.getData().getProfilePicture())
                    .placeholder(R.mipmap.userplaceicon)
                    .transform(new CircleTransform())
                    .into(holder.ivUserCommentImg);
        } else {

            holder.ivUserCommentImg.setImageResource(R.mipmap.userplaceicon);
        }
        // The same image is loaded into both the read-only preview and the editor preview, so
        // opening the editor later only has to change visibility.
        if (data.get(position).getComment_image() != null && !data.get(position).getComment_image().equalsIgnoreCase("")) {
            holder.ivImgPreview.setVisibility(View.VISIBLE);

            Glide.with(activity).load(Constant.imageBaseUrl + data.get(position).getComment_image()).apply(requestOptionsPost).into(holder.ivImgPreview);
            Glide.with(activity).load(Constant.imageBaseUrl + data.get(position).getComment_image()).apply(requestOptionsPost).into(holder.ivImgPreviewEdit);

        } else {
            holder.ivImgPreview.setVisibility(View.GONE);
        }

        holder.tvUserName.setText(data.get(position).getActivatedMatecode() + "");
        holder.tvComment.setText(data.get(position).getComment());

        // The click reads the position from the tag, which is the position at bind time. It passes
        // the image name, not the full URL, to the full-size viewer.
        holder.ivImgPreview.setTag(position);
        holder.ivImgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                Intent intent = new Intent(activity, FullImageActivity.class);
                intent.putExtra("type", "cover");
                intent.putExtra("url", data.get(position).getComment_image());
                activity.startActivity(intent);
            }
        });

        holder.profileImage.setTag(position);
        holder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // For the user's own reply, this opens HomeActivity with type "profile"; for
                // anyone else's, it opens that user's profile with their id. The ids are compared
                // as strings, ignoring case.
                if (userData.getData().getId().toString().equalsIgnoreCase(data.get(position).getId().toString())) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("type", "profile");
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", data.get(position).getId());
                    activity.startActivity(intent);
                }
            }
        });

        holder.tvUserName.setTag(position);
        // Uses the same routing as the avatar click, based on the bind-time position in the tag.
        holder.tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                if (userData.getData().getId().toString().equalsIgnoreCase(data.get(position).getId().toString())) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("type", "profile");
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", data.get(position).getId());
                    activity.startActivity(intent);
                }
            }
        });

        holder.tvLikeCount.setText(data.get(position).getTotalLikes() + "");
        if (data.get(position).getIsLiked()) {
            holder.ivLikeUnlike.setImageResource(R.mipmap.hand_icon);
        } else {
            holder.ivLikeUnlike.setImageResource(R.mipmap.like);
        }
        // This listener gets the holder from the tag and reads its adapter position at click time,
        // instead of the position from bind time.
        holder.ivLikeUnlike.setTag(holder);
        holder.ivLikeUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder = (ViewHolder) view.getTag();
                int adapterPosition = holder.getAdapterPosition();
                // The row changes before the server answers. For example, a reply with 3 likes
                // that is not yet liked becomes liked with 4 and sends status "1"; tapping again
                // drops it back to 3 and sends "0".
                if (data.get(adapterPosition).getIsLiked()) {
                    holder.ivLikeUnlike.setImageResource(R.mipmap.like);
                    data.get(adapterPosition).setIsLiked(false);
                    data.get(adapterPosition).setTotalLikes(data.get(adapterPosition).getTotalLikes() - 1);
                    holder.tvLikeCount.setText(data.get(adapterPosition).getTotalLikes() + "");
                    serverRequestForLikeUnlikeOnComment("0", holder, adapterPosition);
                } else {
                    holder.ivLikeUnlike.setImageResource(R.mipmap.hand_icon);
                    data.get(adapterPosition).setTotalLikes(data.get(adapterPosition).getTotalLikes() + 1);
                    holder.tvLikeCount.setText(data.get(adapterPosition).getTotalLikes() + "");
                    data.get(adapterPosition).setIsLiked(true);
                    serverRequestForLikeUnlikeOnComment("1", holder, adapterPosition);
                }
            }
        });

        holder.tvLikeCount.setTag(position);
        holder.tvLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // Only a count above 0 opens the list of likers. The reply's comment id is sent as
                // "post_id", and the whole entry is put into the bundle, so the cast to
                // Serializable has to hold for this list's element type.
                if (data.get(position).getTotalLikes() > 0) {
                    Intent intent = new Intent(activity, RiseOnCommentReplyListActivity.class);
                    intent.putExtra("post_id", data.get(position).getCommentId() + "");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) data.get(position));
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("type", "comment_reply");
                    activity.startActivity(intent);
                }
            }
        });

        // Common.getTime may throw on a time it cannot handle; the error is logged, and the time
        // view keeps its previous text.
        try {
            holder.tvTime.setText(Common.getTime(data.get(position).getCommentAt(), activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.llHeader.setTag(holder);
        holder.llHeader.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ViewHolder holder = (ViewHolder) view.getTag();
                // Stores this row in the shared pos, which the dialog's edit and delete actions
                // read later. The reply's author gets the "all" options. A user matching
                // post_user_id, or matching datum's id, gets copy and delete without edit. Anyone
                // else gets no dialog.
                pos = holder.getAdapterPosition();
                if (data.get(pos).getId().toString().equalsIgnoreCase(String.valueOf(userData.getData().getId()))) {
                    showDialogForEditOrDeleteComment(holder, "all");
                } else if (post_user_id.equalsIgnoreCase(String.valueOf(userData.getData().getId()))) {
                    showDialogForEditOrDeleteComment(holder, "no_edit");
                } else if (datum.getId().toString().equalsIgnoreCase(String.valueOf(userData.getData().getId()))) {
                    showDialogForEditOrDeleteComment(holder, "no_edit");
                }

                // Returning false reports the long press as not consumed.
                return false;
            }
        });


        holder.tvCancel.setTag(position);
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = (int) view.getTag();
                // A cancelled edit drops its picked image and pending removal.
                select_file = null;
                delete_image = 0;
                // Swaps the editor back out for the normal row display.
                holder.llReplyComment.setVisibility(View.GONE);
                holder.rlMain.setVisibility(View.VISIBLE);
            }
        });

        holder.tvUpdate.setTag(holder);
        holder.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder = (ViewHolder) view.getTag();
                // pos is reset from the current adapter position, so it points at this row even if
                // a long press on another row changed it in the meantime.
                pos = holder.getAdapterPosition();
                // With a picked image that still exists, the update is sent even if the text is
                // empty. Without one, blank text is refused with a toast. In both send paths the
                // editor closes at once, before the server replies.
                if (select_file != null && select_file.exists()) {
                    serverRequestForEditCommentOnPost(holder.tvEtComment.getText().toString().trim(), holder);
                    holder.tvEtComment.setText("");
                    holder.llReplyComment.setVisibility(View.GONE);
                    holder.rlMain.setVisibility(View.VISIBLE);
                } else {
                    if (holder.tvEtComment.getText().toString().trim().length() == 0) {
                        Common.showToast(activity, activity.getString(R.string.please_enter_comments));
                    } else {
                        serverRequestForEditCommentOnPost(holder.tvEtComment.getText().toString().trim(), holder);
                        holder.tvEtComment.setText("");
                        holder.llReplyComment.setVisibility(View.GONE);
                        holder.rlMain.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        holder.ivCrossImg.setTag(holder);
        holder.ivCrossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder = (ViewHolder) view.getTag();
                int position = holder.getAdapterPosition();
                // The flag is sent as delete_image=1 on the next update. It resets to 0 after
                // success, when a new image is picked or when an edit is opened or cancelled.
                delete_image = 1;
                select_file = null;
                // Only the editor preview is cleared; the row's main preview keeps the old image
                // until the activity reloads the comments after a successful update.
                holder.ivImgPreviewEdit.setImageResource(0);
            }
        });

        holder.ivCameraImg.setTag(holder);
        holder.ivCameraImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder = (ViewHolder) view.getTag();
                int position = holder.getAdapterPosition();
                // The activity handles permission and picking, and receives this row's current
                // adapter position and its holder.
                commentReplyListActivity.checkImagePermission(position, holder);
            }
        });
    }

    private void serverRequestForLikeUnlikeOnComment(String status, ViewHolder holder, int position) {
        // Each call builds a new request model, which replaces the field. The request is sent with
        // is_reply "1" and runs without a progress bar.
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(130);
        baseRequestData.setServiceType(2);
        baseRequestData.setViewHolder(holder);
        requestedServiceDataModel.putQurry("comment_id", data.get(position).getCommentId() + "");
        requestedServiceDataModel.putQurry("status", status + "");
        requestedServiceDataModel.putQurry("is_reply", "1");
        baseRequestData.setApiType("raise-on-comment");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }

    private void serverRequestForEditCommentOnPost(String comment, ViewHolder holder) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(133);
        baseRequestData.setServiceType(2);
        // Reads the shared pos, so pos must already point at the edited row, as the update click
        // ensures just before calling this.
        requestedServiceDataModel.putQurry("comment_id", data.get(pos).getCommentId() + "");
        requestedServiceDataModel.putQurry("comment", comment + "");
        requestedServiceDataModel.putQurry("delete_image", delete_image + "");
        if (select_file != null && select_file.exists()) {
            requestedServiceDataModel.putFiles("image", select_file);
        }

        // The new text is carried on the request's id, so onSuccess can store it in the list entry
        // without parsing the response.
        baseRequestData.setId(comment);
        baseRequestData.setApiType("update-comment");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    private void showDialogForEditOrDeleteComment(ViewHolder holder, String type) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog_editcommentdropdown);
        // The dialog is shown first, and then its four rows are shown or hidden by type. A type
        // other than "all" or "no_edit" leaves the rows as the layout defines them.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        if (type.equalsIgnoreCase("all")) {
            dialog.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ll_copy).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ll_cancel).setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase("no_edit")) {
            dialog.findViewById(R.id.ll_edit).setVisibility(View.GONE);
            dialog.findViewById(R.id.ll_copy).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.ll_cancel).setVisibility(View.VISIBLE);
        }


        dialog.findViewById(R.id.ll_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                holder.rlMain.setVisibility(View.GONE);
                holder.llReplyComment.setVisibility(View.VISIBLE);
                // Opening the editor discards any earlier picked image or pending removal, and
                // fills the text from the reply at pos. It shows the image preview only when that
                // reply has an image.
                delete_image = 0;
                select_file = null;
                holder.tvEtComment.setText(data.get(pos).getComment());
                if (data.get(pos).getComment_image() != null && !data.get(pos).getComment_image().equalsIgnoreCase("")) {
                    holder.rlEditImgPreview.setVisibility(View.VISIBLE);
                } else {
                    holder.rlEditImgPreview.setVisibility(View.GONE);
                }
            }
        });

        dialog.findViewById(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text currently shown in the row, not the text stored in the list
                // entry.
                clipboard.setText(holder.tvComment.getText());
                Common.showToast(activity, "Copied to clipboard");
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.app_name));
                builder.setMessage("Are you sure you want to delete this comment?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        builder.setCancelable(true);
                        dialog.dismiss();
                        // Deletes the reply at pos as it stands when Yes is pressed. The list
                        // entry itself is removed only later, in onSuccess.
                        serverRequestForDeleteComment(pos);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.show();
            }
        });

        dialog.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    private void serverRequestForDeleteComment(int pos) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // Tag 132 routes the answer to the delete branch of onSuccess.
        baseRequestData.setTag(132);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("comment_id", data.get(pos).getCommentId() + "");
        baseRequestData.setApiType("delete-comment");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onSuccess(String response, String message, BaseRequestData baseRequestData) throws JSONException {

        // Dispatches on the tag set when the request was built. Tag 130 (like) has no case here,
        // so its answers change nothing.
        switch (baseRequestData.getTag()) {
            case 132:
                // Tells the replies and comments screens to lower the comment's reply count.
                Intent intent = new Intent("delete_comment_replies");
                intent.putExtra("comment_id", comment_id + "");
                intent.putExtra("comment_pos", comment_pos);
                activity.sendBroadcast(intent);
                Common.showToast(activity, message);
                data.remove(pos);
                // notifyDataSetChanged rebinds the rows, which also refreshes the bind-time
                // positions stored in the view tags after the removal.
                notifyDataSetChanged();
                break;

            case 133:
                // Clears the edit state, stores the sent text in the entry at pos, and then asks
                // the activity to reload the comments.
                select_file = null;
                delete_image = 0;
                data.get(pos).setComment(baseRequestData.getId());
                commentReplyListActivity.getPostComments();
                break;
        }
    }

    @Override
    public void onFailure(String response, String message, BaseRequestData baseRequestData) {

    }

    /**
     * The body is empty, so nothing in this adapter reacts when there is no network.
     */
    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
    }

    /**
     * Stores the picked file for the next update, cancels any pending image removal, and shows the
     * file in the given row's editor preview.
     */
    public void setPosImage(File file, int pos, ViewHolder holder) {
        select_file = file;
        delete_image = 0;
        holder.rlEditImgPreview.setVisibility(View.VISIBLE);
        Picasso.with(activity).load(file).into(holder.ivImgPreviewEdit);
    }
}
