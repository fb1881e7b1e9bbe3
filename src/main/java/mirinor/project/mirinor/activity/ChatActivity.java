/*
 * Runs a one-to-one chat screen with a single other user whose id arrives as an intent extra.
 * Creation loads the other user's profile over REST, and only that response creates the adapter
 * and asks the socket for message history. After that, a broadcast receiver applies every socket
 * event to the shared chatModelList: history pages, new or incoming messages, read receipts and
 * block status. Photos, videos and audio recordings go through cropping, ffmpeg compression or the
 * recorder dialog, are uploaded over REST (tag 151), and their returned file paths are then sent
 * as a socket message. REST replies come back through onSuccess, onFailure and onNoNetwork, keyed
 * by the request tag.
 */
package mirinor.project.mirinor.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.transition.TransitionManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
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

import com.bumptech.glide.request.RequestOptions;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.michael.easydialog.EasyDialog;
import com.skyfishjy.library.RippleBackground;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import mirinor.project.mirinor.Utlite.BitmapUtils;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.CameraUtils;
import mirinor.project.mirinor.Utlite.PickerHelper;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.adapters.ChatAdapter;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.chat_module.ChatModelList;
import mirinor.project.mirinor.chat_module.SingleChatModel;
import mirinor.project.mirinor.chat_module.Utility;
import mirinor.project.mirinor.customview.Opensans_SemiBoldText;
import mirinor.project.mirinor.modal.OtherUserDetail;
import mirinor.project.mirinor.modal.UserData;

/**
 * *****************************************************************************
 * Module Name: ChatActivity. <br>
 * Purpose: In this activity chat between two user. <br>
 * *****************************************************************************
 */
public class ChatActivity extends AppCompatActivity implements ResponseDelegate {

