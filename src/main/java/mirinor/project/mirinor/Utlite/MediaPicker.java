package mirinor.project.mirinor.Utlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.skyfishjy.library.RippleBackground;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.NewPostActivity;

/**
 * The feed's media shortcuts: a camera or gallery pick of an image or video, or an audio
 * recording, whose result opens NewPostActivity with a "new_post_with_media" bundle. The picks
 * start from the activity with requestCode as request code; the host passes their results on:
 * 1 to imagePickCamera, 2 to videoPickCamera, 4 to videoPickGallery (3, a gallery image, it
 * crops itself).
 */
public class MediaPicker {

    /** The pending pick: 1 camera image, 2 camera video, 3 gallery image, 4 gallery video. */
    public int requestCode;

    private static final long MAX_VIDEO_MB = 50;
    private static final long COMPRESS_FROM_MB = 10;
    private static final long MAX_RECORDING_MS = 60000;

    private final Activity activity;
    private final FFmpeg ffmpeg;
    private File photoFile;
    private File videoFile;
    private File audioFile;
    private MediaRecorder recorder;
    private MediaPlayer player;

    public MediaPicker(Activity activity, FFmpeg ffmpeg) {
        this.activity = activity;
        this.ffmpeg = ffmpeg;
    }

    public void showMediaTypeDialog() {
        String[] items = {"  Camera Image", "  Camera Video", "  Gallery Image", "  Gallery Video", "  Cancel"};
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.spinner_simple_list_item, items));
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(listView).create();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (position < 4) {
                startPick(position + 1);
            }
        });
        dialog.show();
    }

    private void startPick(int code) {
        Intent intent;
        if (code == 1) {
            try {
                // Only the path is kept; the camera app writes the full-size photo there.
                photoFile = CameraUtils.createTemporaryFile("picture", ".jpg");
                photoFile.delete();
            } catch (Exception e) {
                Toast.makeText(activity, "Please check sd card", Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        } else if (code == 2) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            videoFile = new File(dir, "risenet-video-" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
        } else if (code == 3) {
            intent = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), activity.getString(R.string.select_image));
        } else {
            intent = Intent.createChooser(new Intent(Intent.ACTION_PICK).setType("video/*"), activity.getString(R.string.select_video));
        }
        requestCode = code;
        activity.startActivityForResult(intent, code);
    }

    /**
     * The captured photo, turned upright by its EXIF orientation, goes to the post's cropper.
     */
    public void imagePickCamera(Intent data) {
        try {
            String path = photoFile.getAbsolutePath();
            Bitmap bitmap = BitmapUtils.decodeSampledToScreen(activity, path);
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, 90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, 180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, 270);
            }
            File image = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            BitmapUtils.writeBitmapToFile(bitmap, image, 90);
            openNewPost("Image", image, image);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void videoPickCamera() {
        postVideo(videoFile);
    }

    public void videoPickGallery(Intent data) {
        String path = FileUtils.getPath(activity, data.getData());
        if (path == null) {
            Toast.makeText(activity, "Video could not be processed, please try another one", Toast.LENGTH_LONG).show();
            return;
        }
        postVideo(new File(path));
    }

    /**
     * Videos of 50 MB or more are refused; over 10 MB they are compressed with FFmpeg first.
     */
    private void postVideo(File video) {
        long mb = video.length() / (1024 * 1024);
        if (mb >= MAX_VIDEO_MB) {
            Toast.makeText(activity, "File is too large to upload", Toast.LENGTH_LONG).show();
            return;
        }
        if (mb <= COMPRESS_FROM_MB) {
            openNewPost("Video", video, createThumbnail(video));
            return;
        }
        final File compressed = new File(activity.getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        String[] command = {"-y", "-i", video.getAbsolutePath(), "-c:v", "libx264", "-crf", "25", "-preset", "ultrafast",
                "-c:a", "copy", "-movflags", "+faststart", compressed.getAbsolutePath()};
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    ProgressDialog.showProgress(activity);
                }

                @Override
                public void onSuccess(String message) {
                    openNewPost("Video", compressed, createThumbnail(compressed));
                }

                @Override
                public void onFailure(String message) {
                    Toast.makeText(activity, "Video could not be processed, please try another one", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinish() {
                    ProgressDialog.hideprogressbar();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Toast.makeText(activity, "Another video is being processed", Toast.LENGTH_LONG).show();
        }
    }

    private File createThumbnail(File video) {
        File thumb = new File(activity.getCacheDir(), "thumb_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            try {
                BitmapUtils.writeBitmapToFile(bitmap, thumb, 90);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return thumb;
    }

    /**
     * Recorder dialog: RECORD/STOP (at most a minute), PLAY/PAUSE to listen, save to post it.
     */
    public void showAudioRecordDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.audio_record_layout);
        dialog.setCanceledOnTouchOutside(false);
        final Chronometer chronometer = dialog.findViewById(R.id.chronometerTimer);
        final TextView record = dialog.findViewById(R.id.tv_record);
        final TextView play = dialog.findViewById(R.id.tv_play);
        final View save = dialog.findViewById(R.id.tv_save);
        final RippleBackground ripple = dialog.findViewById(R.id.rippleBackground);
        final Handler handler = new Handler();
        save.setEnabled(false);
        play.setEnabled(false);

        final Runnable stop = () -> {
            if (recorder == null) {
                return;
            }
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any audio was captured.
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            chronometer.stop();
            ripple.stopRippleAnimation();
            record.setText("RECORD");
            save.setEnabled(true);
            play.setEnabled(true);
        };

        record.setOnClickListener(v -> {
            if (recorder != null) {
                handler.removeCallbacks(stop);
                stop.run();
                return;
            }
            releasePlayer();
            play.setText("PLAY");
            audioFile = new File(activity.getCacheDir(), "audio_" + System.currentTimeMillis() + ".wav");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioEncodingBitRate(160 * 1024);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            try {
                recorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                recorder.release();
                recorder = null;
                return;
            }
            recorder.start();
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            ripple.startRippleAnimation();
            record.setText("STOP");
            save.setEnabled(false);
            play.setEnabled(false);
            handler.postDelayed(stop, MAX_RECORDING_MS);
        });

        play.setOnClickListener(v -> {
            if (player != null && player.isPlaying()) {
                player.pause();
                play.setText("PLAY");
                return;
            }
            if (player == null) {
                player = MediaPlayer.create(activity, Uri.fromFile(audioFile));
                if (player == null) {
                    return;
                }
                player.setOnCompletionListener(mp -> play.setText("PLAY"));
            }
            player.start();
            play.setText("PAUSE");
        });

        save.setOnClickListener(v -> {
            dialog.dismiss();
            openNewPost("Audio", audioFile, audioFile);
        });

        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(stop);
            stop.run();
            releasePlayer();
        });
        dialog.show();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void openNewPost(String mediaType, File mainFile, File thumbFile) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "new_post_with_media");
        bundle.putString("media_type", mediaType);
        bundle.putString("main_file", mainFile.getAbsolutePath());
        bundle.putString("thumb_file", thumbFile.getAbsolutePath());
        // The image cropper of NewPostActivity loads its picture from "source".
        bundle.putString("source", Uri.fromFile(mainFile).toString());
        activity.startActivity(new Intent(activity, NewPostActivity.class).putExtra("bundle", bundle));
    }
}
