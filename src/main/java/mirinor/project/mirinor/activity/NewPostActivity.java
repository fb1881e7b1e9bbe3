/*
 * Builds a screen for creating a new post or editing an existing one, with optional image, video
 * or audio media, and sends it to the server. setGui reads the launching bundle and prepares the
 * matching preview. Media picked or captured later arrives in onActivityResult. Images go to the
 * in-screen cropper; videos are square-cropped by FFmpeg, watermarked too when captured, then get
 * a thumbnail and an ExoPlayer preview; audio is recorded with MediaRecorder and replayed with
 * MediaPlayer. Pressing post validates, then sends an add or edit request built from shared fields
 * (selectFile, outputFile, SELECT_TYPE, file_type, imageWidth/imageHeight, lat/lng), and a
 * successful response finishes the screen.
 */
package mirinor.project.mirinor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.transition.TransitionManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenchtose.nocropper.BitmapResult;
import com.fenchtose.nocropper.CropInfo;
import com.fenchtose.nocropper.CropResult;
import com.fenchtose.nocropper.CropState;
import com.fenchtose.nocropper.CropperCallback;
import com.fenchtose.nocropper.CropperView;
import com.fenchtose.nocropper.ScaledCropper;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.skyfishjy.library.RippleBackground;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.json.JSONException;

import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.BitmapUtils;
import mirinor.project.mirinor.Utlite.FileUtils;
import mirinor.project.mirinor.Utlite.HashTagHelper;
import mirinor.project.mirinor.Utlite.IsOnLineMethod;
import mirinor.project.mirinor.Utlite.PickerHelper;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.chat_module.Utility;
import mirinor.project.mirinor.location.EasyWayLocation;
import mirinor.project.mirinor.location.Listener;
import mirinor.project.mirinor.modal.MyPost;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

public class NewPostActivity extends AppCompatActivity implements ResponseDelegate, Listener {


