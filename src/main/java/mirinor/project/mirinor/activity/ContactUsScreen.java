/*
 * Lets the user describe a problem, attach images from the camera or gallery in five slots, and
 * send the text and images to the contact-us endpoint. The five included slot layouts mirror the
 * ordered files list, and setViewScrollData redraws every slot from that list after each add or
 * removal. A tap on an empty slot's plus icon opens a camera/gallery chooser. The picked image
 * comes back through onActivityResult, is saved as a file and is appended to files. The camera
 * output path is kept across recreation through the saved instance state, and tapping next sends
 * the trimmed text with all files, closing the screen when a response with the request's tag
 * succeeds.
 */
package mirinor.project.mirinor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import mirinor.project.mirinor.Utlite.BitmapUtils;
import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.CameraUtils;
import mirinor.project.mirinor.Utlite.PickerHelper;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;

public class ContactUsScreen extends AppCompatActivity implements ResponseDelegate {

    @Bind(R.id.txt_next)
    TextView txt_next;
    @Bind(R.id.txt_contact)
    TextView txt_contact;
    @Bind(R.id.edit_text)
    EditText edit_text;
    private File selectFile;
    private int selectedno;
    /**
     * One included layout per image slot; slot i shows files.get(i) when that many images exist,
     * so the slots display at most five images.
     */
    private int[] includearray = {R.id.include1, R.id.include2, R.id.include3, R.id.include4, R.id.include5};
    private RequestedServiceDataModel requestedServiceDataModel;
    private ArrayList<View> selectedImageArrayList = new ArrayList<>();
    private ArrayList<View> selectedShadowImageArrayList = new ArrayList<>();
    /**
     * Set when a slot's plus icon starts a pick; only the camera result is loaded directly into
     * imageviewTobeSet.
     */
    private ImageView imageviewPulse, imageviewTobeSet;
    /**
     * Index of the slot last tapped, used to remove the matching entry from files.
     */
    private int pos;
    /**
     * Path the camera app writes the full-size photo to; it is saved in onSaveInstanceState and
     * restored in onCreate because the activity can be destroyed while the camera app is in front.
     */
    private File photofromCamera;
    final int IMAGE_CAPTURE = 1;
    final int IMAGE_MEDIA_PICKER_GALLERY = 3;
    /**
     * Remembers which picker was launched; onActivityResult checks its own requestCode argument,
     * which also survives the activity being recreated.
     */
    private int requestCode;
    private Uri mImageUri;
    /**
     * Picked images in slot order; its size decides which slots show a picture, which one offers
     * the plus icon and which are disabled.
     */
    private ArrayList<File> files;
    private PickerHelper pickerHelper;
    private LinearLayout llInnerScrollLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_screen);
        ButterKnife.bind(this);
        pickerHelper = PickerHelper.with(this, this);
        files = new ArrayList<>();
        // Restores the pending camera path so imagePickCamera can still read the photo when the
        // result arrives in a new instance.
        if (savedInstanceState != null && savedInstanceState.getString("photofromCamera") != null) {
            photofromCamera = new File(savedInstanceState.getString("photofromCamera"));
        }
        setDefaultImages();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photofromCamera != null) {
            outState.putString("photofromCamera", photofromCamera.getAbsolutePath());
        }
    }

    /**
     * set default images on activty launching
     */
    private void setDefaultImages() {
        for (int i = 0; i < includearray.length; i++) {

            // Each slot view is looked up through includearray, and the listener captures this
            // slot's index as position.
            final View itemView = findViewById(includearray[i]);
            final ImageView picImage = (ImageView) itemView.findViewById(R.id.img_pic1);
            final ImageView plusImage = (ImageView) itemView.findViewById(R.id.img_plus1);
            final ImageView shadowImage = (ImageView) itemView.findViewById(R.id.shadow1);
            Log.v("tag value is", plusImage.getTag() + "");
            // The tag records the slot index; setViewScrollData later overwrites it with the index
            // or with null.
            plusImage.setTag(i);
            final int position = i;
            itemView.findViewById(R.id.img_plus1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos = position;

                    itemView.findViewById(R.id.shadow1).setVisibility(View.GONE);
                    itemView.findViewById(R.id.shadow1).setSelected(false);
                    selectedno = 0;


                    Log.v("v.setselected", v.isSelected() + "");
                    Log.v("v.setselected", v.getTag() + "");

                    // A selected plus icon means the slot holds an image and shows a cross, so the
                    // tap removes that image; otherwise it starts a new pick. Example: with files
                    // [a, b, c], tapping slot 1's cross leaves [a, c], and the redraw shows c in
                    // slot 1 and a plus in slot 2.
                    if (!v.isSelected()) {
                        popupForTakePic();
                        // Only the camera path loads into these remembered views; the gallery path
                        // relies on the redraw from files.
                        imageviewTobeSet = (ImageView) itemView.findViewById(R.id.img_pic1);

                        imageviewPulse = (ImageView) itemView.findViewById(R.id.img_plus1);
                    } else {
                        files.remove(pos);
                        setViewScrollData();
                    }

                }
            });


        }
        // Initial draw: with files empty, slot 0 gets a clickable plus, and slots 1 to 4 show a
        // plus that can't be clicked.
        setViewScrollData();
    }

    private void popupForTakePic() {

        // The chooser is shown only when Utilit.checkPermission returns true; otherwise nothing
        // happens here.
        if (Utilit.checkPermission(ContactUsScreen.this)) {
            showImageOrVideoTypeList();
        }

    }

    /**
     * show list for camera or gallery selection
     */
    private void showImageOrVideoTypeList() {

        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(ContactUsScreen.this);
        final ListView listView = new ListView(ContactUsScreen.this);
        String[] strings = new String[]{"  Camera", "  Gallery", "  Cancel"};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_simple_list_item, strings);
        listView.setAdapter(arrayAdapter);
        builderSingle.setView(listView);
        final Dialog dialog = builderSingle.create();

        // Item positions follow the strings array: 0 is Camera, 1 is Gallery and 2 is Cancel, and
        // each choice dismisses the dialog first.
        listView.setOnItemClickListener((parent, view1, which, id) -> {

            switch (which) {

                case 0:
                    dialog.dismiss();
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            requestCode = IMAGE_CAPTURE;
                            // The temporary file is deleted right after creation so only its path
                            // is handed over; the camera app writes the full-size image there
                            // through EXTRA_OUTPUT.
                            photofromCamera = CameraUtils.createTemporaryFile("picture", ".jpg");
                            photofromCamera.delete();
                        } catch (Exception e) {
                            Toast.makeText(ContactUsScreen.this, "Please check sd card", Toast.LENGTH_SHORT).show();
                        }
                        mImageUri = Uri.fromFile(photofromCamera);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                        startActivityForResult(intent, IMAGE_CAPTURE);
                    } catch (Exception e) {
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

            }


        });
        dialog.show();

    }

    /**
     * opens the gallery
     */
    private void openGallery() {
        Intent intent = new Intent();
        requestCode = IMAGE_MEDIA_PICKER_GALLERY;
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lists the apps that can return an image for ACTION_GET_CONTENT, and the
        // result comes back under IMAGE_MEDIA_PICKER_GALLERY.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image)), IMAGE_MEDIA_PICKER_GALLERY);
    }

    //sets image from camera to image view
    private void imagePickCamera() {
        try {
            // The photo is decoded at a size sampled to the screen rather than at full resolution,
            // which keeps memory use down before rotation creates a second bitmap.
            Bitmap bitmap = BitmapUtils.decodeSampledToScreen(this, photofromCamera.getAbsolutePath());
            System.out.println("image from camera" + photofromCamera.getAbsolutePath());
            int orientation = 0;
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(photofromCamera.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // EXIF orientation 6 needs a 90 degree turn, 3 needs 180 and 8 needs 270; any other
            // value leaves the bitmap unrotated.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            System.out.println("in camera rotate back and ori" + orientation);
            Matrix mat = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                mat.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                mat.postRotate(180);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                mat.postRotate(270);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
            }
            // The rotated bitmap is written out through getImageUri and turned back into a file
            // path, so the file added to files has the corrected orientation. Example: a portrait
            // shot tagged with orientation 6 is turned 90 degrees before saving.
            String filePath = CameraUtils.getRealPathFromURI(CameraUtils.getImageUri(bitmap, ContactUsScreen.this), ContactUsScreen.this);
            selectFile = new File(filePath);
            // Appending and then redrawing moves the plus icon on to the next free slot.
            files.add(selectFile);
            setViewScrollData();
            Picasso.with(ContactUsScreen.this).load(selectFile).fit().into(imageviewTobeSet);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    //on Activity result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_MEDIA_PICKER_GALLERY) {
                // The gallery result is decoded by pickerHelper and saved under a time-stamped
                // name, so repeated picks don't share one file name.
                Bitmap selectedImage = pickerHelper.getBitmap(data, pickerHelper.ACTION_REQUEST_GALLERY);
                selectFile = pickerHelper.saveBitmapToFile(selectedImage, "profile" + System.currentTimeMillis());
                files.add(selectFile);
                setViewScrollData();
            } else if (requestCode == IMAGE_CAPTURE) {
                // The camera result carries no image in data; imagePickCamera reads the file at
                // photofromCamera instead.
                imagePickCamera();
            }
        }

    }

    /**
     * set view to scroll view where image is picked from gallery or camera
     */
    private void setViewScrollData() {
        // Redraws all five slots from files. Example: with two files, slots 0 and 1 show images
        // with a cross, slot 2 shows a clickable plus, and slots 3 and 4 show a plus that can't be
        // clicked, so images always fill the slots in order.
        for (int i = 0; i < includearray.length; i++) {
            View includeView = findViewById(includearray[i]);
            ImageView picImage = (ImageView) includeView.findViewById(R.id.img_pic1);
            ImageView plusImage = (ImageView) includeView.findViewById(R.id.img_plus1);
            if (files != null) {
                if (i < files.size()) {
                    plusImage.setTag(i);
                    Picasso.with(this).load(files.get(i)).into(picImage);
                    plusImage.setImageResource(R.mipmap.cross);
                    plusImage.setSelected(true);
                    plusImage.setClickable(true);
                } else if (i == files.size()) {
                    plusImage.setTag(null);
                    plusImage.setImageResource(R.mipmap.plus_icon);
                    picImage.setImageDrawable(null);
                    plusImage.setSelected(false);
                    plusImage.setClickable(true);
                } else {
                    plusImage.setTag(null);
                    plusImage.setImageResource(R.mipmap.plus_icon);
                    picImage.setImageDrawable(null);
                    plusImage.setSelected(false);
                    plusImage.setClickable(false);
                }

            }

        }

    }

    @OnClick({R.id.txt_next, R.id.txt_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_contact:
                finish();
                break;
            case R.id.txt_next:
                // The text is trimmed first, so input of only spaces counts as empty and no
                // request is sent.
                if (edit_text.getText().toString().trim().length() == 0) {
                    Common.showToast(ContactUsScreen.this, "Please describe your problem.");
                } else {
                    serverRequestForContactus();
                }
                break;
        }
    }

    /**
     * Sends the contact message together with the picked images
     */
    private void serverRequestForContactus() {
        requestedServiceDataModel = new RequestedServiceDataModel(ContactUsScreen.this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // Tag 145 is matched in onSuccess to pick out this request's response.
        baseRequestData.setTag(145);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("message", "" + edit_text.getText().toString().trim());
        // Files are sent in slot order as image1, image2 and so on; with three files the parts are
        // image1 to image3, and with none only the message is sent.
        for (int i = 0; i < files.size(); i++) {
            requestedServiceDataModel.putFiles("image" + (i + 1), files.get(i));
        }
        baseRequestData.setApiType("contact-us");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }


    @Override
    public void onSuccess(String data, String msg, BaseRequestData baseRequestData) throws JSONException {
        // Only a response carrying tag 145 shows the server message and closes the screen.
        if (baseRequestData.getTag() == 145) {
            Common.showToast(ContactUsScreen.this, msg);
            finish();
        }
    }

    /**
     * Failure and no-network responses take no action here, so the screen stays open with its text
     * and images.
     */
    @Override
    public void onFailure(String data, String msg, BaseRequestData baseRequestData) {

    }

    @Override
    public void onNoNetwork(String msg, BaseRequestData baseRequestData) {

    }
}