    /**
     * Set in onCreate from the "other_user_id" extra. The receiver compares each incoming
     * message's sender against it, and every socket request from this screen sends it.
     */
    public static String other_user_id;
    /**
     * True from onResume until onPause. While it is true, each incoming message from the other
     * user is marked read straight away. Otherwise the next onResume marks it read.
     */
    public static boolean is_show;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_name)
    Opensans_SemiBoldText tvName;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.iv_attachment)
    ImageView ivAttachment;
    @Bind(R.id.iv_send)
    ImageView ivSend;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.view_more)
    TextView viewMore;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    @Bind(R.id.tv_no_recent_chat)
    TextView tv_no_recent_chat;
    private Uri mImageUri;
    private ChatAdapter chatAdapter;
    private Uri videoUri;
    private int viewHeight;
    private long duration;
    /**
     * These codes go to startActivityForResult, and onActivityResult switches on the returned
     * code. Crop results arrive under Crop.REQUEST_CROP instead.
     */
    final int IMAGE_CAPTURE = 1, VIDEO_CAPTURE = 2, IMAGE_MEDIA_PICKER_GALLERY = 3, VIDEO_MEDIA_PICKER_GALLERY = 4;
    private PickerHelper pickerHelper;
    private File selectFile;
    Handler handler = new Handler();
    /**
     * Replaced by every REST call. Replies reach onSuccess through the tag set on the request: 108
     * loads the profile, 151 uploads a file and 152 deletes the chat.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Holds the messages in display order, oldest first once a page has been arranged. It stays
     * null until the first message or a non-empty history page arrives. The adapter is given this
     * object's data list each time it changes.
     */
    private ChatModelList chatModelList;
    /**
     * "0" asks for the newest page. Pressing view_more replaces it with the id of the first listed
     * message, so the next request fetches the messages before that one.
     */
    private String last_id = "0";
    private int requestCode;
    private File photofromCamera;
    private String other_user_name;
    private UserData userData;
    /**
     * One of "Image", "Video" or "Audio". It must be set before serverRequestForAddFileToServer,
     * because it is sent as content_type and read again in onSuccess tag 151 to decide whether to
     * measure a duration and which message type to send.
     */
    private String SELECT_TYPE;
    /**
     * A horizontal 0 to 100 progress dialog for video compression. It is built just before
     * executeCompressCommand, and the ffmpeg callbacks show, update and dismiss it.
     */
    private ProgressDialog defautProgress;
    private int lastProgress;
    private MediaPlayer mPlayer;
    private String fileName;
    TextView btn_save;
    private OtherUserDetail otherUserDetail;
    /**
     * The file a camera video is written to. It is saved in onSaveInstanceState so videoPickCamera
     * can still find it if the activity is recreated while the camera app is open.
     */
    private File mediaFile;
    TextView imageViewRecord;
    private LinearLayout linearLayoutRecorder;
    Chronometer chronometer;
    private MediaRecorder mRecorder;
    private FFmpeg ffmpeg;
    /**
     * Flips each time the record button is pressed. The timer and the save button reset the button
     * label, and the timer also sets this flag back to false.
     */
    private boolean is_record = false;
    /**
     * Receives chat socket events: new messages, message history, read status and block status.
     */
    private BroadcastReceiver chatBroadCastReceiver = new BroadcastReceiver() {
        // Handles every chat event the same way at the start and the end: a progress call first,
        // and at the end the empty-chat label is updated from chatModelList. In between, the
        // intent action selects exactly one branch, and each branch's "data" extra holds the
        // event's JSON.
        @Override
        public void onReceive(Context context, Intent intent) {
            mirinor.project.mirinor.Utlite.ProgressDialog.hideprogressbar();
            String action = intent.getAction();
            if (action.equalsIgnoreCase("com.risent.chat_multiuser_response")) {
                mirinor.project.mirinor.Utlite.ProgressDialog.hideprogressbar();
                Gson gson = new Gson();
                SingleChatModel singleChatModel = gson.fromJson(intent.getStringExtra("data"), SingleChatModel.class);
                // When messages are already loaded, a message whose id is already in the list is
                // ignored, so a repeated delivery cannot add a second copy.
                if (chatModelList != null) {
                    if (checkChatMsgExist(singleChatModel)) return;
                }
                if (chatModelList == null) {
                    chatModelList = new ChatModelList();
                    List<ChatModelList.Datum> datumList = new ArrayList<>();
                    datumList.add(singleChatModel.getData());
                    chatModelList.setData(datumList);
                } else
                    chatModelList.getData().add(singleChatModel.getData());

                if (chatAdapter != null) {
                    chatAdapter.setData(chatModelList.getData());
                    if (chatAdapter.getItemCount() > 0 && recyclerView != null) {
                        recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                }
                // Every added message and every history page ends by broadcasting
                // "get_chat_thread_again", so any receiver registered for that action can refresh.
                Intent sendBroadcastIntent = new Intent();
                sendBroadcastIntent.setAction("get_chat_thread_again");
                sendBroadcast(sendBroadcastIntent);
            } else if (action.equalsIgnoreCase("com.risenet.chat_message_history_response")) {
                // First page. It is parsed only when the "data" array is non-empty, so an empty
                // history leaves chatModelList null and the empty-chat label visible. A malformed
                // payload is logged and skipped in the same way.
                if (chatModelList == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(intent.getStringExtra("data"));
                        if (jsonObject.getJSONArray("data").length() > 0) {
                            Gson gson = new Gson();
                            chatModelList = gson.fromJson(intent.getStringExtra("data"), ChatModelList.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Later pages. The new page is reversed and inserted at index 0, ahead of the
                    // messages already shown. For example, page [9,8,7] becomes [7,8,9] and is
                    // placed in front of the existing [10,11].
                    Gson gson = new Gson();
                    ChatModelList chatModelList1 = gson.fromJson(intent.getStringExtra("data"), ChatModelList.class);
                    Collections.reverse(chatModelList1.getData());
                    chatModelList.getData().addAll(0, chatModelList1.getData());
                }
                if (viewMore != null) {
                    // The "view more" control is shown only while the server's total count exceeds
                    // the loaded count. For example, a total of 25 with 10 loaded shows it, while
                    // 25 of 25 hides it.
                    if (chatModelList != null && chatModelList.getTotalRecord() != null && chatModelList.getData() != null && chatModelList.getTotalRecord() > chatModelList.getData().size())
                        viewMore.setVisibility(View.VISIBLE);
                    else viewMore.setVisibility(View.GONE);

                }
                if (chatAdapter != null) {
                    // Only when the adapter is still empty (the first load) is the whole list
                    // reversed into display order. Later pages were already reversed before being
                    // inserted.
                    if (chatModelList != null && chatAdapter.getItemCount() == 0 && chatModelList.getTotalRecord() != null && chatModelList.getTotalRecord() > 0)
                        Collections.reverse(chatModelList.getData());

                    if (chatModelList != null && (chatModelList.getTotalRecord() == null || chatModelList.getTotalRecord() > 0)) {
                        chatAdapter.setData(chatModelList.getData());
                        // On the first page (last_id "0") the view scrolls to the newest message
                        // at the end. After an older page it scrolls to position 0, so the
                        // inserted messages are in view.
                        if (chatAdapter.getItemCount() > 0 && recyclerView != null && last_id.equalsIgnoreCase("0")) {
                            recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                        } else {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }
                }
                if (chatModelList != null) {
                    // Collects the ids of messages sent by the other user into a comma list,
                    // dropping the leading comma after the first append. For example, ids 5 then 7
                    // give ",5" → "5", then "5,7". When no such messages exist, nothing is
                    // emitted.
                    String ids = "";
                    for (int i = 0; i < chatModelList.getData().size(); i++) {
                        if (chatModelList.getData().get(i).getUserId().toString().equalsIgnoreCase(other_user_id)) {
                            ids = ids + "," + chatModelList.getData().get(i).getId().toString();
                            if (ids.startsWith(",")) {
                                ids = ids.substring(1, ids.length());
                            }
                        }
                    }
                    JSONObject obj = new JSONObject();
                    try {
                        if (!ids.equalsIgnoreCase("")) {
                            obj.put("msg_id", "" + ids);
                            obj.put("user_id", "" + userData.getData().getId().toString());
                            obj.put("other_user_id", other_user_id);
                            obj.put("read_status", "1");

                            ((MiriNorApplication) getApplication()).getSocket(ChatActivity.this)
                                    .emit("read_message_update", obj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Intent sendBroadcastIntent = new Intent();
                sendBroadcastIntent.setAction("get_chat_thread_again");
                sendBroadcast(sendBroadcastIntent);
            } else if (action.equalsIgnoreCase("com.risenet.chat_receive_response")) {
                String data = intent.getStringExtra("data");
                SingleChatModel chatModel = new Gson().fromJson(data, SingleChatModel.class);
                // Only messages from this conversation's user are shown and marked read here.
                if (!chatModel.getData().getUserId().toString().equalsIgnoreCase(other_user_id)) return;

                // Duplicate messages are dropped here as in the branch above. When no list exists
                // yet, one is started holding just this message.
                if (chatModelList != null) {
                    if (checkChatMsgExist(chatModel)) return;
                }
                if (chatModelList != null) {
                    if (chatModel.getData().getUserId().toString().equalsIgnoreCase(other_user_id)) {
                        chatModelList.getData().add(chatModel.getData());
                        if (chatAdapter != null) {
                            chatAdapter.setData(chatModelList.getData());
                            if (chatAdapter.getItemCount() > 0 && recyclerView != null)
                                recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    }
                } else {
                    chatModelList = new ChatModelList();
                    List<ChatModelList.Datum> datumList = new ArrayList<>();
                    datumList.add(chatModel.getData());
                    chatModelList.setData(datumList);
                    if (chatAdapter != null) {
                        chatAdapter.setData(chatModelList.getData());
                        if (chatAdapter.getItemCount() > 0 && recyclerView != null)
                            recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                }
                // Only while the screen is visible is the new message reported as read at once.
                // Otherwise onResume reports it, together with the other unread ones, when the
                // user returns.
                if (is_show) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("msg_id", "" + chatModel.getData().getId());
                        obj.put("user_id", "" + userData.getData().getId().toString());
                        obj.put("other_user_id", other_user_id);
                        obj.put("read_status", "1");

                        ((MiriNorApplication) getApplication()).getSocket(ChatActivity.this)
                                .emit("read_message_update", obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (action.equalsIgnoreCase("com.risenet.chat_thread_msg_read_more")) {
                // Applies a read receipt. msg_id holds either one id or a comma list, and every
                // listed message gets the received read_status. For example, "4,9" with status 1
                // updates the messages with ids 4 and 9, and then the adapter is refreshed.
                try {
                    JSONObject jsonObject = new JSONObject(intent.getStringExtra("data"));
                    String msg_id = jsonObject.getString("msg_id");
                    // getString throws when a key is missing, so an update lacking user_id or
                    // other_user_id falls into the catch and changes nothing.
                    jsonObject.getString("user_id");
                    jsonObject.getString("other_user_id");
                    String read_status = jsonObject.getString("read_status");
                    if (chatModelList != null && chatModelList.getData() != null) {
                        for (int i = 0; i < chatModelList.getData().size(); i++) {
                            if (msg_id.contains(",")) {
                                String[] ids = msg_id.split(",");
                                for (int j = 0; j < ids.length; j++) {
                                    if (ids[j].equalsIgnoreCase(chatModelList.getData().get(i).getId().toString())) {
                                        chatModelList.getData().get(i).setReadStatus(Integer.valueOf(read_status));

                                    }
                                }

                            } else {
                                if (chatModelList.getData().get(i).getId().toString().equalsIgnoreCase(msg_id)) {
                                    chatModelList.getData().get(i).setReadStatus(Integer.valueOf(read_status));
                                }
                            }
                        }
                        if (chatAdapter != null) {
                            chatAdapter.setData(chatModelList.getData());
                            if (chatAdapter.getItemCount() > 0 && recyclerView != null)
                                recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (action.equalsIgnoreCase("com.risenet.chat_thread_block_unblock_status")) {
                try {
                    JSONObject jsonObject = new JSONObject(intent.getStringExtra("data"));
                    String other_user_id_local = jsonObject.getString("other_user_id");
                    String status = jsonObject.getString("status");
                    String others_user_status = jsonObject.getString("other_user_status");
                    String is_mate = jsonObject.getString("is_mate");
                    // Kept in fields so the options dialog opened by iv_more can choose between
                    // hiding the block entry and labelling it block or unblock.
                    is_blocked = jsonObject.getString("is_blocked");
                    is_blocked_by_me = jsonObject.getString("is_blocked_by_me");
                    // Input is enabled only when the event concerns this conversation, status,
                    // other_user_status and is_mate are all "true", and both block flags are
                    // "false". Every other combination disables typing, send and attachment and
                    // sets the "You can't message" hint.
                    if (other_user_id_local.equalsIgnoreCase(other_user_id) || other_user_id_local.equalsIgnoreCase(String.valueOf(userData.getData().getId()))) {
                        if (status.equalsIgnoreCase("true")) {
                            if (others_user_status.equalsIgnoreCase("true")) {
                                if (is_mate.equalsIgnoreCase("true")) {
                                    if (is_blocked.equalsIgnoreCase("false")) {
                                        if (is_blocked_by_me.equalsIgnoreCase("false")) {
                                            etMessage.setEnabled(true);
                                            etMessage.setClickable(true);
                                            ivSend.setClickable(true);
                                            ivAttachment.setClickable(true);
                                            etMessage.setHint("");
                                            etMessage.setText("");
                                        } else {
                                            etMessage.setEnabled(false);
                                            etMessage.setClickable(false);
                                            ivSend.setClickable(false);
                                            ivAttachment.setClickable(false);
                                            etMessage.setHint("You can't message");
                                        }
                                    } else {
                                        etMessage.setEnabled(false);
                                        etMessage.setClickable(false);
                                        ivSend.setClickable(false);
                                        ivAttachment.setClickable(false);
                                        etMessage.setHint("You can't message");
                                    }
                                } else {
                                    etMessage.setEnabled(false);
                                    etMessage.setClickable(false);
                                    ivSend.setClickable(false);
                                    ivAttachment.setClickable(false);
                                    etMessage.setHint("You can't message");
                                }
                            } else {
                                etMessage.setEnabled(false);
                                etMessage.setClickable(false);
                                ivSend.setClickable(false);
                                ivAttachment.setClickable(false);
                                etMessage.setHint("You can't message");
                            }
                        } else {
                            etMessage.setEnabled(false);
                            etMessage.setClickable(false);
                            ivSend.setClickable(false);
                            ivAttachment.setClickable(false);
                            etMessage.setHint("You can't message");
                        }
                    } else {
                        etMessage.setEnabled(false);
                        etMessage.setClickable(false);
                        ivSend.setClickable(false);
                        ivAttachment.setClickable(false);
                        etMessage.setHint("You can't message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Runs after every branch: the empty-chat label is hidden when at least one message is
            // listed, and otherwise shown with empty text.
            if (chatModelList != null && chatModelList.getData()!=null && chatModelList.getData().size() != 0) {
                tv_no_recent_chat.setVisibility(View.GONE);
            } else {
                tv_no_recent_chat.setVisibility(View.VISIBLE);
                tv_no_recent_chat.setText("");
            }

        }
    };

    /**
     * Check chat Message is already exist in chat list or not.
     */
    private boolean checkChatMsgExist(SingleChatModel singleChatModel) {
        // A linear scan comparing message ids with equals. It assumes chatModelList is non-null,
        // which both callers check first.
        for (ChatModelList.Datum datum : chatModelList.getData()) {
            if (singleChatModel.getData().getId().equals(datum.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The latest block flags from the status event, held as the strings "true" or "false". They
     * stay null until the first event. The dialog compares them with "true".equalsIgnoreCase, so
     * null counts as not blocked.
     */
    private String is_blocked, is_blocked_by_me;

    /**
     * Mark the chat page as hidden and stop audio playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here makes incoming messages wait for onResume before being marked
        // read. Stopping the adapter's player keeps audio from continuing off screen.
        is_show = false;
        if (chatAdapter != null)
            chatAdapter.stopPlayer();
    }

    /**
     * To change status is user chat page is show or not and on Resume call chat read event and check block unblock status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before anything else, so messages that arrive during this method are
        // marked read at once. checkBlockStatus only emits a request, and its answer comes back as
        // the block status broadcast.
        is_show = true;
        checkBlockStatus();
        // Re-reports every message from the other user as read, covering messages that arrived
        // while the screen was paused.
        if (chatModelList != null && chatModelList.getData() != null && chatModelList.getData().size() > 0) {
            String ids = "";
            for (int i = 0; i < chatModelList.getData().size(); i++) {
                if (chatModelList.getData().get(i).getUserId().toString().equalsIgnoreCase(other_user_id)) {
                    ids = ids + "," + chatModelList.getData().get(i).getId().toString();
                    if (ids.startsWith(",")) {
                        ids = ids.substring(1, ids.length());
                    }
                }
            }
            JSONObject obj = new JSONObject();
            try {
                if (!ids.equalsIgnoreCase("")) {
                    obj.put("msg_id", "" + ids);
                    obj.put("user_id", "" + userData.getData().getId().toString());
                    obj.put("other_user_id", other_user_id);
                    obj.put("read_status", "1");

                    ((MiriNorApplication) getApplication()).getSocket(ChatActivity.this)
                            .emit("read_message_update", obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification posted with id 1, since the conversation is now on screen.
        mNotificationManager.cancel(1);
    }

    /**
     * Bind views, read the intent extras and register the chat receiver.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Runs ChatActivity$$ViewBinder. This must happen before any bound field is used,
        // including the recyclerView setup below.
        ButterKnife.bind(this);
        String userdata = Common.getPreferences(this, "userData");
        Gson gson = new Gson();
        // The signed-in user comes from the "userData" preference JSON. Later requests call
        // userData.getData().getId() without checking it.
        userData = gson.fromJson(userdata, UserData.class);

        other_user_id = getIntent().getStringExtra("other_user_id");

        pickerHelper = PickerHelper.with(this, this);
        // Restores the camera output paths saved in onSaveInstanceState, so a capture result can
        // still be read after the activity is recreated.
        if (savedInstanceState != null && savedInstanceState.getString("photofromCamera") != null) {
            photofromCamera = new File(savedInstanceState.getString("photofromCamera"));
        }
        if (savedInstanceState != null && savedInstanceState.getString("mediaFile") != null) {
            mediaFile = new File(savedInstanceState.getString("mediaFile"));
        }
        // Message history is not requested here: the profile reply (tag 108) creates the adapter
        // and then calls getMessageHistory, so history always has an adapter to fill.
        getUserProfile();
        loadFfmpeg();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        final IntentFilter intentFilter = new IntentFilter("com.risenet.chat_message_history_response");
        intentFilter.addAction("com.risent.chat_multiuser_response");
        intentFilter.addAction("com.risenet.chat_receive_response");
        intentFilter.addAction("com.risenet.chat_thread_msg_read_more");
        intentFilter.addAction("com.risenet.chat_thread_block_unblock_status");


        // Registered here and unregistered only in onDestroy, so events keep updating the list
        // while the activity is paused.
        registerReceiver(chatBroadCastReceiver, intentFilter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the paths that have been set. The bundle keys match the ones onCreate reads
        // back.
        if (photofromCamera != null) {
            outState.putString("photofromCamera", photofromCamera.getAbsolutePath());
        }
        if (mediaFile != null) {
            outState.putString("mediaFile", mediaFile.getAbsolutePath());
        }
    }

    /**
     * Call server to get other user information and show detail to chat top Side.
     */
    private void getUserProfile() {
        // Requests the other user's profile with tag 108. The device type and the current Firebase
        // messaging token are sent along with the user id.
        requestedServiceDataModel = new RequestedServiceDataModel(this, ChatActivity.this);
        BaseRequestData mBaseRequestData = new BaseRequestData();
        mBaseRequestData.setTag(108);
        mBaseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("user_id", "" + other_user_id);
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        requestedServiceDataModel.putQurry("device_token", "" + FirebaseInstanceId.getInstance().getToken());
        mBaseRequestData.setApiType("get-other-profile");
        requestedServiceDataModel.setBaseRequestData(mBaseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Get message history with pagination
     */
    private void getMessageHistory() {
        // Asks the socket for up to 10 messages before last_id. The progress shown here is hidden
        // at the start of whichever chat broadcast arrives next.
        mirinor.project.mirinor.Utlite.ProgressDialog.showProgress(ChatActivity.this);
        try {
            JSONObject object = new JSONObject();
            object.put("last_id", last_id);
            object.put("type", "before");
            object.put("other_user_id", other_user_id);
            object.put("user_id", "" + userData.getData().getId());
            object.put("limit", "10");
            ((MiriNorApplication) getApplication()).getSocket(ChatActivity.this)
                    .emit("get_message_history", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preset click listener to every click event.
     */
    @OnClick({R.id.iv_attachment, R.id.iv_back, R.id.iv_send, R.id.view_more, R.id.iv_more})
    public void onClick(View view) {
        // Handles the five views wired by the binder. Send accepts only text that is non-empty
        // after trimming, and shows a toast otherwise.
        switch (view.getId()) {
            case R.id.iv_attachment:
                Common.hideKeyboard(this);
                // Waits 500 ms after hiding the keyboard before anchoring the attachment popup to
                // the clicked view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(view);
                    }
                }, 500);

                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_send:
                if (etMessage.getText().toString().trim().length() > 0)
                    sendMessage("Text", "", "");

                else
                    Common.showToast(ChatActivity.this, getString(R.string.enter_msg_or_media));
                break;
            case R.id.view_more:
                // Uses the first listed message's id as the paging cursor. This control is visible
                // only when the list holds fewer messages than the server total.
                last_id = chatModelList.getData().get(0).getId().toString();
                getMessageHistory();
                break;
            case R.id.iv_more:
                showDialogForBlockNdChatDelete();
                break;
        }
    }

    /**
     * Show dialog for block and unblock and delete chat
     */
    private void showDialogForBlockNdChatDelete() {
        // A bottom-aligned, full-width dialog without background dimming, offering block or
        // unblock, delete chat and cancel.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_block);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        final TextView tvBlockUnblock = (TextView) dialog.findViewById(R.id.tv_block_unblock);
        TextView tvDelete = (TextView) dialog.findViewById(R.id.tv_delete_chat);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        // When is_blocked is "true" the block entry is hidden. Otherwise its label is "Unblock"
        // when is_blocked_by_me is "true" and "Block" in every other case, including null.
        if ("true".equalsIgnoreCase(is_blocked)) {
            tvBlockUnblock.setVisibility(View.GONE);
        } else {
            if ("true".equalsIgnoreCase(is_blocked_by_me)) {
                tvBlockUnblock.setText(getString(R.string.unblock));
            } else {
                tvBlockUnblock.setText(getString(R.string.block));
            }
            tvBlockUnblock.setVisibility(View.VISIBLE);
        }

        tvBlockUnblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Blocking asks for confirmation first, while unblocking emits the same toggle
                // event directly.
                if (!"true".equalsIgnoreCase(is_blocked_by_me)) {
                    showAlertForBlock("Are you sure you want to block this user?");
                } else {
                    userBlockUnblockEvent();
                }

            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                serverRequestForDeleteChat();

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Show alert for block user.
     *
     * @param name message shown in the alert.
     */
    private void showAlertForBlock(String name) {
        // Shows the given text with Yes and No buttons. Only Yes emits the block event, and No
        // simply closes the alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(name);

        String positiveText = "Yes";
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        userBlockUnblockEvent();
                    }
                });

        String negativeText = "No";
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.show();
    }

    /**
     * Call server api to delete chat.
     */
    private void serverRequestForDeleteChat() {
        // Deletes the conversation on the server with tag 152. The reply clears the local list in
        // onSuccess.
        requestedServiceDataModel = new RequestedServiceDataModel(this, ChatActivity.this);
        BaseRequestData mBaseRequestData = new BaseRequestData();
        mBaseRequestData.setTag(152);
        mBaseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("other_user_id", "" + other_user_id);
        requestedServiceDataModel.putQurry("user_id", "" + userData.getData().getId());
        mBaseRequestData.setApiType("user-delete-chat");
        requestedServiceDataModel.setBaseRequestData(mBaseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Call socket for user block and unblock.
     * Same socket for block and unblock.
     */
    private void userBlockUnblockEvent() {
        // One socket event serves both block and unblock. The progress shown here is hidden when
        // the next chat broadcast arrives.
        try {
            mirinor.project.mirinor.Utlite.ProgressDialog.showProgress(this);
            JSONObject object = new JSONObject();
            object.put("other_user_id", other_user_id);
            object.put("user_id", "" + userData.getData().getId());
            ((MiriNorApplication) getApplication()).getSocket(ChatActivity.this)
                    .emit("user_block_unblock", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call socket to check user block and unblock status.
     */
    private void checkBlockStatus() {
        // Asks the server for the block status of this pair. The reply arrives as the block status
        // broadcast, which enables or disables the input.
        try {

            JSONObject object = new JSONObject();
            object.put("other_user_id", other_user_id);
            object.put("user_id", "" + userData.getData().getId());
            ((MiriNorApplication) getApplication()).getSocket(ChatActivity.this)
                    .emit("check_user_status", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup attached to the view for sending photo, video and audio.
     */
    private void showDialog(final View view) {
        // Opens a popup above the attachment icon with camera, gallery and audio entries. Each
        // entry dismisses the popup after opening its own dialog.
        final int[] location = new int[2];
        View viewLayout = null;
        LayoutInflater inflater = LayoutInflater.from(ChatActivity.this);
        viewLayout = inflater.inflate(R.layout.chat_attachement_layout, null);

        final EasyDialog easyDialog = new EasyDialog(ChatActivity.this)
                .setLayout(viewLayout)
                .setBackgroundColor(getResources().getColor(R.color.transparent))
                .setLocationByAttachedView(view)
                .setGravity(EasyDialog.GRAVITY_TOP)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24);


        final View finalViewLayout = viewLayout;
        // A one-shot listener that records the popup layout's height after its first layout pass,
        // then removes itself so later passes do not overwrite viewHeight.
        viewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                finalViewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewHeight = finalViewLayout.getHeight();
            }
        });
        ivAttachment.getLocationOnScreen(location);

        easyDialog.setGravity(EasyDialog.GRAVITY_TOP).show();
        LinearLayout llCamera = (LinearLayout) viewLayout.findViewById(R.id.ll_camera);
        LinearLayout llAudio = (LinearLayout) viewLayout.findViewById(R.id.ll_gallery);
        LinearLayout llFile = (LinearLayout) viewLayout.findViewById(R.id.ll_music);
        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCameraDialog();
                easyDialog.dismiss();
            }
        });
        llAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGalleryDialog();
                easyDialog.dismiss();
            }
        });

        llFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any audio the adapter is playing before the recorder opens, so the
                // microphone recording does not overlap playback.
                if (chatAdapter != null && chatModelList != null && chatModelList.getData() != null && chatModelList.getData().size() > 0)
                    chatAdapter.stopPlayer();
                showAudioRecordDialog();
                easyDialog.dismiss();
            }
        });
    }

    /**
     * Show recorder layout for recording audio.
     */
    private void showAudioRecordDialog() {
        // Builds the recording dialog. The record button toggles between start and stop, play
        // toggles preview playback of the last recording, save uploads it, and dismissing the
        // dialog releases the player and the recorder. mPlayer is cleared here so each dialog
        // starts without a preview player.
        mPlayer = null;
        Dialog dialog = new Dialog(ChatActivity.this);
        dialog.setContentView(R.layout.audio_record_layout);
        dialog.setCanceledOnTouchOutside(false);
        linearLayoutRecorder = (LinearLayout) dialog.findViewById(R.id.linearLayoutRecorder);
        chronometer = (Chronometer) dialog.findViewById(R.id.chronometerTimer);
        chronometer.setBase(SystemClock.elapsedRealtime());
        imageViewRecord = (TextView) dialog.findViewById(R.id.tv_record);
        final RippleBackground background = (RippleBackground) dialog.findViewById(R.id.rippleBackground);

        btn_save = (TextView) dialog.findViewById(R.id.tv_save);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setEnabled(false);
        final TextView btn_play = (TextView) dialog.findViewById(R.id.tv_play);

        final Dialog finalDialog = dialog;
        final ChatActivity activity = this;
        imageViewRecord.setOnClickListener(v -> {
            // Stop path: resets the button and ripple, stops the recorder and enables save and
            // play for the finished file.
            if (is_record) {
                is_record = false;
                imageViewRecord.setTextColor(getResources().getColor(R.color.colorPrimary));
                imageViewRecord.setText("RECORD");
                background.stopRippleAnimation();
                prepareforStop();
                stopRecording(true);
                btn_save.setEnabled(true);
                btn_play.setEnabled(true);
                btn_save.setVisibility(View.VISIBLE);
            } else {
                // Start path: releases any preview player first, disables save and play, and
                // starts a new recording.
                if (mPlayer != null) {
                    mPlayer.release();
                }
                mPlayer = null;
                is_record = true;
                btn_save.setVisibility(View.VISIBLE);
                btn_save.setEnabled(false);
                btn_play.setEnabled(false);
                background.startRippleAnimation();
                prepareforRecording();
                startRecording();
                // startRecording leaves mRecorder null when prepare or start fails. In that case
                // the button stays in record mode and no timer is started.
                if (mRecorder == null) {
                    is_record = false;
                    background.stopRippleAnimation();
                    return;
                }
                // This recorder is captured so the timer below can tell whether it is still the
                // active one.
                final MediaRecorder startedRecorder = mRecorder;
                imageViewRecord.setTextColor(getResources().getColor(R.color.black_color));
                imageViewRecord.setText("STOP");
                // stop the recording automatically after 60 seconds
                Timer buttonTimer = new Timer();
                buttonTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The 60-second stop applies only if this same recorder is still
                                // running. For example, if the user stopped at 20 s and started
                                // again, the new recorder differs and the old timer does nothing.
                                if (mRecorder == null || mRecorder != startedRecorder) return;
                                is_record = false;
                                imageViewRecord.setTextColor(getResources().getColor(R.color.colorPrimary));
                                imageViewRecord.setText("RECORD");
                                background.stopRippleAnimation();
                                prepareforStop();
                                stopRecording(true);
                                btn_save.setEnabled(true);
                                btn_play.setEnabled(true);
                                btn_save.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }, 60000);

            }

        });
        // Stops any running recording, then uploads the file at fileName as "Audio". The upload
        // reply (tag 151) measures its duration and sends the message.
        btn_save.setOnClickListener(v -> {
            imageViewRecord.setTextColor(getResources().getColor(R.color.colorPrimary));
            imageViewRecord.setText("RECORD");
            background.stopRippleAnimation();
            prepareforStop();
            stopRecording(true);
            btn_save.setEnabled(true);
            btn_save.setVisibility(View.VISIBLE);
            selectFile = new File(fileName);
            SELECT_TYPE = "Audio";
            serverRequestForAddFileToServer(selectFile);
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = null;
            finalDialog.dismiss();
        });
        btn_play.setOnClickListener(v -> {

            // Pause path. A playing preview is paused together with the chronometer and ripple,
            // and the label returns to PLAY.
            if (mPlayer != null && mPlayer.isPlaying()) {
                chronometer.stop();
                if (mPlayer != null) {
                    mPlayer.pause();
                }
                btn_play.setText("PLAY");
                background.stopRippleAnimation();
            } else {
                selectFile = new File(fileName);
                SELECT_TYPE = "Audio";
                // The preview player is created lazily from the recorded file. If
                // MediaPlayer.create returns null, the method returns before changing the label.
                if (mPlayer == null) {
                    try {
                        mPlayer = MediaPlayer.create(activity, Uri.parse(selectFile.getAbsolutePath()));
                        if (mPlayer == null) {
                            return;
                        }
                        mPlayer.start();
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.start();
                        background.startRippleAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mPlayer.start();
                    chronometer.start();
                    background.startRippleAnimation();
                }
                btn_play.setText("PAUSE");
                // When playback ends, the label, chronometer and ripple are reset. The player
                // itself is kept, so the next PLAY restarts it.
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        btn_play.setText("PLAY");
                        chronometer.stop();
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        background.stopRippleAnimation();
                    }
                });
            }
        });

        // Closing the dialog in any way releases the player. A recording still in progress is
        // stopped and released without being uploaded.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mPlayer != null) {
                    mPlayer.release();
                    mPlayer = null;
                }
                if (mRecorder != null) {
                    imageViewRecord.setTextColor(getResources().getColor(R.color.colorPrimary));
                    imageViewRecord.setText("RECORD");
                    prepareforStop();
                    stopRecording(false);
                }
            }
        });
        dialog.show();
    }

    /**
     * Prepare ui for live recording.
     */

    private void prepareforRecording() {
        // Animates the recorder layout's change and keeps the record button visible.
        TransitionManager.beginDelayedTransition(linearLayoutRecorder);
        imageViewRecord.setVisibility(View.VISIBLE);
    }

    /**
     * Start audio recording for add audio
     */
    private void startRecording() {
        // Creates a new recorder for each recording, writing to a file named with the current time
        // in milliseconds inside an audio folder under external storage. The folder is created
        // when missing.
        mRecorder = new MediaRecorder();
        File folder = Environment.getExternalStorageDirectory();
        File file = new File(folder.getAbsolutePath() + "/risenet/audio");
        if (!file.exists()) {
            file.mkdirs();
        }
        fileName = folder.getAbsolutePath() + "/risenet/audio/" + String.valueOf(System.currentTimeMillis() + ".".trim() + "wav");
        Log.d("filename", fileName);
        selectFile = new File(fileName.trim());
        // The recorder is configured for the microphone, a THREE_GPP container and AAC at 163840
        // bits per second, with the output path set before prepare.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioEncodingBitRate(163840);

        mRecorder.setOutputFile(fileName.trim());
        try {
            // When prepare or start throws, the recorder is released and set to null, and the
            // method returns before the chronometer starts. The caller checks for this null.
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception ex) {

            ex.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            return;
        }
        // Resets the playback position, restarts the chronometer from zero and enables save for
        // the running recording.
        lastProgress = 0;
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setEnabled(true);
    }

    /**
     * Prepare UI for stop Recording.
     */
    final void prepareforStop() {
        // Animates the layout change and makes sure the record button is visible and enabled after
        // a stop.
        TransitionManager.beginDelayedTransition(linearLayoutRecorder);
        imageViewRecord.setVisibility(View.VISIBLE);
        imageViewRecord.setEnabled(true);
    }

    /**
     * Stop the running recording and reset the timer.
     */
    final void stopRecording(boolean saveFile) {
        // MediaRecorder.stop throws when it has no valid recording yet, for example when stopped
        // right after start. It is caught so that release and the reset still run.
        try {
            if (mRecorder != null) {
                mRecorder.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mRecorder != null) {
            mRecorder.release();
        }
        // Clearing mRecorder is what the 60-second timer and the dismiss listener check to know
        // that no recording is active.
        mRecorder = null;
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * Once posted, this runnable reposts itself through seekUpdation every 100 ms.
     */
    Runnable runnable = () -> seekUpdation();


    /**
     * Value updates.
     */
    private void seekUpdation() {
        // Copies the preview player's position into lastProgress when a player exists, then
        // schedules itself again 100 ms later.
        if (mPlayer != null)
            lastProgress = mPlayer.getCurrentPosition();
        mHandler.postDelayed(runnable, 100);
    }

    private Handler mHandler = new Handler();

    /**
     * Dialog for set gallery event.
     */
    private void showGalleryDialog() {
        // A three-row list dialog. Image opens a content chooser for images, Video opens a picker
        // for videos, and Cancel only closes the dialog. The request code passed matches the one
        // onActivityResult expects.
        AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
        ListView listView = new ListView(ChatActivity.this);
        String[] stringArray = new String[]{"  Image", "  Video", "  Cancel"};
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(ChatActivity.this, R.layout.spinner_simple_list_item, stringArray);
        listView.setAdapter(modeAdapter);
        builder.setView(listView);
        final Dialog dialog = builder.create();
        final ChatActivity activity = this;
        listView.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    dialog.dismiss();

                    Intent intent = new Intent();
                    requestCode = IMAGE_MEDIA_PICKER_GALLERY;
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    activity.startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image)), IMAGE_MEDIA_PICKER_GALLERY);
                    break;
                case 1:
                    dialog.dismiss();
                    Intent videoIntent = new Intent();
                    requestCode = VIDEO_MEDIA_PICKER_GALLERY;
                    videoIntent.setType("video/*");
                    videoIntent.setAction(Intent.ACTION_PICK);
                    activity.startActivityForResult(Intent.createChooser(videoIntent, getString(R.string.select_video)), VIDEO_MEDIA_PICKER_GALLERY);
                    break;
                case 2:
                    dialog.dismiss();
                    break;
            }
        });
        dialog.show();
    }

    /**
     * Show dialog for camera intent for capture image and video.
     */
    private void showCameraDialog() {
        // The camera dialog offers the same three rows. Image starts a photo capture into a
        // temporary file, and Video starts a video capture into a new timestamped .mp4 file.
        AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
        ListView listView = new ListView(ChatActivity.this);
        String[] stringArray = new String[]{"  Image", "  Video", "  Cancel"};
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(ChatActivity.this, R.layout.spinner_simple_list_item, stringArray);
        listView.setAdapter(modeAdapter);
        builder.setView(listView);
        final Dialog dialog = builder.create();
        final ChatActivity activity = this;
        listView.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    dialog.dismiss();
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {

                            requestCode = IMAGE_CAPTURE;
                            // The temporary file is created and then deleted, leaving a free path
                            // that is passed to the camera as EXTRA_OUTPUT. imagePickCamera later
                            // reads the photo from that path.
                            photofromCamera = CameraUtils.createTemporaryFile("picture", ".jpg");
                            photofromCamera.delete();
                        } catch (Exception e) {
                            Toast.makeText(ChatActivity.this, "Please check sd card", Toast.LENGTH_SHORT).show();
                        }
                        mImageUri = Uri.fromFile(photofromCamera);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                mImageUri);
                        activity.startActivityForResult(intent, IMAGE_CAPTURE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    dialog.dismiss();
                    requestCode = VIDEO_CAPTURE;
                    // The video goes into the public Pictures directory, which is created when
                    // missing. Its name uses a yyyyMMdd_HHmmss timestamp, so two captures within
                    // the same second share a name.
                    String fileurl3 = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).toString();

                    File mediaStorageDir3 = new File(fileurl3);

                    if (!mediaStorageDir3.exists()) {
                        mediaStorageDir3.mkdirs();
                    }

                    String fileName3 = "risenet-video-"
                            + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
                    mediaFile = new File(mediaStorageDir3, fileName3);

                    if (!mediaFile.exists()) {
                        try {
                            mediaFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    Log.i("captureVideo: ", mediaFile.getAbsolutePath());

                    videoUri = Uri.fromFile(mediaFile);

                    Intent intent1 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                    activity.startActivityForResult(intent1, VIDEO_CAPTURE);
                    break;
                case 2:
                    dialog.dismiss();
                    break;
            }
        });
        dialog.show();
    }

    /**
     * Send a message of the given type over the socket.
     * @param messageType Text, Image, Video or Audio.
     * @param content uploaded file path, unused for text messages.
     * @param thumb_image uploaded thumbnail path.
     */
    private void sendMessage(String messageType, String content, String thumb_image) {
        // Builds the send_message payload. Text and image messages send empty duration and size.
        // Video and audio read selectFile's byte length and the duration measured in onSuccess,
        // and video also shows a progress indicator that the next chat broadcast hides.
        try {
            JSONObject obj = new JSONObject();
            obj.put("other_user_id", other_user_id);
            obj.put("other_data", other_user_name);
            obj.put("user_id", "" + userData.getData().getId());
            obj.put("message_type", "" + messageType);
            if (messageType.equalsIgnoreCase("Text") || messageType.equalsIgnoreCase("Image")) {
                obj.put("duration", "");
                obj.put("size", "");
            } else if (messageType.equalsIgnoreCase("Video")) {
                mirinor.project.mirinor.Utlite.ProgressDialog.showProgress(this);
                long size = selectFile.length();
                obj.put("duration", "" + duration);
                obj.put("size", "" + size);
            } else {
                long size = selectFile.length();
                obj.put("duration", "" + duration);
                obj.put("size", "" + size);
            }
            // For text messages, the trimmed input is the message. For media, the uploaded file
            // path and thumbnail path returned by the server are sent instead.
            if (messageType.equalsIgnoreCase("Text"))
                obj.put("message", "" + etMessage.getText().toString().trim());
            else {
                obj.put("message", content);
                obj.put("thumb_image", thumb_image);
            }
            ((MiriNorApplication) getApplication()).getSocket(ChatActivity.this).emit("send_message", obj);
            // The input is cleared after every send, including media sends, once the emit call
            // returns without throwing.
            etMessage.setText("");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * to remove brodcast listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(chatBroadCastReceiver);
    }

    /**
     * Close the chat page.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onSuccess(String response, String MessageCode, BaseRequestData baseRequest) throws JSONException {
        // Dispatches on the tag of the finished REST request.
        switch (baseRequest.getTag()) {
            case 108: //get user profile
                // Tag 108 names the toolbar from the profile's activated matecode, builds the
                // adapter from the profile data, reveals the main layout and only then asks for
                // history.
                otherUserDetail = new Gson().fromJson(response, OtherUserDetail.class);
                other_user_name = otherUserDetail.getData().getActivated_matecode();
                tvName.setText(other_user_name);
                chatAdapter = new ChatAdapter(ChatActivity.this, otherUserDetail.getData());

                recyclerView.setAdapter(chatAdapter);
                findViewById(R.id.rl_main).setVisibility(View.VISIBLE);
                getMessageHistory();
                break;
            case 151:
                try {
                    // For video and audio, the local file's duration in milliseconds is read
                    // before sending. Any failure, including an unreadable duration, is logged and
                    // no message is sent.
                    if (!SELECT_TYPE.equalsIgnoreCase("Image")) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(this, Uri.fromFile(selectFile));
                            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        } finally {
                            retriever.release();
                        }
                        Log.e("duration_in_capture", "" + duration);
                    }
                    // The upload reply supplies the stored "file" path and its "thumb". Both are
                    // passed to sendMessage with the current SELECT_TYPE.
                    JSONObject jsonObject = new JSONObject(response);
                    String data = jsonObject.getString("file");
                    String thumb_image = jsonObject.getString("thumb");
                    sendMessage(SELECT_TYPE, data, thumb_image);
                } catch (Exception e) {
                    Log.e("durationcapture Error", "" + e.getMessage());
                    e.printStackTrace();
                }
                break;

            case 152:
                // Tag 152 (delete chat) empties the local list in place, refreshes the adapter and
                // shows the empty-chat label.
                if (chatModelList != null && chatModelList.getData() != null)
                    chatModelList.getData().clear();
                viewMore.setVisibility(View.GONE);
                if (chatModelList != null && chatModelList.getData() != null)
                    chatAdapter.setData(chatModelList.getData());
                if (chatModelList != null && chatModelList.getData()!=null && chatModelList.getData().size() != 0) {
                    tv_no_recent_chat.setVisibility(View.GONE);
                } else {
                    tv_no_recent_chat.setVisibility(View.VISIBLE);
                    tv_no_recent_chat.setText("");
                }
                break;
        }
    }

    @Override
    public void onFailure(String MessageCode, String ResponseData, BaseRequestData baseRequest) {
        // Called for any failed REST request; it shows the same upload failure toast whatever the
        // tag.
        Toast.makeText(this, "Video uploading got failed, please try again.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNoNetwork(String MessageCode, BaseRequestData baseRequest) {

    }


    /**
     * Called when the user picked or captured an image or video, or finished cropping.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and the branch is chosen by the returned request
        // code.
        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_MEDIA_PICKER_GALLERY) {
                // A gallery image is saved to a new file and cropped square in place, since the
                // crop output is the same file. The crop result then returns here under
                // Crop.REQUEST_CROP.
                Bitmap bitmap = pickerHelper.getBitmap(data, pickerHelper.ACTION_REQUEST_GALLERY);
                selectFile = pickerHelper.saveBitmapToFile(bitmap, "profile" + System.currentTimeMillis());
                if (selectFile != null && selectFile.exists()) {
                    this.requestCode = Crop.REQUEST_CROP;
                    Crop.of(Uri.fromFile(selectFile), Uri.fromFile(selectFile)).asSquare().start(this);
                    selectFile = new File(Uri.fromFile(selectFile).toString());
                }
            } else if (requestCode == VIDEO_MEDIA_PICKER_GALLERY) {
                videoPickGallery(data);
            } else if (requestCode == IMAGE_CAPTURE) {
                imagePickCamera(data);
            } else if (requestCode == VIDEO_CAPTURE) {
                videoPickCamera();
            } else if (requestCode == Crop.REQUEST_CROP) {
                // The cropped image's path comes from the crop output URI, and that file is
                // uploaded as "Image".
                String path = Common.getPath(this, Crop.getOutput(data));
                selectFile = new File(path);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.back_image_ph);
                options.error(R.mipmap.back_image_ph);
                options.fitCenter();
                options.dontTransform();
                SELECT_TYPE = "Image";
                serverRequestForAddFileToServer(selectFile);
            }
        }
    }

    /**
     * Call server api to upload file in server.
     * @param selectFile this parameter take local path to upload in server.
     */
    private void serverRequestForAddFileToServer(File selectFile) {
        // Uploads the file as multipart field "upload" with tag 151. The reply continues in
        // onSuccess, which sends the chat message.
        requestedServiceDataModel = new RequestedServiceDataModel(ChatActivity.this, this);
        BaseRequestData mBaseRequestData = new BaseRequestData();
        mBaseRequestData.setTag(151);
        mBaseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("content_type", "" + SELECT_TYPE);
        requestedServiceDataModel.putFiles("upload", selectFile);
        mBaseRequestData.setApiType("send-message");
        requestedServiceDataModel.setBaseRequestData(mBaseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Upload a video picked from the gallery, compressing it first when it is larger than 10 MB.
     */
    private void videoPickGallery(Intent data) {
        // Resolves the picked video's path, and if none can be resolved, shows a toast and stops.
        // Its size in bytes is read from the content resolver's SIZE column.
        Uri selectedImageUri = data.getData();
        Log.e("selectedImageURI", "" + selectedImageUri);
        String path = Utility.getPath(this, selectedImageUri);
        if (path == null) {
            Toast.makeText(this, "Video could not be processed, please try another one", Toast.LENGTH_LONG).show();
            return;
        }
        selectFile = new File(path);
        SELECT_TYPE = "Video";
        long Fsize = 0;
        long sizeInMb = 0;

        String[] projection = {MediaStore.Images.Media.SIZE};
        Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
        cursor.moveToFirst();
        Fsize = cursor.getLong(cursor.getColumnIndex(projection[0]));
        cursor.close();
        // The size is converted to whole megabytes by integer division. For example, 15,728,640
        // bytes → 15360 KB → 15 MB, which is compressed first. 10.9 MB rounds down to 10 and is
        // uploaded as is, while 50 MB or more is rejected.
        sizeInMb = Fsize / 1024;
        sizeInMb = sizeInMb / 1024;
        if (sizeInMb < 50) {
            try {

                if (sizeInMb > 10) {
                    defautProgress = new ProgressDialog(this);
                    defautProgress.setTitle(null);
                    defautProgress.setMax(100);
                    defautProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    defautProgress.setCancelable(false);
                    executeCompressCommand(selectFile);
                } else {
                    SELECT_TYPE = "Video";
                    serverRequestForAddFileToServer(selectFile);
                }
            } catch (Exception e1) {
                Toast.makeText(this, "File is too large to upload", Toast.LENGTH_LONG).show();
                e1.printStackTrace();
            }
        } else {
            Toast.makeText(this, "File is too large to upload", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * To compress video and store to local storage.
     * @param selectFile selectFile path parameter.
     * @throws IOException
     */
    private void executeCompressCommand(final File selectFile) throws IOException {

        // The compressed copy is written under the public Pictures directory with a millisecond
        // timestamp in its name. The parent folders and an empty file are created before ffmpeg
        // runs.
        final File converVideo = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_PICTURES) + "/RiseNet/videos" + System.currentTimeMillis() + ".mp4");
        converVideo.getParentFile().mkdirs();
        converVideo.createNewFile();
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(selectFile.getAbsolutePath());
        // Reads the source duration in milliseconds, which is the denominator for the progress
        // percentage below.
        long timeInmillisec = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        Integer widthOfVideo = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        Integer heightOfVideo = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        mediaMetadataRetriever.release();
        Log.e("millisecond", "" + timeInmillisec);
        // Overwrites the output (-y) and re-encodes video with libx264 at CRF 25 while copying the
        // audio stream. +faststart moves the MP4 index to the front of the file.
        String[] command = new String[]
                {"-y", "-i", selectFile.getAbsolutePath(), "-crf", "25", "-c:a", "copy", "-c:v", "libx264",
                        "-preset", "medium", "-movflags", "+faststart", "-preset", "ultrafast", converVideo.getAbsolutePath()};


        Log.e("command", "");
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                int p;

                @Override
                public void onFailure(String s) {
                    ChatActivity.this.defautProgress.dismiss();
                    Log.e("onFaliure", "not suceess");
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("onSuccess", "s" + s);
                    ChatActivity.this.defautProgress.dismiss();
                    ChatActivity.this.selectFile = converVideo;
                    serverRequestForAddFileToServer(converVideo);
                }

                @Override
                public void onProgress(String s) {
                    Log.e("progress", "progress : ffmpeg " + Arrays.toString(command));
                    Log.e("progress", "progress : " + s);

                    // Takes the value after "time=" in ffmpeg's progress line. For example, "...
                    // time=00:00:30.00 bitrate=..." yields "00:00:30.00", which splits into hours,
                    // minutes and seconds.
                    Pattern regex = Pattern.compile("(?<=time=)[\\d:.]*");
                    String outputString = new Scanner(s).findWithinHorizon(regex, 0);
                    if (outputString != null) {
                        String output[] = outputString.split(":");
                        if (timeInmillisec != 0) {
                            // Seconds divided by milliseconds, times 1e9 and divided by 1e4,
                            // equals a percentage. For example, 30 s of a 60000 ms video gives
                            // 30/60000 = 0.0005 → 500000 → 50.
                            p = (int) (((Integer.parseInt(output[0]) * 3600) + (Integer.parseInt(output[1]) * 60) + (Float.parseFloat(output[2]))) / timeInmillisec * 1000000000) / 10000;

                            Log.e("progress", "progress======== " + p);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A computed value of zero or less shows 10 %, so the bar does
                                    // not appear empty while encoding has started.
                                    if (p > 0) {
                                        defautProgress.setProgress(p);
                                    } else {
                                        defautProgress.setProgress(10);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onStart() {
                    // The progress dialog appears when ffmpeg starts, and both onFinish and
                    // onFailure dismiss it.
                    ChatActivity.this.defautProgress.show();
                    Log.e("onStart", "s");
                }

                @Override
                public void onFinish() {
                    ChatActivity.this.defautProgress.dismiss();
                    Log.e("onfinish", "finish");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check the size of the captured video and upload it, compressing it first when it is larger than 10 MB.
     */
    private void videoPickCamera() {
        // Does nothing when no capture file is known. Otherwise it applies the same size rules as
        // gallery videos: under 10 MB (after rounding down) it uploads directly, 11 to 49 MB it
        // compresses first, and 50 MB or more it rejects.
        if (mediaFile == null) return;
        selectFile = mediaFile;
        SELECT_TYPE = "Video";
        long sizeInMb = mediaFile.length();
        sizeInMb = sizeInMb / 1024;
        sizeInMb = sizeInMb / 1024;
        if (sizeInMb < 50) {
            try {
                if (sizeInMb > 10) {
                    defautProgress = new ProgressDialog(this);
                    defautProgress.setTitle(null);
                    defautProgress.setMax(100);
                    defautProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    defautProgress.setCancelable(false);
                    SELECT_TYPE = "Video";
                    executeCompressCommand(selectFile);
                } else {
                    SELECT_TYPE = "Video";
                    serverRequestForAddFileToServer(selectFile);
                }
            } catch (Exception e1) {
                Toast.makeText(this, "File is too large to upload", Toast.LENGTH_LONG).show();
                e1.printStackTrace();
            }
        } else {
            Toast.makeText(this, "File is too large to upload", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Show when the device does not support video compression; closes the chat on confirm.
     */
    private void showUnsupportedExceptionDialog() {
        // This dialog cannot be cancelled, and OK closes the chat screen through onBackPressed.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChatActivity.this.onBackPressed();
                    }
                })
                .create()
                .show();

    }

    /**
     * Get Image from Camera, fix its rotation and start cropping.
     */
    private void imagePickCamera(Intent data) {
        try {
            // Decodes the captured photo scaled to the screen, then reads its EXIF orientation so
            // the picture can be turned upright.
            Bitmap myBitmap = BitmapUtils.decodeSampledToScreen(this, photofromCamera.getAbsolutePath());
            System.out.println("image from camera"+photofromCamera.getAbsolutePath());
            ExifInterface ei = null;
            try {
                ei = new ExifInterface(photofromCamera.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            System.out.println("in camera rotate back and ori"+orientation);

            // Rotations of 90, 180 and 270 degrees are undone by rotating the bitmap by the same
            // angle. Any other orientation value leaves the bitmap unchanged.
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix = new Matrix();
                    matrix.postRotate(180);
                    myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix = new Matrix();
                    matrix.postRotate(270);
                    myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
                    break;
            }
            // The upright bitmap is saved through the media store, and its real file path is
            // cropped square in place. The crop result comes back under Crop.REQUEST_CROP.
            String path = Common.getRealPathFromURI(this, Common.getImageUri(this, myBitmap));
            selectFile = new File(path);
            requestCode = Crop.REQUEST_CROP;
            Crop.of(Uri.fromFile(selectFile), Uri.fromFile(selectFile)).asSquare().start(this);
            selectFile = new File(Uri.fromFile(selectFile).toString());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Load ffmpeg library for compress video.
     */
    private void loadFfmpeg() {
        try {
            // Gets the FFmpeg instance once, then loads its binary. A load failure or an
            // unsupported device opens the "Not Supported" dialog, which closes the chat.
            if (ffmpeg == null) {
                Log.d("newpost", "ffmpeg : null");
                ffmpeg = FFmpeg.getInstance(this);
            }
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }

                @Override
                public void onSuccess() {
                    Log.d("onscuccess", "djkjfl");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // Handle if FFmpeg is not supported by device
            showUnsupportedExceptionDialog();
        } catch (Exception e) {
            Log.d("hjdjhf", e.getMessage());
        }
    }
}