    /**
     * Request codes for the four pickers; the same value is also stored in the requestCode field,
     * and onActivityResult's RESULT_OK branches compare against that field.
     */
    final int IMAGE_CAPTURE = 1;
    final int VIDEO_CAPTURE = 2;
    final int IMAGE_MEDIA_PICKER_GALLERY = 3;
    final int VIDEO_MEDIA_PICKER_GALLERY = 4;
    /**
     * Content type sent as content_type: "Image", "Video", "Audio", or empty when no media is
     * attached. It is always compared case-insensitively.
     */
    public String SELECT_TYPE = "";
    /**
     * send_mate_code comes from a bundle of type "mate_code" and is read only by the edit request.
     * media_extenstion holds the MIME type of selectFile when the media button is tapped.
     */
    String send_mate_code = "", media_extenstion = "";
    /**
     * callSavePostMethod refuses to post when all of these are false. Mate and earth start true,
     * so a fresh screen passes that check; the back button and a successful response set all of
     * them false.
     */
    public boolean is_contact_selected, is_restrict_selected, is_mate_selected = true, is_earth_selected = true;
    /**
     * Alternates snapImage between fitToCenter and cropToCenter on each tap.
     */
    private boolean isSnappedToCenter = false;
    public EditText textDesc;
    public SimpleExoPlayer player;
    View btn_save;
    TextView imageViewRecord;
    /**
     * Media file uploaded as "upload". It is replaced at every stage: on pick, after the FFmpeg
     * scale step (which points it at the output before the command runs), after the watermark step
     * and after cropping.
     */
    File selectFile;
    /**
     * Thumbnail JPEG for a video, sent as "post_thumb". createThumbImage rewrites it, and
     * setUiForVideo loads it into the preview and measures it.
     */
    private File outputFile;
    /**
     * Non-null only when the bundle type is "edit". That decides whether callSavePostMethod sends
     * the edit request or the add request.
     */
    MyPost.DataBeanX.DataBean postDetail = null;
    Activity activity;
    RadioButton selectedRadio;
    Chronometer chronometer;
    String data;
    /**
     * ButterKnife fills these view fields during ButterKnife.bind in onCreate and clears them in
     * onDestroy, so they are only valid between those two calls.
     */
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.btn_post)
    TextView btnPost;
    @Bind(R.id.video_view)
    SimpleExoPlayerView videoView;
    @Bind(R.id.post_image)
    ImageView postImage;
    @Bind(R.id.imageview)
    CropperView mImageView;
    @Bind(R.id.videoPlay)
    ImageView ivMute;
    @Bind(R.id.rl_post_detail)
    RelativeLayout rlPostDetails;
    @Bind(R.id.top_frame)
    FrameLayout top_crop_frame;
    @Bind(R.id.audio_seek)
    SeekBar audioSeek;
    @Bind(R.id.audio_play)
    ImageView audioPlay;
    @Bind(R.id.iv_audio)
    LinearLayout mikeBtn;
    @Bind(R.id.main_media_frame)
    FrameLayout main_media_frame;
    @Bind(R.id.iv_media)
    LinearLayout iv_media;
    @Bind(R.id.parent_layout)
    LinearLayout parentLayout;
    private int RECORD_AUDIO_REQUEST_CODE = 123;
    /**
     * Path or URL that startPlaying hands to MediaPlayer. It stays null until a recording starts
     * or audio is loaded, and a null value makes the audio play button take the stop branch.
     */
    private String fileName = null;
    private MediaRecorder mRecorder;
    /**
     * Playback position in milliseconds. startPlaying seeks to it, the seek bar and the polling
     * loop update it, and completion resets it to 0.
     */
    private int lastProgress = 0;
    private Handler mHandler = new Handler();
    /**
     * The handler reposts this runnable every 100 ms through seekUpdation, which keeps only one
     * pending. Only startPlaying, onDestroy and onSuccess remove it.
     */
    Runnable runnable = () -> seekUpdation();

    /**
     * Single MediaPlayer shared by the record dialog's preview and the main audio player, so each
     * of those flows releases it before creating its own.
     */
    private MediaPlayer mPlayer;

    private boolean isPlaying = false;
    // True only when onPause, not the user, stopped the audio.
    private boolean isAudioPausedByScreen = false;
    /**
     * Type of media currently attached. Empty means nothing is attached, so the media and
     * microphone buttons open a picker directly instead of asking to replace the file.
     */
    private String file_type = "";

    /**
     * Both start at 0.0. The fused-location callback writes them only while both are still zero,
     * so the first fix sticks; the EasyWayLocation listener overwrites them freely. They are sent
     * as strings, e.g. "0.0" when no fix arrived.
     */
    private double lat = 0.0;
    private double lng = 0.0;
    /**
     * Mate code returned under request 1011. The add request prefers it over the user's own codes
     * when it is non-empty.
     */
    private String mate_code = "";

    private boolean isMuted = false;

    private DefaultBandwidthMeter bandwidthMeter;
    private DefaultDataSourceFactory rtmpDataSourceFactory;
    private AdaptiveTrackSelection.Factory videoTrackSelectionFactory;
    private MediaSource mVideoSource;
    private DefaultExtractorsFactory extractorsFactory;
    private DefaultTrackSelector trackSelector;
    /**
     * True between onResume and onPause. setUiForVideo starts playback automatically only while
     * this is true.
     */
    private boolean is_show;
    private Uri mImageUri;

    /**
     * Spinner dialog built from the view_progress layout. The FFmpeg callbacks and setUiForVideo
     * dismiss it alongside the horizontal progressDialog field.
     */
    private Dialog progressdialog;
    /**
     * Records which picker was launched. The RESULT_OK branches of onActivityResult dispatch on
     * this field rather than the incoming argument, and the image flows reassign it to
     * Crop.REQUEST_CROP. onSaveInstanceState keeps it across recreation.
     */
    private int requestCode;

    /**
     * Destination the camera writes a still photo into; imagePickCamera decodes it afterwards.
     */
    private File photofromCamera;
    private ProgressDialog progressDialog;
    /**
     * File URI handed to the video camera as EXTRA_OUTPUT; videoPickCamera reads the recorded file
     * back from its path.
     */
    private Uri videoUri;
    /**
     * Obtained and loaded in loadFfmpeg. Every later execute call in this class goes through this
     * instance.
     */
    private FFmpeg ffmpeg;
    private int VIDEO_CROP_SIZE = 0;

    private PickerHelper pickerHelper;
    private boolean ffmpegSupported = true;
    /**
     * bitmapWaterThumbnail is a thumbnail of the scaled video taken before watermarking.
     * bitmapWithWaterMark is the final image from setUiForImage, whose size becomes
     * imageWidth/imageHeight.
     */
    private Bitmap bitmapWaterThumbnail, bitmapWithWaterMark;
    String filePath;
    /**
     * filePathSquare is the output of the square-scale command and the input of the watermark
     * command. filePathWater is the watermark command's output.
     */
    private String filePathSquare;
    private String filePathWater;
    /**
     * Counts successful FFmpeg runs in the current video pipeline: 1 after scaling, 2 after
     * watermarking. showMediaTypeDialog and the second step reset it to 0.
     */
    private int flag = 0;
    /**
     * True only after captureVideo, which makes execFFmpegBinary chain the watermark step after
     * scaling; the gallery and image paths set it false.
     */
    private boolean isVideoCapture;
    private boolean mExoPlayerFullscreen = false;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    private Dialog mFullScreenDialog;

    /**
     * Position captured in onPause, kept across recreation through onSaveInstanceState, dropped
     * with the preview player when a picker result arrives, and applied by initExoPlayer whenever
     * mResumeWindow is not -1.
     */
    private int mResumeWindow;
    private long mResumePosition;
    private final String STATE_RESUME_WINDOW = "resume Window";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    private LinearLayout linearLayoutRecorder;
    private static final String TAG = "NewPostActivity";
    private static final int REQUEST_CROP = 1001;
    /**
     * Number of 90° turns applied to mBitmap since it was loaded. It is used to map the crop
     * rectangle back onto the unrotated originalBitmap.
     */
    private int rotationCount = 0;
    /**
     * originalBitmap is the full-resolution decode. mBitmap is that image scaled so its longest
     * side is 1280, then rotated by rotateImage; only mBitmap is shown in the cropper.
     */
    private Bitmap originalBitmap;
    private Bitmap mBitmap;
    /**
     * Media dimensions sent as media_width and media_height. They are set by loadNewImage,
     * cropImageAsync, setUiForVideo or setUiForImage, whichever ran last.
     */
    private int imageWidth;
    private int imageHeight;

    private JsonArray hashtagArray;
    private UserData userData;
    private HashTagHelper mTextHashTagHelper;


    /**
     * Takes the extension from the URL text and maps it through Android's MIME table. It returns
     * null when there is no extension or the extension is unknown.
     */
    private static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(extension);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before setGui, because setGui reads the bound views right
        // away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_post_screen);
        ButterKnife.bind(this);
        activity = this;
        setGui(savedInstanceState);
    }

    private void setGui(Bundle savedInstanceState) {
        textDesc = findViewById(R.id.text_desc);
        // The stored user JSON is parsed once here. userData later supplies the mate codes for
        // requests and the watermark text for camera images.
        data = Common.getPreferences(this, "userData");
        userData = new Gson().fromJson(data, UserData.class);
        // The picker helper is created up front because the gallery-image result branch uses it to
        // decode and save the chosen bitmap.
        pickerHelper = PickerHelper.with(this, NewPostActivity.this);
        bundle = getIntent().getBundleExtra("bundle");
        findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        tv_title.setText("Create Post");

        /**
         *  hashtags code
         */
        setupHashTag();
        // Loads the FFmpeg binary up front, so picked or captured videos can be scaled.
        loadFfmpeg(null);

        // The bundle's "type" decides the mode: "mate_code" only records a code to post under,
        // "edit" loads an existing post, and "new_post_with_media" arrives with files already
        // prepared. The type key must be present when a bundle is passed.
        if (bundle != null) {
            if (bundle.getString("type").equalsIgnoreCase("mate_code")) {
                send_mate_code = bundle.getString("send_mate_code");
            } else if (bundle.getString("type").equalsIgnoreCase("edit")) {
                postDetail = (MyPost.DataBeanX.DataBean) bundle.getSerializable("data");
                findViewById(R.id.img_back).setVisibility(View.VISIBLE);
                tv_title.setText("Edit Post");
            } else if (bundle.getString("type").equalsIgnoreCase("new_post_with_media")) {

                // For image media launched through launchPostActivity, main_file and thumb_file
                // carry the same path; "source" is the URI handed to the cropper, else main_file.
                SELECT_TYPE = bundle.getString("media_type");
                file_type = bundle.getString("media_type");
                findViewById(R.id.img_back).setVisibility(View.VISIBLE);
                selectFile = new File(bundle.getString("main_file"));
                outputFile = new File(bundle.getString("thumb_file"));
                if (SELECT_TYPE.equalsIgnoreCase("image")) {
                    setUiForImageCropping(bundle.containsKey("source") ? Uri.parse(bundle.getString("source")) : Uri.fromFile(selectFile));

                } else if (SELECT_TYPE.equalsIgnoreCase("Video")) {
                    setUiForVideo();

                } else if (SELECT_TYPE.equalsIgnoreCase("Audio")) {
                    setUiForAudio();

                }
                tv_title.setText("Create Post");

            }


        }
        bandwidthMeter = new DefaultBandwidthMeter();
        videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // The mute icon follows isMuted, which is false here, so the volume-on icon is shown
        // first.
        if (isMuted)
            ivMute.setImageResource(R.mipmap.volume_off_indicator);
        else
            ivMute.setImageResource(R.mipmap.volume_on_indicator);

        // The fullscreen dialog and button must exist before any video preview can be toggled.
        // initFullscreenButton finds its views inside videoView's controller.
        initFullscreenDialog();

        initFullscreenButton();


        if (postDetail != null) {
            // A shared post keeps its original text and audio, so the description and the
            // microphone button are locked.
            if (postDetail.getIs_shared() > 0) {
                textDesc.setEnabled(false);
                textDesc.setFocusable(false);
                mikeBtn.setEnabled(false);
                mikeBtn.setClickable(false);
            }
            // The preview setup is chosen by content type. Media paths in postDetail are relative
            // and get the server base prefixed before loading.
            if (postDetail.getContent_type().equalsIgnoreCase("Image")) {
                file_type = "Image";
                postImage.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                ivMute.setVisibility(View.GONE);
                main_media_frame.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.back_image_ph);
                options.error(R.mipmap.back_image_ph);
                options.fitCenter();
                options.dontTransform();
                Glide.with(this).load(Constant.imageBaseUrl + postDetail.getMedia_path()).apply(options).into(postImage);
            } else if (postDetail.getContent_type().equalsIgnoreCase("Video")) {
                file_type = "Video";
                postImage.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                ivMute.setVisibility(View.VISIBLE);
                main_media_frame.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.back_image_ph);
                options.error(R.mipmap.back_image_ph);
                options.fitCenter();
                options.dontTransform();
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                String userAgent = Util.getUserAgent(this, getApplicationInfo().packageName);
                // The HTTP source uses 8000 ms connect and read timeouts, and its last argument
                // allows redirects that switch between http and https.
                DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null,
                        8000,
                        8000, true);
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, null, defaultHttpDataSourceFactory);
                mVideoSource = new ExtractorMediaSource(Uri.parse(Constant.imageBaseUrl + postDetail.getMedia_path()),
                        dataSourceFactory, extractorsFactory, null, null);
                // initExoPlayer prepares with mVideoSource, so the source has to be assigned
                // first. The listener is attached afterwards, to the player that call created.
                initExoPlayer();
                Glide.with(this).load(Constant.imageBaseUrl + postDetail.getPost_thumb()).apply(options).into(postImage);
                player.addListener(new ExoPlayer.EventListener() {
                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // ExoPlayer state 1 is idle and 2 is buffering; the thumbnail covers the
                        // player in those states and is hidden once the player is ready or has
                        // ended.
                        if (playbackState == 1 || playbackState == 2) {
                            if (postImage != null) {
                                postImage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (postImage != null) {
                                postImage.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {

                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {

                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {
                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    }

                    @Override
                    public void onSeekProcessed() {

                    }
                });

            } else if (postDetail.getContent_type().equalsIgnoreCase("Audio")) {
                file_type = "Audio";
                // For an audio post the remote URL becomes fileName, so startPlaying streams it
                // directly with a synchronous prepare.
                fileName = Constant.imageBaseUrl + postDetail.getMedia_path();
                postImage.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                ivMute.setVisibility(View.GONE);
                main_media_frame.setVisibility(View.GONE);
                parentLayout.setVisibility(View.VISIBLE);
                startPlaying();
            }
            // Both flags already default to true; these checks set them again from the stored feed
            // type.
            if (postDetail.getFeed_type().contains("Mate")) {
                is_mate_selected = true;
            }
            if (postDetail.getFeed_type().contains("Earth")) {
                is_earth_selected = true;
            }
            if (postDetail.getDescription() != null) {
                textDesc.setText("" + postDetail.getDescription());
            }

        }

        // Starts location updates when permission is granted, so lat/lng can be filled before the
        // user posts.
        setUpPermissions();


        // Sets the preview's width to the screen width and its height 100 px shorter. On a 1080 px
        // wide screen that gives 1080×980.
        postImage.setLayoutParams(new RelativeLayout.LayoutParams(Common.getScreenWidth(NewPostActivity.this), Common.getScreenWidth(NewPostActivity.this) - 100));

        // Restore state
        if (savedInstanceState != null) {
            // Restores the player position, fullscreen flag and pending picker state; onResume
            // reopens the fullscreen dialog when the flag is set.
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
            requestCode = savedInstanceState.getInt("requestCode");
            isVideoCapture = savedInstanceState.getBoolean("isVideoCapture");
            videoUri = savedInstanceState.getParcelable("videoUri");
            String cameraPath = savedInstanceState.getString("photofromCamera");
            if (cameraPath != null) {
                photofromCamera = new File(cameraPath);
            }

        }
    }

    private void setupHashTag() {
        // Hashtags in the description are highlighted in the primary colour, and the same helper
        // later lists them for the hash_tags parameter.
        mTextHashTagHelper = HashTagHelper.Creator.create(getResources().getColor(R.color.colorPrimary), null);
        mTextHashTagHelper.handle(textDesc);
    }

    /**
     * Switches the screen into cropping mode by hiding the post details and showing the crop
     * frame, then loads the image and the FFmpeg binary.
     */
    private void setUiForImageCropping(Uri uri) {
        rlPostDetails.setVisibility(View.GONE);
        top_crop_frame.setVisibility(View.VISIBLE);
        loadFfmpeg(uri);

    }


    private void loadFfmpeg(Uri source) {
        mImageView.setDebug(true);
        mImageView.setGridCallback(new CropperView.GridCallback() {
            @Override
            public boolean onGestureStarted() {
                return true;
            }

            @Override
            public boolean onGestureCompleted() {
                return false;
            }
        });


        // With a null source no image is loaded, but the FFmpeg binary is still loaded below.
        if (source != null)
            loadNewImage(BitmapUtils.getFilePathFromUri(this, source));


        // FFmpeg is fetched once as a singleton and the binary load runs asynchronously. If
        // loading fails or the device is unsupported, a dialog appears whose OK button leaves the
        // screen.
        try {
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
            showUnsupportedExceptionDialog();
        } catch (Exception e) {
            Log.d("hjdjhf", e.getMessage());
        }
    }

    private void loadNewImage(String path) {
        // A fresh bitmap starts unrotated, so the rotation count that maps crops back to the
        // original is reset.
        rotationCount = 0;
        Log.i(TAG, "load image: " + path);
        mBitmap = BitmapFactory.decodeFile(path);
        originalBitmap = mBitmap;
        Log.i(TAG, "bitmap: " + mBitmap.getWidth() + " " + mBitmap.getHeight());

        // Scale factor that brings the longest side to 1280 px. For 4000×3000 it is 3.125, giving
        // 1280×960; for 640×480 it is 0.5, so the image is enlarged to 1280×960.
        float scaled = Math.max(mBitmap.getWidth(), mBitmap.getHeight()) / 1280.0f;
        Log.i(TAG, "scaled: " + scaled + " - " + 1 / scaled);

        // Maximum zoom is twice the view width over 1280, e.g. 1080 px gives 1.6875. Before the
        // view has been measured its width is 0, so the value is set from a one-shot pre-draw
        // listener that removes itself.
        if (mImageView.getWidth() != 0) {
            mImageView.setMaxZoom(mImageView.getWidth() * 2 / 1280.0f);
        } else {
            mImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    mImageView.setMaxZoom(mImageView.getWidth() * 2 / 1280.0f);
                    return true;
                }
            });
        }

        mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (mBitmap.getWidth() / scaled), (int) (mBitmap.getHeight() / scaled), true);

        // For the image path, these dimensions are the scaled 1280-based size until
        // cropImageAsync sets the cropped size.
        imageWidth = mBitmap.getWidth();
        imageHeight = mBitmap.getHeight();

        mImageView.setImageBitmap(mBitmap);

    }

    private void initFullscreenDialog() {

        // The back key while fullscreen first moves the player view back into the page frame, then
        // the dialog's own back handling closes it.
        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }


    @OnClick(R.id.rotate_button)
    public void onImageRotateClicked() {
        rotateImage();
    }

    @OnClick(R.id.snap_button)
    public void onImageSnapClicked() {
        snapImage();
    }


    /**
     * Builds a new SimpleExoPlayer on every call and binds it to videoView. The seek is issued
     * before prepare, so the first frames come from the saved window and position; mVideoSource
     * must already be set.
     */
    private void initExoPlayer() {

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), trackSelector, loadControl);
        videoView.setPlayer(player);
        boolean haveResumePosition = mResumeWindow != -1;
        if (haveResumePosition) {
            videoView.getPlayer().seekTo(mResumeWindow, mResumePosition);
        }
        player.prepare(mVideoSource);

    }

    /**
     * A View can have only one parent, so the player view is detached from the page before being
     * added to the fullscreen dialog.
     */
    private void openFullscreenDialog() {

        ((ViewGroup) videoView.getParent()).removeView(videoView);
        mFullScreenDialog.addContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }

    /**
     * Reverses openFullscreenDialog by detaching the player view from the dialog and putting it
     * back into main_media_frame.
     */
    private void closeFullscreenDialog() {

        ((ViewGroup) videoView.getParent()).removeView(videoView);
        ((FrameLayout) findViewById(R.id.main_media_frame)).addView(videoView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_fullscreen_expand));
    }

    private void initFullscreenButton() {

        // The fullscreen icon and button are looked up inside the player's controller layout, so
        // that layout must contain both ids.
        PlaybackControlView controlView = videoView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated activity can resume at the same window and position, reopen
        // fullscreen and still handle the pending picker or camera result.
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);
        outState.putInt("requestCode", requestCode);
        outState.putBoolean("isVideoCapture", isVideoCapture);
        outState.putParcelable("videoUri", videoUri);
        if (photofromCamera != null) {
            outState.putString("photofromCamera", photofromCamera.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * EasyWayLocation callbacks; these fire only after getLocation has created easyWayLocation,
     * which happens after a successful video capture.
     */
    @Override
    public void onPositionChanged() {
        lat = easyWayLocation.getLatitude();
        lng = easyWayLocation.getLongitude();
    }

    @Override
    public void locationCancelled() {

    }

    @Override
    public void locationOn() {
        lat = easyWayLocation.getLatitude();
        lng = easyWayLocation.getLongitude();
    }

    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    /**
     * The fused provider is asked for a fix every 10 s and will deliver updates at most every 2 s.
     */
    private long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */

    void setUpPermissions() {
        // Updates start only when Utilit.checkPermission returns true; otherwise lat/lng stay 0.0
        // unless another path sets them.
        if (Utilit.checkPermission(this))
            startLocationUpdates();
    }

    protected void startLocationUpdates() {

        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // The location-settings check is sent, but its result is not observed here.
        LocationServices.getSettingsClient(this).checkLocationSettings(locationSettingsRequest);
        // A value of 0 is PackageManager.PERMISSION_GRANTED; the method returns early only when
        // both fine and coarse location are denied.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }

        // Only the first fix is taken while no position is known yet
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequest, mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (lat == 0 && lng == 0) {
                    onLocationChanged(locationResult.getLastLocation());
                }
            }
        }, Looper.myLooper());


    }

    /**
     * Builds a log message, but only lat and lng are kept.
     */
    public void onLocationChanged(Location location) {
        // New location has now been determined
        String msg = "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude());

        lat = location.getLatitude();
        lng = location.getLongitude();
    }

    void getLocation() {
        // Creates the EasyWayLocation helper with this activity as listener, which routes later
        // fixes to onPositionChanged and locationOn.
        easyWayLocation = new EasyWayLocation(this);
        easyWayLocation.setListener(this);
    }

    private EasyWayLocation easyWayLocation;
    private Bundle bundle;

    private boolean is_record = false;

    @OnClick({R.id.audio_play, R.id.btn_post, R.id.img_back, R.id.iv_audio, R.id.iv_media, R.id.videoPlay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_media:
                // Calling onPause directly pauses both players, saves the video position and
                // closes fullscreen before the picker dialog appears.
                onPause();
                if (selectFile != null)
                    media_extenstion = getMimeType(selectFile.toString());
                showMediaTypeDialog(media_extenstion);
                break;
            case R.id.img_back:

                // Clears all post state before going back, so nothing half-composed survives.
                SELECT_TYPE = "";
                file_type = "";
                is_contact_selected = false;
                is_restrict_selected = false;
                is_earth_selected = false;
                is_mate_selected = false;
                textDesc.setText("");
                onBackPressed();

                break;
            case R.id.btn_post:
                // An image must first be cropped out of the cropper view; cropImageAsync then
                // calls callSavePostMethod itself.
                if (SELECT_TYPE.equalsIgnoreCase("Image")) {
                    cropImageAsync();
                } else {
                    callSavePostMethod();
                }
                break;
            case R.id.videoPlay:
                // Toggles the ExoPlayer volume between full (1) and silent (0) and swaps the icon
                // to match.
                if (isMuted) {
                    isMuted = false;
                    player.setVolume(1);
                    ivMute.setImageResource(R.mipmap.volume_on_indicator);
                } else {
                    isMuted = true;
                    player.setVolume(0);
                    ivMute.setImageResource(R.mipmap.volume_off_indicator);
                }
                break;
            case R.id.audio_play:
                // With nothing loaded (null fileName) the button always takes the stop branch, so
                // it never tries to play an empty source.
                if (isPlaying || fileName == null) {
                    isPlaying = false;
                    stopPlaying();
                } else {
                    isPlaying = true;
                    startPlaying();
                }
                break;
            case R.id.iv_audio:

                // With no media attached the recorder opens directly; otherwise the user must
                // confirm replacing the current file.
                if (file_type.equalsIgnoreCase("")) {
                    SELECT_TYPE = "Audio";
                    showAudioRecordDialog();
                } else {
                    dialogfor_replacefile("Audio");
                }
                break;
        }

    }


    private void fastNetworkingApiToAddPost(String type) {
        // Always sends the add request with "post", whatever type was passed.
        serverRequestForAddPost("post");
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Opens the system location settings. The post is not sent, so the user has to tap post
        // again after enabling GPS.
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void showAudioRecordDialog() {
        // Releasing and clearing mPlayer makes the first tap on play create a new player for the
        // new recording instead of resuming an old one.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
        Dialog audioRecordDialog = new Dialog(this);
        audioRecordDialog.setContentView(R.layout.audio_record_layout);
        audioRecordDialog.setCanceledOnTouchOutside(false);

        linearLayoutRecorder =
                audioRecordDialog.findViewById(R.id.linearLayoutRecorder);

        chronometer =
                audioRecordDialog.findViewById(R.id.chronometerTimer);
        chronometer.setBase(SystemClock.elapsedRealtime());

        imageViewRecord =
                audioRecordDialog.findViewById(R.id.tv_record);

        RippleBackground rippleBackground = audioRecordDialog.findViewById(R.id.rippleBackground);

        btn_save =
                audioRecordDialog.findViewById(R.id.tv_save);
        // Save stays disabled until a recording stops, so the dialog cannot be closed through it
        // before anything has been recorded.
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setEnabled(false);
        TextView play = audioRecordDialog.findViewById(R.id.tv_play);

        imageViewRecord.setOnClickListener(view -> {
            // The record button toggles. Stopping finalises the file and enables save and play;
            // starting drops any preview player, disables play and begins a new file.
            if (is_record) {
                is_record = false;
                imageViewRecord.setTextColor(getResources().getColor(R.color.colorPrimary));
                imageViewRecord.setText("RECORD");
                rippleBackground.stopRippleAnimation();
                prepareforStop();
                stopRecording();
                btn_save.setEnabled(true);
                play.setEnabled(true);
                btn_save.setVisibility(View.VISIBLE);

            } else {
                if (mPlayer != null) {
                    mPlayer.release();
                }
                mPlayer = null;
                is_record = true;
                btn_save.setVisibility(View.VISIBLE);
                btn_save.setEnabled(false);
                play.setEnabled(false);
                rippleBackground.startRippleAnimation();
                prepareforRecording();
                startRecording();
                if (mRecorder == null) {
                    is_record = false;
                    rippleBackground.stopRippleAnimation();
                    return;
                }
                final MediaRecorder startedRecorder = mRecorder;
                imageViewRecord.setTextColor(getResources().getColor(R.color.black_color));
                imageViewRecord.setText("STOP");

                // Recording stops automatically after one minute
                new java.util.Timer().schedule(
                        new java.util.TimerTask() {
                            @Override
                            public void run() {
                                // The timer acts only while the recording it was started for is
                                // still running; a manual stop or a later recording makes this
                                // task do nothing. The views are reset on the UI thread.
                                runOnUiThread(() -> {
                                    if (is_record && mRecorder == startedRecorder) {
                                        is_record = false;
                                        imageViewRecord.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        imageViewRecord.setText("RECORD");
                                        rippleBackground.stopRippleAnimation();
                                        prepareforStop();
                                        stopRecording();
                                        btn_save.setEnabled(true);
                                        play.setEnabled(true);
                                        btn_save.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        },
                        60000
                );
            }
        });

        // Save stops the recorder (stopRecording tolerates a null recorder) and closes the dialog.
        // The recording stays in fileName and selectFile for the post.
        btn_save.setOnClickListener((saveClick) -> {
            imageViewRecord.setTextColor(getResources().getColor(R.color.colorPrimary));
            imageViewRecord.setText("RECORD");
            imageViewRecord.setEnabled(true);
            rippleBackground.stopRippleAnimation();
            prepareforStop();
            stopRecording();
            audioRecordDialog.dismiss();
        });

        play.setOnClickListener((playClick) -> {

            // Play toggles pause and resume on the shared player. The first play after a recording
            // also marks the post as audio and points selectFile at the new file.
            if (mPlayer != null && mPlayer.isPlaying()) {
                chronometer.stop();
                mPlayer.pause();
                play.setText("PLAY");
                rippleBackground.stopRippleAnimation();
            } else {
                selectFile = new File(fileName);
                SELECT_TYPE = "Audio";
                if (mPlayer == null) {
                    try {
                        // MediaPlayer.create prepares the player itself, so start can follow at
                        // once.
                        mPlayer = MediaPlayer.create(NewPostActivity.this, Uri.parse(selectFile.getAbsolutePath()));
                        if (mPlayer == null) {
                            return;
                        }
                        mPlayer.start();
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.start();
                        rippleBackground.startRippleAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    mPlayer.start();
                    chronometer.start();
                    rippleBackground.startRippleAnimation();
                }
                play.setText("PAUSE");

                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        play.setText("PLAY");
                        chronometer.stop();
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        rippleBackground.stopRippleAnimation();
                    }
                });
            }
        });
        // Closing the dialog releases the preview player, and while recording still stops the
        // recorder, so the output file gets finalised.
        audioRecordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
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
                    stopRecording();
                }
            }
        });
        audioRecordDialog.show();

    }

    private void prepareforRecording() {

        // Animates the layout change and hides the page's audio player while recording is in
        // progress.
        TransitionManager.beginDelayedTransition(linearLayoutRecorder);

        imageViewRecord.setVisibility(View.VISIBLE);
        parentLayout.setVisibility(View.GONE);

    }

    private void startRecording() {
        mRecorder = new MediaRecorder();
        File sd = Environment.getExternalStorageDirectory();
        // Recordings are collected in a directory under external storage, created on first use,
        // with the current millisecond time as the file name.
        File dirRecords = new File(sd.getAbsolutePath()
                + "/risenet/audio");

        if (!dirRecords.exists()) {
            dirRecords.mkdirs();
        }
        fileName = sd.getAbsolutePath()
                + "/risenet/audio/"
                + String.valueOf(System.currentTimeMillis() + ".wav".trim());
        Log.d("filename", fileName);
        selectFile = new File(fileName.trim());
        // MediaRecorder needs this order: source, then output format, then encoder and bit rate,
        // then output file, then prepare and start. The stream is AAC in a 3GP container at
        // 160×1024 = 163840 bps.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioEncodingBitRate(160 * 1024);
        mRecorder.setOutputFile(fileName.trim());
        // A failed prepare or start releases the recorder and leaves it null, so the dialog does
        // not switch into its recording state.
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            return;
        }
        // A new recording starts its seek bar and timer from zero.
        lastProgress = 0;
        audioSeek.setProgress(0);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setEnabled(true);


    }

    private void stopPlaying() {
        // Pausing keeps the player and its position so a later start can resume; errors are
        // swallowed so the UI always returns to the play icon.
        try {
            if (mPlayer != null) {
                mPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioPlay.setImageResource(R.mipmap.play);
        if (chronometer != null)
            chronometer.stop();
    }

    final void prepareforStop() {

        TransitionManager.beginDelayedTransition(linearLayoutRecorder);
        // Null checks let this run from the dismiss listener even when the recorder views were
        // never set up.
        if (imageViewRecord != null) {
            imageViewRecord.setVisibility(View.VISIBLE);
            imageViewRecord.setEnabled(true);
        }
        if (parentLayout != null)
            parentLayout.setVisibility(View.VISIBLE);

    }

    final void stopRecording() {
        // MediaRecorder.stop throws when nothing valid was recorded, e.g. when stop follows start
        // immediately; the exception is caught. Nulling the recorder afterwards keeps the dismiss
        // listener from stopping it a second time.
        try {
            if (mRecorder != null)
                mRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mRecorder != null) {
            mRecorder.release();
        }
        mRecorder = null;
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
    }

    private void startPlaying() {
        // Each call releases the previous player, makes a fresh one and prepares it synchronously,
        // which for a remote URL waits for the network. On failure only a log line is written.
        mHandler.removeCallbacks(runnable);
        if (mPlayer != null) {
            mPlayer.release();
        }
        isAudioPausedByScreen = false;
        mPlayer = new MediaPlayer();
        Log.d("instartPlaying", fileName);
        try {
            mPlayer.setDataSource(fileName);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            Log.e("LOG_TAG", "prepare() failed");
        }
        audioPlay.setImageResource(R.mipmap.pouse);
        // Resumes from lastProgress, sets the seek bar range to the duration in milliseconds and
        // starts the 100 ms polling loop.
        audioSeek.setProgress(lastProgress);
        mPlayer.seekTo(lastProgress);
        audioSeek.setMax(mPlayer.getDuration());
        seekUpdation();
        audioPlay.setImageResource(R.mipmap.pouse);
        if (chronometer != null)
            chronometer.start();
        isPlaying = true;
        // Completion rewinds to 0 and restores the play icon, so the next tap replays from the
        // start.
        mPlayer.setOnCompletionListener(mediaPlayer -> {
            if (audioPlay != null) {
                audioPlay.setImageResource(R.mipmap.play);
            }
            isPlaying = false;
            lastProgress = 0;
            if (chronometer != null)
                chronometer.stop();
            mPlayer.seekTo(lastProgress);
        });

        audioSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags (b true) seek the player. The timer base is shifted back by the
                // position so it shows elapsed time; at 15000 ms the base becomes now − 15000 and
                // the display reads 00:15.
                if (mPlayer != null && b) {
                    mPlayer.seekTo(i);
                    if (chronometer != null)
                        chronometer.setBase(SystemClock.elapsedRealtime() - mPlayer.getCurrentPosition());
                    lastProgress = i;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Copies the player position to the seek bar and lastProgress, then schedules itself again 100
     * ms later. It keeps rescheduling even when mPlayer is null.
     */
    private void seekUpdation() {
        if (mPlayer != null) {
            int mCurrentPosition = mPlayer.getCurrentPosition();
            audioSeek.setProgress(mCurrentPosition);
            lastProgress = mCurrentPosition;
        }
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 100);
    }

    private void showMediaTypeDialog(String extenstion) {
        // Resetting the counter makes the next FFmpeg run count as the first step of a new
        // pipeline.
        flag = 0;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        ListView modeList = new ListView(this);
        String[] stringArray = new String[]{"  Image", "  Video", "  Cancel"};
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, R
                .layout.spinner_simple_list_item, stringArray);
        modeList.setAdapter(modeAdapter);
        builder.setView(modeList);
        final Dialog dialog = builder.create();

        modeList.setOnItemClickListener((parent, view, position, id) -> {
            // Positions follow the list: 0 image, 1 video, 2 cancel. If media is already attached,
            // the choice goes through the replace confirmation first.
            switch (position) {
                case 0:
                    dialog.dismiss();
                    if (file_type.equalsIgnoreCase("")) {
                        showImageOrVideoTypeList("Image");
                    } else {
                        dialogfor_replacefile("Image");
                    }
                    break;
                case 1:
                    dialog.dismiss();
                    if (file_type.equalsIgnoreCase("")) {
                        showImageOrVideoTypeList("Video");
                    } else {
                        dialogfor_replacefile("Video");
                    }
                    break;

                case 2:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }

        });

        dialog.show();

    }

    private void dialogfor_replacefile(String extenstion) {
        // The video preview is stopped before asking, so it does not keep playing behind the
        // dialog.
        if (player != null) {
            player.stop();
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(getResources().getString(R.string.replace_the_file))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {


                        // On confirm, every preview is hidden and the audio player released, so no
                        // stale media remains attached to the post.
                        postImage.setImageResource(0);
                        ivMute.setVisibility(View.GONE);
                        parentLayout.setVisibility(View.GONE);
                        videoView.setVisibility(View.GONE);
                        main_media_frame.setVisibility(View.GONE);
                        selectFile = null;
                        lastProgress = 0;
                        if (mPlayer != null) {
                            if (mPlayer.isPlaying()) {
                                mPlayer.pause();
                            }

                            mPlayer.release();
                            mPlayer = null;
                        }


                        file_type = "";
                        SELECT_TYPE = "";

                        // The argument picks what opens next: "audio" opens the recorder, anything
                        // containing "image" opens the image picker, and everything else opens the
                        // video picker.
                        if (extenstion.equalsIgnoreCase("audio")) {
                            SELECT_TYPE = "Audio";
                            showAudioRecordDialog();
                        } else {
                            if (extenstion.toLowerCase().contains("image")) {
                                showImageOrVideoTypeList("Image");
                            } else {
                                showImageOrVideoTypeList("Video");
                            }
                        }

                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
        builder.setCancelable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the screen hidden, pauses audio, stops video autoplay and keeps the player
        // position. Math.max clamps a negative position to 0.
        is_show = false;
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPlaying = false;
            isAudioPausedByScreen = true;
            audioPlay.setImageResource(R.mipmap.play);
        }
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        if (videoView != null && videoView.getPlayer() != null) {
            mResumeWindow = videoView.getPlayer().getCurrentWindowIndex();
            mResumePosition = Math.max(0, videoView.getPlayer().getContentPosition());
        }
        // The fullscreen dialog is dismissed so it is not left attached to a paused activity.
        // mExoPlayerFullscreen stays set, so onResume shows it again.
        if (mFullScreenDialog != null)
            mFullScreenDialog.dismiss();
    }

    // Media player should start in on resume.
    @Override
    public void onResume() {
        super.onResume();
        is_show = true;
        // Restarts audio only when onPause stopped it, not when the user had paused it.
        if (mPlayer != null && isAudioPausedByScreen) {
            isAudioPausedByScreen = false;
            mPlayer.start();
            isPlaying = true;
            audioPlay.setImageResource(R.mipmap.pouse);

        }
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            if (bundle == null || !bundle.getString("type").equalsIgnoreCase("mate_code")) {

                if (bundle.getString("type").equalsIgnoreCase("edit")) {
                    findViewById(R.id.img_back).setVisibility(View.VISIBLE);
                    tv_title.setText("Edit Post");
                } else {
                    findViewById(R.id.img_back).setVisibility(View.VISIBLE);
                    tv_title.setText("Create Post");
                }
            }
        }
        // Rebuilds fullscreen after a pause, because onPause dismissed the dialog while keeping
        // the flag.
        if (mExoPlayerFullscreen) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
            mFullScreenDialog.addContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_fullscreen_skrink));
            mFullScreenDialog.show();
        }
        if (player != null)
            player.setPlayWhenReady(!player.getPlayWhenReady());
    }

    private void showImageOrVideoTypeList(String extenstion) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);


        ListView modeList = new ListView(this);
        String[] stringArray = new String[]{"  Camera", "  Gallery", "  Cancel"};
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, R
                .layout.spinner_simple_list_item, stringArray);
        modeList.setAdapter(modeAdapter);
        builder.setView(modeList);
        final Dialog dialog = builder.create();

        modeList.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    dialog.dismiss();
                    // For a camera photo a temp file is reserved and then deleted, so only its
                    // name is passed as EXTRA_OUTPUT and the camera writes the file itself. If the
                    // file cannot be created a toast shows, Uri.fromFile then receives null, and
                    // the outer catch ends the attempt.
                    if (extenstion.equalsIgnoreCase("Image")) {
                        try {
                            Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                requestCode = IMAGE_CAPTURE;
                                photofromCamera = createTemporaryFile("picture", ".jpg");
                                photofromCamera.delete();
                            } catch (Exception e) {
                                Toast.makeText(activity, "Please check sd card", Toast.LENGTH_SHORT).show();
                            }

                            mImageUri = Uri.fromFile(photofromCamera);
                            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    mImageUri);
                            isVideoCapture = false;
                            startActivityForResult(camera_intent, IMAGE_CAPTURE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Video capture goes through captureVideo, which also selects the two-step
                        // FFmpeg pipeline.
                        captureVideo();
                    }
                    break;

                case 1:
                    dialog.dismiss();
                    // Gallery videos skip the watermark step, so the flag is cleared before the
                    // picker opens.
                    isVideoCapture = false;
                    openGallery(extenstion);
                    break;

                case 2:
                    isVideoCapture = false;
                    dialog.dismiss();
                    break;
                default:
                    break;
            }

        });

        dialog.show();

    }

    private File createTemporaryFile(String part, String ext) throws Exception {
        // Uses a single directory level under external storage; createTempFile puts random digits
        // between the prefix and the suffix.
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/risenetimages/");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }

        return File.createTempFile(part, ext, tempDir);
    }

    private void captureVideo() {
        // Marking this as a capture makes execFFmpegBinary add the watermark step after square
        // scaling.
        isVideoCapture = true;
        requestCode = VIDEO_CAPTURE;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File file = new File(path);
        file.mkdirs();
        // The output name is built from the current time in yyyyMMdd_HHmmss form, so separate
        // captures get distinct files in the public pictures directory.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String format = sdf.format(new Date());
        String fname = "risenet-video-" + format + ".mp4";
        File test = new File(file, fname);
        Log.i("captureVideo: ", test.getAbsolutePath());
        videoUri = Uri.fromFile(test);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        startActivityForResult(intent, VIDEO_CAPTURE);
    }

    private void openGallery(String extenstion) {
        Intent intent = new Intent();
        // Images use ACTION_GET_CONTENT and videos use ACTION_PICK, both through a chooser; the
        // code is stored in the field for onActivityResult.
        if (extenstion.equalsIgnoreCase("Image")) {
            requestCode = IMAGE_MEDIA_PICKER_GALLERY;
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image)), IMAGE_MEDIA_PICKER_GALLERY);
        } else {
            requestCode = VIDEO_MEDIA_PICKER_GALLERY;
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_PICK);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_video)), VIDEO_MEDIA_PICKER_GALLERY);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.e("rgg", "blank");
        // If a preview player exists it is released and dropped first, with the position kept
        // for its video; only when there is no player is the cropping-activity result checked.
        if (player != null) {
            player.release();
            player = null;
            mResumeWindow = -1;

        } else {

            // Handles results from ImageCropMainActivity (request 112) and from
            // cropOriginalImageAsync (result 113). The cropped path arrives as "file_select_path"
            // and goes back into the cropper.
            if (requestCode == ApiClass.REQUEST_IMAGE_CROP_LIKE_INSTAGRAM || resultCode == ApiClass.RESULT_IMAGE_CROP_LIKE_INSTAGRAM) {

                if (data != null && data.hasExtra("file_select_path")) {

                    file_type = "Image";
                    SELECT_TYPE = "Image";
                    Uri uri = Uri.parse(data.getStringExtra("file_select_path"));
                    selectFile = new File(uri.getPath());
                    outputFile = new File(uri.getPath());
                    setUiForImageCropping(uri);

                } else {
                    Common.showDialogWithoutFinish(this, "Operation failure,please crop again.");
                    return;
                }

            }
        }

        // The pending picker action is tracked in the field, not in the result's request code
        if (resultCode == RESULT_OK) {
            if (this.requestCode == IMAGE_MEDIA_PICKER_GALLERY) {
                MiriNorApplication.setCamera(false);
                file_type = "Image";
                // The gallery image is decoded through the picker helper and saved under a
                // timestamped name before it enters the cropper.
                Bitmap mImageBitmap = pickerHelper.getBitmap(data, pickerHelper.ACTION_REQUEST_GALLERY);
                selectFile = pickerHelper.saveBitmapToFile(mImageBitmap, "profile" + System.currentTimeMillis());
                SELECT_TYPE = "Image";
                if (selectFile != null && selectFile.exists()) {
                    // Marks the pending step as cropping, so a later RESULT_OK does not run the
                    // gallery branch again.
                    this.requestCode = Crop.REQUEST_CROP;
                    Uri outputUri = Uri.fromFile(selectFile);
                    selectFile = new File(outputUri.toString());
                    outputFile = new File(outputUri.getPath());
                    setUiForImageCropping(outputUri);
                }
            } else if (this.requestCode == VIDEO_MEDIA_PICKER_GALLERY) {
                MiriNorApplication.setCamera(false);
                Log.i("onActivityResult: ", "requestCodeVIDEO_MEDIA_PICKER_GALLERY");
                // The gallery video is size-checked and square-scaled; the post type becomes
                // Video only once the size check accepts it.
                videoPickGallery(data);
            } else if (this.requestCode == IMAGE_CAPTURE) {
                file_type = "Image";
                MiriNorApplication.setCamera(true);
                // The camera flag set just before makes setUiForImage watermark this image when it
                // is posted.
                imagePickCamera(data);
                SELECT_TYPE = "Image";
            } else if (this.requestCode == VIDEO_CAPTURE) {
                MiriNorApplication.setCamera(false);
                Log.i("onActivityResult: ", "requestCodeVIDEO_CAPTURE");
                videoPickCamera();
                // After a successful capture, EasyWayLocation is also started, so the post can
                // carry a position.
                if (resultCode == Activity.RESULT_OK) {
                    getLocation();
                }
            } else if (requestCode == 5) {
                easyWayLocation.onActivityResult(resultCode);
            } else if (requestCode == Crop.REQUEST_CROP) {
                Uri outputUri = Crop.getOutput(data);
                selectFile = new File(outputUri.getPath());
                setUiForImageCropping(outputUri);

            }
        } else {
            // A non-OK result under 1011 still carries a chosen mate code; without data the code
            // is cleared.
            if (requestCode == 1011 || resultCode == 1011) {
                if (data != null) {
                    mate_code = data.getStringExtra("mate_code");
                } else {
                    mate_code = "";
                }
            }
        }
    }


    private void setUiForAudio() {
        // Plays the selected audio file at once; startPlaying reads fileName, so it is set first.
        fileName = selectFile.getAbsolutePath();
        postImage.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        ivMute.setVisibility(View.GONE);
        main_media_frame.setVisibility(View.GONE);
        parentLayout.setVisibility(View.VISIBLE);
        startPlaying();
    }

    private void setUiForVideo() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.back_image_ph);
        options.error(R.mipmap.back_image_ph);
        options.fitCenter();
        options.dontTransform();
        postImage.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        main_media_frame.setVisibility(View.VISIBLE);
        ivMute.setVisibility(View.VISIBLE);
        // The thumbnail is shown while the player loads. DefaultDataSourceFactory also serves
        // local paths, so the same factory chain as the remote case works for selectFile.
        Glide.with(this).load(outputFile).apply(options).into(postImage);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        String userAgent = Util.getUserAgent(this, getApplicationInfo().packageName);
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null,
                8000,
                8000, true);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, null, defaultHttpDataSourceFactory);
        mVideoSource = new ExtractorMediaSource(Uri.parse(selectFile.getAbsolutePath()),
                dataSourceFactory, extractorsFactory, null, null);
        initExoPlayer();
        // Autoplay only while the screen is visible; otherwise the player waits for onResume.
        if (is_show)
            videoView.getPlayer().setPlayWhenReady(true);
        else
            videoView.getPlayer().setPlayWhenReady(false);
        player.setVolume(1);
        // Derives media_width/media_height from the thumbnail. A thumbnail wider than the screen
        // is scaled to screen width, so 1920×1080 on a 1080 px screen gives 1080×607; a narrower
        // one keeps its size; a missing one gives 480×480.
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap bitmap1 = BitmapFactory.decodeFile(outputFile.getAbsolutePath(), o);
        int intWidth = Utility.getDeviceWidth(NewPostActivity.this);
        int intHeight = 480;
        int height = 0;
        if (bitmap1 != null)
            height = bitmap1.getHeight() * intHeight / bitmap1.getWidth();
        else
            height = 480;
        if (bitmap1 != null && bitmap1.getWidth() > intWidth) {
            if (bitmap1 != null)
                height = bitmap1.getHeight() * intWidth / bitmap1.getWidth();
        } else {
            if (bitmap1 != null)
                intWidth = bitmap1.getWidth();
            else
                intWidth = 480;
            if (bitmap1 != null)
                height = bitmap1.getHeight();
            else
                height = 480;
        }

        imageWidth = intWidth;
        imageHeight = height;
        // This is the last step of the video pipeline, so the thumbnail overlay and any progress
        // dialog are closed here.
        postImage.setVisibility(View.GONE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (progressdialog != null && progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
    }

    private void setUiForImage() {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.back_image_ph);
        options.error(R.mipmap.back_image_ph);
        options.fitCenter();
        options.dontTransform();
        BitmapFactory.Options bitoption = new BitmapFactory.Options();
        // Downscales to the device width while keeping the aspect ratio, e.g. 3000×2000 on a 1080
        // px screen becomes 1080×720; narrower images keep their size.
        Bitmap myPic = BitmapFactory.decodeFile(selectFile.getAbsolutePath(), bitoption);
        int intWidth, intHeight;
        int imageWH = Utility.getDeviceWidth(NewPostActivity.this);
        if (myPic.getWidth() > imageWH) {
            intHeight = myPic.getHeight() * imageWH / myPic.getWidth();
            intWidth = imageWH;
        } else {
            intWidth = myPic.getWidth();
            intHeight = myPic.getHeight();
        }

        Log.i("setUiForImage: ", intWidth + "  " + intHeight);
        Bitmap sampledSrcBitmap = Bitmap.createScaledBitmap(myPic, intWidth, intHeight, true);
        // Only camera shots get the user's activated mate code as a watermark; gallery images pass
        // through unchanged.
        if (MiriNorApplication.isCamera()) {
            bitmapWithWaterMark = Utility.addWaterMarkToImage(NewPostActivity.this, sampledSrcBitmap, userData.getData().getActivated_matecode());
        } else {
            bitmapWithWaterMark = sampledSrcBitmap;
        }
        postImage.setImageBitmap(bitmapWithWaterMark);
        postImage.getLayoutParams().height = intHeight;
        postImage.getLayoutParams().width = intWidth;
        imageWidth = (bitmapWithWaterMark.getWidth());
        imageHeight = (bitmapWithWaterMark.getHeight());
        // The cropped file is deleted and replaced by one written from the final bitmap, so the
        // uploaded file matches imageWidth and imageHeight.
        selectFile.delete();
        try {
            selectFile = Utility.getFileUsingBitmap(this, bitmapWithWaterMark);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Camera shots are also saved to the gallery. The flag is then cleared so the next image
        // is not watermarked.
        if (MiriNorApplication.isCamera()) {
            Utility.saveImageIntoGallery1(NewPostActivity.this, bitmapWithWaterMark);
        }
        MiriNorApplication.setCamera(false);
    }

    private File reziseImage(File image) {
        File sdImageMainDirectory = null;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newHeight = 0;
        int newWidth = 0;
        int fixedWidth = 100;
        // Shrinks to 100 px wide with an integer ratio: 1080×1920 gives ratio 10 and 100×192,
        // while 150 px wide gives ratio 1 and keeps the height. It always writes the same file
        // name and returns null when the width is 100 or less.
        if (width > fixedWidth) {
            int ratio = width / 100;
            newHeight = height / ratio;
            newWidth = fixedWidth;

            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            sdImageMainDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "test" + ".jpg");
            try {
                sdImageMainDirectory.createNewFile();
                FileOutputStream fo = new FileOutputStream(sdImageMainDirectory);
                fo.write(stream.toByteArray());
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return sdImageMainDirectory;
        }
        return null;
    }

    private void videoPickGallery(Intent data) {
        Uri selectedImageURI = data.getData();
        Log.e("selectedImageURI", "" + selectedImageURI);
        // The file path comes from FileUtils, while the size is read from the MediaStore SIZE
        // column of the picked URI.
        filePath = FileUtils.getPath(this, selectedImageURI);

        String[] projectionSize = {MediaStore.Video.Media.SIZE};

        Cursor cursor = getContentResolver().query(selectedImageURI, projectionSize, null, null, null);
        cursor.moveToFirst();
        long size = cursor.getLong(cursor.getColumnIndex(projectionSize[0]));
        cursor.close();
        // Integer megabytes, e.g. 15,000,000 bytes gives 14. Videos under 25 MB are scaled; larger
        // ones are rejected with a dialog.
        long mb = (long) (size / 1024) / 1024;

        try {
            // Both size bands show the spinner and run the same scale command; executeScaleCommand
            // then sets selectFile to its output.
            if (mb < 25) {
                file_type = "Video";
                SELECT_TYPE = "Video";
                if (mb > 10) {
                    progressdialog = new Dialog(this);
                    progressdialog.requestWindowFeature(1);
                    progressdialog.setContentView(R.layout.view_progress);
                    progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    progressdialog.getWindow().clearFlags(2);
                    progressdialog.setCancelable(false);
                    progressdialog.show();
                    executeScaleCommand(filePath);
                } else {
                    selectFile = new File(filePath);
                    progressdialog = new Dialog(this);
                    progressdialog.requestWindowFeature(1);
                    progressdialog.setContentView(R.layout.view_progress);
                    progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    progressdialog.getWindow().clearFlags(2);
                    progressdialog.setCancelable(false);
                    progressdialog.show();
                    executeScaleCommand(filePath);
                }

            } else {
                Common.showDialogWithoutFinish(activity, "File is too large to upload,try with another video");
            }
        } catch (Exception e) {
            Common.showDialogWithoutFinish(activity, "technical issues with uploaded video,please try with other video.");
            e.printStackTrace();
        }
    }

    private void videoPickCamera() {
        // Camera videos may be up to 50 MB; anything larger is rejected before FFmpeg runs.
        String fpath = videoUri.getPath();
        selectFile = new File(fpath);
        try {

            long fileSize = selectFile.length();

            long fileSizeInMB = (long) (fileSize / 1024) / 1024;
            if (fileSizeInMB < 50) {
                file_type = "Video";
                SELECT_TYPE = "Video";
                // Files over 10 MB get the spinner. Smaller ones get a horizontal progress dialog
                // that is not shown, and execFFmpegBinary's onStart replaces it with the spinner
                // anyway.
                if (fileSizeInMB > 10) {
                    progressdialog = new Dialog(this);
                    progressdialog.requestWindowFeature(1);
                    progressdialog.setContentView(R.layout.view_progress);
                    progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    progressdialog.getWindow().clearFlags(2);
                    progressdialog.setCancelable(false);
                    progressdialog.show();
                    executeScaleCommand(selectFile.getAbsolutePath());
                } else {
                    selectFile = new File(fpath);
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle(null);
                    progressDialog.setMax(100);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(false);
                    executeScaleCommand(selectFile.getAbsolutePath());
                }
            } else {
                Common.showDialogWithoutFinish(activity, "File is too large to upload,try with another video");
            }
        } catch (Exception e) {
            Common.showDialogWithoutFinish(activity, "technical issues with uploaded video,please try with other video.");
            e.printStackTrace();

        }


    }

    /**
     * Alternative camera path: over 10 MB the file goes through the compress command, otherwise a
     * thumbnail is taken directly and the preview set up without FFmpeg.
     */
    private void videoPickCamera2() {
        String fpath = videoUri.getPath();
        selectFile = new File(fpath);
        try {

            long fileSize = selectFile.length();

            long fileSizeInMB = (long) (fileSize / 1024) / 1024;
            if (fileSizeInMB < 50) {
                if (fileSizeInMB > 10) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle(null);
                    progressDialog.setMax(100);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(false);
                    executeCompressCommand(selectFile);
                } else {

                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(fpath, MediaStore.Images.Thumbnails.MINI_KIND);
                    createThumbImage(bitmap, fpath);

                }
            } else {
                Toast.makeText(this, "File is too large to upload", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    private void executeCompressCommand(final File fpath) throws IOException {
        File compress = new File(Environment.getExternalStorageDirectory() + "/RiseNet/videos" + System.currentTimeMillis() + ".mp4");
        compress.createNewFile();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(fpath.getAbsolutePath());
        // Duration in milliseconds feeds the progress percentage; the width and height are read
        // but not used in the command.
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long timeInMillisec = Long.parseLong(time);
        Integer width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        Integer height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        retriever.release();

        String outPath = fpath.getAbsolutePath().replace(".mp4", "_crop.mp4");
        // Crops a VIDEO_CROP_SIZE square from the top-left corner, copies the audio stream
        // unchanged, and writes next to the input with a "_crop" suffix.
        final String[] command = new String[]{"-i",
                fpath.getAbsolutePath(),
                "-filter:v",
                "crop=" + VIDEO_CROP_SIZE + ":" + VIDEO_CROP_SIZE + ":0:0",
                "-c:a", "copy",
                outPath
        };
        Log.e("command", "");
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                int percent;

                @Override
                public void onFailure(String s) {
                    progressDialog.dismiss();
                    Log.e("onFaliure", "not suceess");
                }

                public void onSuccess(String s) {
                    Log.e("onSuccess", "s" + s);
                    progressDialog.dismiss();
                    showVideo(compress.getAbsolutePath());

                }

                @Override
                public void onProgress(String s) {
                    Log.e("onProgress", "s" + s);
                    Log.e("progress", "progress : ffmpeg " + Arrays.toString(command));
                    Log.e("progress", "progress : " + s);
                    // FFmpeg reports time=HH:MM:SS.xx. The seconds are divided by the duration in
                    // milliseconds, times 1e9, then integer-divided by 10000: 30 s of a 60000 ms
                    // video gives 500000 / 10000 = 50 %. A zero duration is skipped.
                    Pattern regex = Pattern.compile("(?<=time=)[\\d:.]*");
                    String videoLength = new Scanner(s).findWithinHorizon(regex, 0);

                    if (videoLength != null) {
                        String[] arr = videoLength.split(":");
                        if (timeInMillisec != 0) {
                            percent = (int) (((3600 * Integer.parseInt(arr[0])) + (60 * Integer.parseInt(arr[1])) + Float.parseFloat(arr[2])) / timeInMillisec * 1000000000) / 10000;
                            Log.e("progress", "progress======== " + percent);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Zero or negative values show 10 so the bar never looks stuck
                                    // at the start.
                                    if (percent > 0) {
                                        progressDialog.setProgress(percent);
                                    } else {
                                        progressDialog.setProgress(10);
                                    }

                                }
                            });
                        }
                    }
                }

                @Override
                public void onStart() {
                    progressDialog.show();
                    Log.e("onStart", "s");

                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    Log.e("onfinish", "finish");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void showVideo(String absolutePath) {
        File selectFile1 = new File(absolutePath);
        selectFile = new File(absolutePath);
        long fileSize = selectFile1.length();
        // A result of 25 MB or more is dropped and the post reverts to having no media; smaller
        // files get a thumbnail and the preview.
        long mb = (long) (fileSize / 1024) / 1024;
        Log.e("size", "" + mb);
        if (mb < 25) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(absolutePath, MediaStore.Images.Thumbnails.MINI_KIND);
            createThumbImage(bitmap, absolutePath);

        } else {
            mirinor.project.mirinor.Utlite.ProgressDialog.hideprogressbar();
            SELECT_TYPE = "";
            file_type = "";
            Toast.makeText(this, "Video file size is greater than 25MB ", Toast.LENGTH_LONG).show();
        }

    }

    private void showUnsupportedExceptionDialog() {
        // Not cancelable, so the only way out is OK, which leaves the screen.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        })
                .create()
                .show();

    }

    private void createThumbImage(Bitmap src, String fpath) {
        File cacheDir = getCacheDir();
        try {
            // The thumbnail is written as a JPEG at quality 100 into a new temp file in the cache,
            // then setUiForVideo shows it and the video.
            outputFile = File.createTempFile("thumb", ".jpeg", cacheDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!outputFile.exists()) {
            outputFile.mkdirs();
        }
        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            src.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
        Log.d("output file is", "" + outputFile);
        File selectView = new File(fpath);
        long videoFileSize = selectView.length();

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        setUiForVideo();

    }


    private void imagePickCamera(Intent data) {
        try {
            // Decodes the photo the camera wrote into photofromCamera and reads its EXIF
            // orientation, defaulting to 1 (normal).
            Bitmap bm2 = BitmapUtils.decodeSampledToScreen(this, photofromCamera.getAbsolutePath());
            System.out.println("image from camera" + photofromCamera.getAbsolutePath());

            ExifInterface exif = null;
            try {
                exif = new ExifInterface(photofromCamera.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

            System.out.println("in camera rotate back and ori" + orientation);
            Bitmap bBitmap = bm2;
            // EXIF 6 means the image must be turned 90° clockwise, 3 means 180° and 8 means 270°;
            // other values keep the bitmap as decoded.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                bBitmap = Bitmap.createBitmap(bm2, 0, 0, bm2.getWidth(), bm2.getHeight(), matrix, true);

            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                Matrix matrix = new Matrix();
                matrix.postRotate(180);
                bBitmap = Bitmap.createBitmap(bm2, 0, 0, bm2.getWidth(), bm2.getHeight(), matrix, true);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                bBitmap = Bitmap.createBitmap(bm2, 0, 0, bm2.getWidth(), bm2.getHeight(), matrix, true);
            }
            // The corrected bitmap is added to MediaStore and its file path read back, so the
            // cropper always receives an upright file.
            String filePath = getRealPathFromURI(getImageUri(bBitmap));
            selectFile = new File(filePath);


            requestCode = Crop.REQUEST_CROP;
            Uri outputUri = Uri.fromFile(selectFile);
            selectFile = new File(outputUri.toString());
            setUiForImageCropping(outputUri);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }


    }

    /**
     * Adds the bitmap to the media store under the title "Title" and returns the content URI of
     * the new row.
     */
    private Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the file path from the DATA column of the first row for the given content URI.
     */
    public String getRealPathFromURI(Uri contentUri) {
        return Common.getRealPathFromURI(this, contentUri);
    }

    private Bitmap decodeFile(File f, int rSize) {
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            int scale = 1;
            // The first decode reads only the dimensions. Halving continues while both halves stay
            // at least rSize, and scale goes up by one each time: 4000×3000 with rSize 1080 stops
            // at 2000×1500, giving 2.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, o);

            int width = o.outWidth;
            int height = o.outHeight;
            while (width / 2 >= rSize && height / 2 >= rSize) {
                width /= 2;
                height /= 2;
                scale++;
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // The decoder rounds inSampleSize down to a power of two, so a computed 3 decodes like
            // 2. A missing file returns null.
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Resolves a media URI to its file path through the DATA column, using an activity-managed
     * cursor.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        startManagingCursor(cursor);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    private void imagePickGallery(Intent data) {

        if (data != null) {
            Uri selectedphoto = data.getData();
            // File URIs are read directly and downscaled to the screen width; content URIs are
            // resolved through MediaStore, downscaled, rotated from EXIF and added back to
            // MediaStore.
            if (data.getData().getScheme().equalsIgnoreCase("file")) {

                selectFile = new File(selectedphoto.getPath());

                DisplayMetrics display = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(display);
                int rSize = display.widthPixels;

                Bitmap bitmap = decodeFile(selectFile, rSize);

                String filePath = getPath(getImageUri(bitmap));
                selectFile = new File(filePath);
            } else {

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Get the cursor
                Cursor cursor = getContentResolver().query(
                        selectedphoto, filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();
                String imageFile = cursor.getString(cursor
                        .getColumnIndex(filePathColumn[0]));
                if (cursor == null) {
                    return;
                }

                cursor.close();
                // A row without a file path counts as an invalid image, and the method returns
                // with a toast.
                if (imageFile == null) {
                    Toast.makeText(NewPostActivity.this, "Invalid image.",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inSampleSize = 1;
                DisplayMetrics display = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(display);

                int rSize = display.widthPixels;

                Bitmap bitmap1 = decodeFile(new File(imageFile), rSize);

                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(imageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

                System.out.println("in camera rotate back and ori" + orientation);
                Bitmap bBitmap = bitmap1;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    bBitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);

                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(270);
                    bBitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
                }
                String path = getPath(getImageUri(bBitmap));
                selectFile = new File(path);
            }


            // Shows the final file in the preview only when it really exists on disk.
            if (selectFile != null) {
                if (selectFile.exists()) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.back_image_ph);
                    options.error(R.mipmap.back_image_ph);
                    options.fitCenter();
                    options.dontTransform();
                    Glide.with(this).load(selectFile).apply(options).into(postImage);
                }
            }

        }
    }

    private RequestedServiceDataModel requestedServiceDataModel;

    private void serverRequestForAddPost(String type) {
        // Tag 114 and service type 2 are passed on to the request model; the tag comes back in the
        // ResponseDelegate callbacks through baseRequestData.
        requestedServiceDataModel = new RequestedServiceDataModel(NewPostActivity.this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(114);
        baseRequestData.setServiceType(2);

        requestedServiceDataModel.putQurry("content_type", SELECT_TYPE);
        // The feed type is sent as "Earth,Mate" regardless of the selection flags.
        requestedServiceDataModel.putQurry("feed_type", "Earth,Mate");


        // Video sends its thumbnail and measured size; audio sends only the file. Either way the
        // file is attached only when it exists.
        if (SELECT_TYPE.equalsIgnoreCase("Audio") || SELECT_TYPE.equalsIgnoreCase("Video")) {
            if (SELECT_TYPE.equalsIgnoreCase("Video")) {

                requestedServiceDataModel.putFiles("post_thumb", outputFile);
                requestedServiceDataModel.putQurry("media_height", "" + imageHeight);
                requestedServiceDataModel.putQurry("media_width", "" + imageWidth);


            }
            if (selectFile != null && !selectFile.toString().equalsIgnoreCase("")) {
                if (selectFile != null && selectFile.exists()) {
                    requestedServiceDataModel.putFiles("upload", selectFile);
                }
            }

            requestedServiceDataModel.putQurry("content_type", SELECT_TYPE);

        } else if (SELECT_TYPE.equalsIgnoreCase("Image")) {
            // For images the same file is sent both as the upload and as the thumbnail, together
            // with the cropped or watermarked size.
            if (selectFile != null && selectFile.exists()) {
                requestedServiceDataModel.putFiles("upload", selectFile);
                requestedServiceDataModel.putQurry("content_type", SELECT_TYPE);
                requestedServiceDataModel.putQurry("media_height", "" + imageHeight);
                requestedServiceDataModel.putQurry("media_width", "" + imageWidth);
            }

            if (selectFile != null && selectFile.exists()) {
                requestedServiceDataModel.putFiles("post_thumb", selectFile);

                requestedServiceDataModel.putQurry("media_height", "" + imageHeight);
                requestedServiceDataModel.putQurry("media_width", "" + imageWidth);

            }
        } else {
            // No media type means a text-only post.
            requestedServiceDataModel.putQurry("content_type", "Text");
        }


        requestedServiceDataModel.putQurry("description", textDesc.getText().toString());

        requestedServiceDataModel.putQurry("new_mate_code", "0");
        // Hashtags from the description are sent as a Gson JSON array string, e.g. ["x","y"], or
        // [] when there are none.
        List<String> hashtags = mTextHashTagHelper.getAllHashTags(true);


        Gson gson = new GsonBuilder().create();
        hashtagArray = gson.toJsonTree(hashtags).getAsJsonArray();

        requestedServiceDataModel.putQurry("hash_tags", hashtagArray.toString());

        // Mate code precedence: one returned from the picker, then the user's activated code, then
        // the user's base code.
        if (!mate_code.equalsIgnoreCase("")) {
            requestedServiceDataModel.putQurry("matecode", mate_code);
        } else {
            if (userData.getData().getActivated_matecode() == null || userData.getData().getActivated_matecode().equalsIgnoreCase("")) {
                requestedServiceDataModel.putQurry("matecode", userData.getData().getMatecode());
            } else {
                requestedServiceDataModel.putQurry("matecode", userData.getData().getActivated_matecode());
            }
        }
        requestedServiceDataModel.putQurry("latitude", "" + lat);
        requestedServiceDataModel.putQurry("longitude", "" + lng);
        baseRequestData.setApiType("post-a-feed");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        // The request runs only for type "post"; any other type just builds the parameters.
        if (type.equalsIgnoreCase("post"))
            requestedServiceDataModel.execute();
    }

    private void serverRequestForEditPost(String type) {
        requestedServiceDataModel = new RequestedServiceDataModel(NewPostActivity.this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // Tag 127 marks the edit response. Without a new file the stored type is resent, and the
        // type is "Text" when only a description exists.
        baseRequestData.setTag(127);
        baseRequestData.setServiceType(2);
        // With neither a type nor description text, no content_type is sent at all.
        if (SELECT_TYPE.equalsIgnoreCase("") || selectFile == null) {
            if (!file_type.equalsIgnoreCase(""))
                requestedServiceDataModel.putQurry("content_type", "" + file_type);
            else {
                if (textDesc.getText().toString().trim().length() > 0)
                    requestedServiceDataModel.putQurry("content_type", "Text");
            }
        } else {
            // A newly picked file replaces the post's media; the upload and thumbnail rules match
            // the add request, minus the size fields.
            if (SELECT_TYPE.equalsIgnoreCase("Audio") || SELECT_TYPE.equalsIgnoreCase("Video")) {
                if (SELECT_TYPE.equalsIgnoreCase("Video"))
                    requestedServiceDataModel.putFiles("post_thumb", outputFile);
                if (!selectFile.toString().equalsIgnoreCase("")) {
                    if (selectFile != null && selectFile.exists())
                        requestedServiceDataModel.putFiles("upload", selectFile);
                }
                requestedServiceDataModel.putQurry("content_type", SELECT_TYPE);
            } else if (SELECT_TYPE.equalsIgnoreCase("Image")) {
                if (selectFile != null && selectFile.exists()) {
                    requestedServiceDataModel.putFiles("upload", selectFile);
                    requestedServiceDataModel.putQurry("content_type", SELECT_TYPE);
                }
                if (selectFile != null && selectFile.exists()) {
                    requestedServiceDataModel.putFiles("post_thumb", selectFile);
                }
            } else {
                if (textDesc.getText().toString().trim().length() > 0)
                    requestedServiceDataModel.putQurry("content_type", "Text");
            }
        }
        List<String> hashtags = mTextHashTagHelper.getAllHashTags(true);
        Gson gson = new GsonBuilder().create();
        hashtagArray = gson.toJsonTree(hashtags).getAsJsonArray();
        requestedServiceDataModel.putQurry("hash_tags", hashtagArray.toString());
        boolean is_send = is_contact_selected;
        requestedServiceDataModel.putQurry("feed_type", "Mate,Earth");
        requestedServiceDataModel.putQurry("description", textDesc.getText().toString());
        requestedServiceDataModel.putQurry("new_mate_code", "0");
        // Edits use the code from a "mate_code" bundle, otherwise the user's base code. The post
        // id comes from postDetail, so this request needs edit mode.
        if (send_mate_code.equalsIgnoreCase("")) {
            requestedServiceDataModel.putQurry("matecode", userData.getData().getMatecode());
        } else {
            requestedServiceDataModel.putQurry("matecode", send_mate_code);
        }
        requestedServiceDataModel.putQurry("latitude", "" + lat);
        requestedServiceDataModel.putQurry("longitude", "" + lng);
        requestedServiceDataModel.putQurry("post_id", "" + postDetail.getId());
        baseRequestData.setApiType("edit-post-feed");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        if (type.equalsIgnoreCase("post"))
            requestedServiceDataModel.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Both players are released, the polling runnable is removed so it does not outlive the
        // screen, and the location callback is removed.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        mHandler.removeCallbacks(runnable);
        if (mLocationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(mLocationCallback);
        }


    }

    @Override
    public void onSuccess(String apiType, String msg, BaseRequestData baseRequestData) throws JSONException {
        // On success all composition state is cleared and playback stopped. The broadcast lets
        // listening screens reload their lists before this one finishes.
        SELECT_TYPE = "";
        file_type = "";
        is_contact_selected = false;
        is_restrict_selected = false;
        is_earth_selected = false;
        is_mate_selected = false;
        textDesc.setText("");

        if (player != null) {

            player.stop();

        }
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        }
        mHandler.removeCallbacks(runnable);
        sendBroadcast(new Intent("mate_list_refresh"));
        finish();
    }

    @Override
    public void onFailure(String apiType, String msg, BaseRequestData baseRequestData) {
        // On failure the state is kept so the user can retry; only the video is stopped and the
        // server message shown.
        if (player != null) {

            player.stop();

        }

        Common.showToast(this, msg);

    }

    /**
     * A missing network is reported by callSavePostMethod before any request is sent, so this
     * callback does nothing.
     */
    @Override
    public void onNoNetwork(String apiType, BaseRequestData baseRequestData) {

    }

    private void executeWatermarkCommand() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String fname = filePathSquare;
        // The watermarked video goes to the public pictures directory under a timestamped name,
        // and selectFile points there before FFmpeg runs.
        File createThumbLocation = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "watermarked_video" + System.currentTimeMillis() + ".mp4");
        filePathWater = createThumbLocation.getAbsolutePath();
        selectFile = createThumbLocation;
        // The mate code is put into a layout view, and that view is captured as a bitmap and
        // watermarked to form the overlay image.
        TextView matecode = findViewById(R.id.tv_mate_code);
        matecode.setText(userData.getData().getMatecode());
        String savePath = Environment.getExternalStorageDirectory().toString();
        Bitmap bm = null;
        int flag = 0;
        bm = Utility.addWaterMarkToImage2(NewPostActivity.this, Utility.saveBitMap2(NewPostActivity.this, findViewById(R.id.watermark_view2)), userData.getData().getActivated_matecode());

        File watermarkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Risenet");
        if (!watermarkFile.exists()) {
            if (!watermarkFile.mkdirs()) {
                Log.i("ATG", "Can't create directory to save the image");
            }
        }
        String filename = watermarkFile.getPath() + File.separator + "new_new_risenet_" + System.currentTimeMillis() + ".jpg";
        FileOutputStream outstream = null;
        File watermarkImageFile = new File(filename);

        try {
            watermarkImageFile.createNewFile();
            outstream = new FileOutputStream(watermarkImageFile);

            // The overlay is written as a lossless PNG so its quality survives until FFmpeg
            // composites it.
            bm.compress(Bitmap.CompressFormat.PNG, 100, outstream);
            outstream.flush();
            outstream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
        }
        // The overlay is shrunk by (screen width − 410) px in width and 200 px in height. On a
        // 1080 px screen that is 670 px narrower.
        String s = "" + (Utility.getDeviceWidth(this) - 410);
        Log.i("execute", watermarkImageFile.getPath() + " Width = " + Utility.getDeviceWidth(this) + " height = " + Utility.getDeviceHeight(this));

        // -y overwrites the output; the overlay is placed in the bottom-right corner through
        // main_w-overlay_w:main_h-overlay_h. Success is the pipeline's second step.
        final String[] command = new String[]{"-y",
                "-i", filePathSquare, //Movie file here
                "-i", watermarkImageFile.getPath(), //Logo here
                "-filter_complex", "[1]scale=iw-" + s + ":ih-200 [pip]; [0][pip]overlay=main_w-overlay_w:" +
                "main_h-overlay_h",
                filePathWater};
        Log.i("execute:", watermarkImageFile.getPath() + " Width = " + Utility.getDeviceWidth(this));
        execFFmpegBinary(command);

    }

    private File getAssestPath() {

        // Copies the water.png asset into the cache once and reuses the copy afterwards. Any copy
        // failure is rethrown as an unchecked exception.
        File f = new File(getCacheDir() + "/water.png");
        if (!f.exists()) {
            try {

                InputStream is = getAssets().open("water.png");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                FileOutputStream fos = new FileOutputStream(f);
                fos.write(buffer);
                fos.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return f;
    }

    private void executeScaleCommand(final String videoPath) {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // A stored value of "0" or empty means no user, and the file name is then built with an
        // empty code.
        String userDataStr = Common.getPreferences(activity, "userData");
        String code = "";
        if (userDataStr != null && !userDataStr.equalsIgnoreCase("") && !userDataStr.equalsIgnoreCase("0")) {
            UserData userData = new Gson().fromJson(userDataStr, UserData.class);
            code = userData.getData().getActivated_matecode();
        }
        String s = "risenet_" + code + "_video";
        File createThumbLocation = new File(file, s + ".mp4");
        int count = 0;
        // Adds an increasing number to the name until it is free, so an earlier output is never
        // overwritten.
        while (createThumbLocation.exists()) {
            count = count + 1;
            createThumbLocation = new File(file, s + count + ".mp4");
        }
        filePathSquare = createThumbLocation.getAbsolutePath();
        selectFile = createThumbLocation;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int videoWidth = 360, videoHeight = 360;
        try {
            // Takes the smaller side of the first frame as a square side, e.g. 1920×1080 gives
            // 1080. If the frame cannot be read, the 360 defaults stay.
            retriever.setDataSource(videoPath);
            Bitmap bitmap = retriever.getFrameAtTime();
            videoWidth = bitmap.getHeight();
            videoHeight = bitmap.getWidth();
            if (videoWidth > videoHeight) {
                videoWidth = videoHeight;
            } else if (videoWidth < videoHeight) {
                videoHeight = videoWidth;
            } else {
                videoWidth = videoHeight;
            }
        } catch (Exception ex) {

        }

        // The square is capped at 480 px, so a 1080 side becomes 480.
        if (videoWidth >= 480) {
            videoWidth = 480;
        }
        if (videoHeight >= 480) {
            videoHeight = 480;
        }
        Log.i("executeScaleCommand: ", videoWidth + " Dimension");
        // Crops the square starting 80 px from the left at the top; -qscale:v 2 keeps quality
        // high, -vsync 1 keeps frame timing, and 4 threads are used.
        final String[] command = new String[]{"-y",
                "-i", videoPath,
                "-vf", "crop=" + videoWidth + ":" + videoHeight + ":80:0",
                "-qscale:v", "2",
                "-vsync", "1",
                "-threads", "4",
                filePathSquare};

        execFFmpegBinary(command);
    }

    private void execFFmpegBinary(final String[] command) {
        try {
            // Runs asynchronously. onStart replaces any open dialog with a fresh non-cancelable
            // spinner, and a failure only closes the dialogs.
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {

                @Override
                public void onFailure(String s) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    if (progressdialog != null && progressdialog.isShowing())
                        progressdialog.dismiss();
                }

                @Override
                public void onSuccess(String s) {
                    Log.i("execFFmpegBinary: ", "execFFmpegBinaryonSuccess");
                    // Advancing the step counter here is what lets the chain below tell scaling
                    // from watermarking.
                    flag++;

                    // Captured videos are scaled first, then watermarked
                    if (isVideoCapture && flag == 1) {
                        bitmapWaterThumbnail = ThumbnailUtils.createVideoThumbnail(filePathSquare, MediaStore.Images.Thumbnails.MINI_KIND);
                        executeWatermarkCommand();
                    } else if (isVideoCapture && flag == 2) {
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePathWater, MediaStore.Images.Thumbnails.MINI_KIND);
                        createThumbImage(bitmap, filePathWater);
                        flag = 0;
                    } else if (!isVideoCapture) {
                        // Gallery videos finish after scaling alone, with a thumbnail of the
                        // square output.
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePathSquare, MediaStore.Images.Thumbnails.MINI_KIND);
                        createThumbImage(bitmap, filePathSquare);
                    }
                }

                @Override
                public void onStart() {
                    Log.i("execFFmpegBinary: ", "execFFmpegBinaryonStart");
                    if (progressdialog != null && progressdialog.isShowing())
                        progressdialog.dismiss();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    progressdialog = new Dialog(NewPostActivity.this);
                    progressdialog.requestWindowFeature(1);
                    progressdialog.setContentView(R.layout.view_progress);
                    progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    progressdialog.getWindow().clearFlags(2);
                    progressdialog.setCancelable(false);
                    progressdialog.show();
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (progressdialog != null && progressdialog.isShowing())
                progressdialog.dismiss();
        }
    }

    private void launchSquareCroppingActivity(Uri source, File sourceFile) {
        // Opens the separate square cropper; its result returns under request code 112 and is
        // handled at the start of onActivityResult.
        Intent i = new Intent(activity, ImageCropMainActivity.class);
        i.putExtra("file_path", sourceFile.getAbsolutePath());
        i.putExtra("file_uri", source.toString());
        activity.startActivityForResult(i, ApiClass.REQUEST_IMAGE_CROP_LIKE_INSTAGRAM);
    }

    public void launchPostActivity(Intent data) {
        // Relaunches this screen in "new_post_with_media" mode with the cropped path as both the
        // main and the thumbnail file.
        Bundle mBundle = new Bundle();
        mBundle.putString("type", "new_post_with_media");
        mBundle.putString("media_type", "Image");
        mBundle.putString("main_file", data.getStringExtra("file_select_path"));
        mBundle.putString("thumb_file", data.getStringExtra("file_select_path"));
        Intent mIntent = new Intent(this, NewPostActivity.class);
        mIntent.putExtra("bundle", mBundle);
        startActivity(mIntent);
    }


    private void cropImageAsync() {
        // Crops whatever is visible in the cropper, writes it to the cache as a JPEG at quality
        // 90, makes it the upload, and then posts. The millisecond time is cast to int for the
        // name, so the number can be negative.
        mirinor.project.mirinor.Utlite.ProgressDialog.showProgress(NewPostActivity.this);
        CropState cropstate = mImageView.getCroppedBitmapAsync(new CropperCallback() {
            @Override
            public void onCropped(Bitmap bitmap) {

                if (bitmap != null) {
                    try {
                        int i = (int) System.currentTimeMillis();
                        Timestamp stamp = new Timestamp(i);
                        String stime = i + "";
                        String filePath = BitmapUtils.writeBitmapToFile(bitmap, new File(getCacheDir() + "/crop_test_info_orig_" + stime + ".jpg"), 90);
                        Log.i(TAG, "onCropped: cropOriginalImageAsync" + filePath);

                        selectFile = new File(filePath);
                        imageWidth = bitmap.getWidth();
                        imageHeight = bitmap.getHeight();

                        mirinor.project.mirinor.Utlite.ProgressDialog.hideprogressbar();
                        // Camera images are downscaled and watermarked by setUiForImage before
                        // saving; other images are uploaded exactly as cropped.
                        if (MiriNorApplication.isCamera()) {
                            setUiForImage();
                        }
                        callSavePostMethod();

                        Log.i(TAG, "onCropped: cropImageAsync");
                    } catch (IOException e) {
                        e.printStackTrace();
                        mirinor.project.mirinor.Utlite.ProgressDialog.hideprogressbar();
                    }
                }
            }

            @Override
            public void onOutOfMemoryError() {
                mirinor.project.mirinor.Utlite.ProgressDialog.hideprogressbar();
            }
        });

        // The cropper refuses while a pinch or drag is still running; the user gets a toast and
        // must tap post again.
        if (cropstate == CropState.FAILURE_GESTURE_IN_PROCESS) {
            mirinor.project.mirinor.Utlite.ProgressDialog.hideprogressbar();
            Toast.makeText(this, "unable to crop. Gesture in progress", Toast.LENGTH_SHORT).show();
        }
    }

    private void callSavePostMethod() {
        // Checks run in this order: network, GPS provider, then content. The video preview is
        // stopped only once a request is about to be validated.
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);

        if (IsOnLineMethod.isOnline(this)) {
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else {
                if (player != null) {
                    player.stop();
                }
                if (postDetail == null) {
                    // A new post needs a file or non-blank text plus at least one selected type.
                    // An edit needs only the type selection.
                    if (selectFile == null && textDesc.getText().toString().trim().length() == 0) {
                        Common.showToast(NewPostActivity.this, "Please select a image/video or audio file or enter post description.");
                    } else {
                        if (!is_contact_selected && !is_earth_selected && !is_mate_selected) {
                            Common.showToast(NewPostActivity.this, "Please select post type!");
                        } else {

                            fastNetworkingApiToAddPost("post");
                        }
                    }
                } else {
                    if (!is_contact_selected && !is_earth_selected && !is_mate_selected) {
                        Common.showToast(NewPostActivity.this, "Please select post type!");

                    } else {
                        serverRequestForEditPost("post");
                    }

                }
            }
        } else {
            Common.showToast(NewPostActivity.this, getString(R.string.internet_connection_msg));
        }

    }


    private void cropImage() {
        // Synchronous variant: the visible crop is written to the cache, then the same crop is
        // repeated on the full-resolution original.
        BitmapResult result = mImageView.getCroppedBitmap();
        if (result.getState() == CropState.FAILURE_GESTURE_IN_PROCESS) {
            Toast.makeText(this, "unable to crop. Gesture in progress", Toast.LENGTH_SHORT).show();
        } else {
            Bitmap bitmap = result.getBitmap();
            if (bitmap != null) {
                Log.d("Cropper", "crop1 bitmap: " + bitmap.getWidth() + ", " + bitmap.getHeight());

                try {
                    int i = (int) System.currentTimeMillis();
                    Timestamp stamp = new Timestamp(i);
                    String stime = stamp.toString();
                    BitmapUtils.writeBitmapToFile(bitmap, new File(getCacheDir() + "/crop_test_info_orig_" + stime + ".jpg"), 90);
                    Log.i(TAG, "onCropped: cropImage");

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            cropOriginalImage();
        }
    }

    private ScaledCropper prepareCropForOriginalImage() {
        // Get crop info
        CropResult cropInfo = mImageView.getCropInfo();
        if (cropInfo.getCropInfo() == null) {
            return null;
        }

        // Rotate crop info. mBitmap is rotated. Rotating cropInfo to reflect it.
        float cropScale = 1.0f;
        // The scale maps crop coordinates from the displayed bitmap to the original. After an odd
        // number of turns the width and height are swapped: 4000×3000 shown as 1280×960 and turned
        // once is 960×1280, so 4000/1280 = 3.125.
        if (rotationCount % 2 == 0)
            cropScale = (float) originalBitmap.getWidth() / (float) mBitmap.getWidth();
        else
            cropScale = (float) originalBitmap.getWidth() / (float) mBitmap.getHeight();
        // The crop rectangle is turned back rotationCount times using the current displayed size,
        // so it lines up with the unrotated original.
        CropInfo crop1 = cropInfo.getCropInfo().rotate90XTimes(mBitmap.getWidth(), mBitmap.getHeight(), rotationCount);
        return new ScaledCropper(crop1, originalBitmap, cropScale);
    }

    private void cropOriginalImage() {
        // Returns quietly when no image has been loaded or the cropper has no crop rectangle yet.
        if (originalBitmap == null) {
            return;
        }
        ScaledCropper cropper = prepareCropForOriginalImage();
        if (cropper == null) {
            return;
        }
        Bitmap bitmap = cropper.cropBitmap();
        if (bitmap != null) {
            try {
                int i = (int) System.currentTimeMillis();
                Timestamp stamp = new Timestamp(i);
                String stime = stamp.toString();
                BitmapUtils.writeBitmapToFile(bitmap, new File(getCacheDir() + "/crop_test_info_orig_" + stime + ".jpg"), 90);
                Log.i(TAG, "onCropped: cropOriginalImage");

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void cropOriginalImageAsync() {
        if (originalBitmap == null) {

            return;
        }
        ScaledCropper cropper = prepareCropForOriginalImage();
        if (cropper == null) {
            return;
        }
        // Crops the original asynchronously, writes it to the cache and returns its path as result
        // 113 under "file_select_path", which the caller reads in onActivityResult.
        cropper.crop(new CropperCallback() {
            @Override
            public void onCropped(Bitmap bitmap) {
                if (bitmap != null) {
                    try {
                        int i = (int) System.currentTimeMillis();
                        Timestamp stamp = new Timestamp(i);
                        String stime = i + "";
                        String filePath = BitmapUtils.writeBitmapToFile(bitmap, new File(getCacheDir() + "/crop_test_info_orig_" + stime + ".jpg"), 90);
                        Log.i(TAG, "onCropped: cropOriginalImageAsync" + filePath);
                        mirinor.project.mirinor.Utlite.ProgressDialog.hideprogressbar();
                        Intent intent = new Intent();
                        intent.putExtra("file_select_path", filePath);
                        setResult(ApiClass.RESULT_IMAGE_CROP_LIKE_INSTAGRAM, intent);
                        finish();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void rotateImage() {
        if (mBitmap == null) {
            Log.e(TAG, "bitmap is not loaded yet");
            return;
        }
        // Only the displayed copy is rotated. The original stays as decoded and rotationCount
        // records the turn for mapping crops later.
        mBitmap = BitmapUtils.rotateBitmap(mBitmap, 90);
        mImageView.setImageBitmap(mBitmap);
        rotationCount++;
    }

    private void snapImage() {
        // The first tap fits the whole image in the frame and the next fills the frame from the
        // centre, alternating after that.
        if (isSnappedToCenter) {
            mImageView.cropToCenter();
        } else {
            mImageView.fitToCenter();
        }
        isSnappedToCenter = !isSnappedToCenter;
    }


}
