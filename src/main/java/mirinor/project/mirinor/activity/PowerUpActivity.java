/*
 * Shows a post's powered-up entries and lets the user move or place it; the post arrives as a
 * serialized bean in the "data" extra. onCreate stamps the current date and time, chooses the move
 * button's visibility and tag from the bean's rejected, powered-up and requested lists, and fills
 * two RecyclerViews. Location tracking starts once the permission check or a later grant allows
 * it, and its callbacks fill the shared coordinates. serverRequestForMovingPost reverse-geocodes
 * those coordinates and sends a "power-up-the-post" request, and onSuccess then broadcasts a
 * refresh. onClick relies on the tag that onCreate left on btn_move.
 */
package mirinor.project.mirinor.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.adapters.PoweredUpListAdapter;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.location.EasyWayLocation;
import mirinor.project.mirinor.location.Listener;
import mirinor.project.mirinor.modal.MyPost;
import mirinor.project.mirinor.modal.SettingModel;

public class PowerUpActivity extends AppCompatActivity implements ResponseDelegate, Listener {
    @Bind(R.id.btn_move)
    TextView btn_move;
    @Bind(R.id.btn_place)
    TextView btn_place;
    @Bind(R.id.img_back)
    ImageView img_back;
    @Bind(R.id.txt_post)
    TextView txtPost;
    @Bind(R.id.tv_moving_txt)
    TextView tvMovingTxt;
    @Bind(R.id.tv_palcing_txt)
    TextView tvPalcingTxt;
    @Bind(R.id.mp_recyclerView)
    RecyclerView mpRecyclerView;
    @Bind(R.id.pp_recyclerView)
    RecyclerView ppRecyclerView;
    @Bind(R.id.nested_scroll)
    NestedScrollView nestedScroll;
    private EasyWayLocation easyWayLocation;
    /**
     * Both coordinates stay 0.0 until locationOn or onPositionChanged sets them. The moving
     * request sends whatever they hold at click time.
     */
    private double currentLatitude, currentLongitude;

    /**
     * One field is shared by both lists. When both lists get an adapter, it ends up holding the
     * one set on mpRecyclerView.
     */
    PoweredUpListAdapter poweredUpListAdapter;
    private MyPost.DataBeanX.DataBean dataBean;
    /**
     * Filled once in onCreate, so a moving request sends the time the screen opened, not the time
     * of the click.
     */
    private String dateStr = "", timeStr = "";
    private SettingModel settingModel;
    private RequestedServiceDataModel requestedServiceDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_up_screen);
        // The bound fields must exist before any of the visibility logic below runs.
        ButterKnife.bind(this);

        setUpPermissions();

        Date date = new Date();
        // The pattern has no Locale argument, so the digits follow the device's default locale.
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
        dateStr = mdformat.format(date);
        Log.e("date", "" + dateStr);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeStr = timeFormat.format(date);
        Log.e("time", "" + timeStr);

        // Every later step reads this bean. The starting intent must therefore carry a
        // MyPost.DataBeanX.DataBean under "data".
        dataBean = (MyPost.DataBeanX.DataBean) getIntent().getSerializableExtra("data");
        LinearLayoutManager mp_layoutManager = new LinearLayoutManager(PowerUpActivity.this);
        mpRecyclerView.setLayoutManager(mp_layoutManager);
        LinearLayoutManager pp_layoutManager = new LinearLayoutManager(PowerUpActivity.this);
        ppRecyclerView.setLayoutManager(pp_layoutManager);
        // The outer scroll view does the scrolling, and the two lists have their own nested
        // scrolling turned off. Both lists then move as part of one page.
        nestedScroll.setNestedScrollingEnabled(true);
        ppRecyclerView.setNestedScrollingEnabled(false);
        mpRecyclerView.setNestedScrollingEnabled(false);
        // Rejections take precedence. A rejected "Moving" entry overrides the powered-up lists in
        // deciding how the move button looks.
        if (dataBean.getRejected_requested() != null && dataBean.getRejected_requested().size() > 0) {
            boolean isRejected = false;
            int pos = -1;
            // Only the first entry whose type matches "Moving" (case ignored) is used. Later
            // matches are never read.
            for (int i = 0; i < dataBean.getRejected_requested().size(); i++) {
                if (dataBean.getRejected_requested().get(i).getType().equalsIgnoreCase("Moving")) {
                    isRejected = true;
                    pos = i;
                    break;
                }
            }
            if (isRejected) {
                // Status "0" hides and disables the move button. Any other status shows it tagged
                // "show_alert", which makes onClick open the edit dialog instead of moving.
                if (dataBean.getRejected_requested().get(pos).getStatus().equalsIgnoreCase("0")) {
                    btn_move.setVisibility(View.GONE);
                    btn_move.setBackgroundResource(R.drawable.code_next_btn);
                    btn_move.setEnabled(false);
                    tvMovingTxt.setVisibility(View.GONE);
                    btn_place.setText("NEW PLACING");
                } else {
                    // new request for Repost
                    btn_move.setVisibility(View.VISIBLE);
                    btn_move.setBackgroundResource(R.drawable.notification_button);
                    btn_move.setEnabled(true);
                    btn_move.setTag("show_alert");
                    tvMovingTxt.setVisibility(View.VISIBLE);
                    btn_place.setText("NEW PLACING");
                }
            } else {
                // The post has rejections but none of type "Moving", so the moving list alone
                // decides. If it has entries the button is hidden; if not, the button is shown
                // with tag "moving".
                if (dataBean.getPowered_up_mp() != null && dataBean.getPowered_up_mp().size() > 0) {
                    btn_move.setVisibility(View.GONE);
                    btn_move.setBackgroundResource(R.drawable.code_next_btn);
                    btn_move.setEnabled(false);
                    tvMovingTxt.setVisibility(View.GONE);
                    btn_place.setText("NEW PLACING");
                    mpRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mpRecyclerView.setVisibility(View.GONE);
                    btn_move.setVisibility(View.VISIBLE);
                    btn_move.setBackgroundResource(R.drawable.code_next_btn);
                    btn_move.setEnabled(true);
                    btn_move.setTag("moving");
                    tvMovingTxt.setVisibility(View.VISIBLE);
                    btn_place.setText("NEW PLACING");
                }
            }
        } else if (dataBean.getPowered_up_pp() != null && dataBean.getPowered_up_pp().size() > 0) {
            ppRecyclerView.setVisibility(View.VISIBLE);
            if (dataBean.getPowered_up_mp() != null && dataBean.getPowered_up_mp().size() > 0) {
                btn_move.setVisibility(View.GONE);
                tvMovingTxt.setVisibility(View.GONE);
                btn_place.setText("NEW PLACING");
                mpRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mpRecyclerView.setVisibility(View.GONE);
                btn_move.setVisibility(View.VISIBLE);
                btn_move.setBackgroundResource(R.drawable.code_next_btn);
                btn_move.setEnabled(true);
                btn_move.setTag("moving");
                tvMovingTxt.setVisibility(View.VISIBLE);
                btn_place.setText("NEW PLACING");
            }
        } else if (dataBean.getPowered_up_mp() != null && dataBean.getPowered_up_mp().size() > 0) {
            btn_move.setVisibility(View.GONE);
            tvMovingTxt.setVisibility(View.GONE);
            btn_place.setText("NEW PLACING");
            mpRecyclerView.setVisibility(View.VISIBLE);
        } else {
            btn_move.setTag("moving");
            txtPost.setVisibility(View.GONE);
            mpRecyclerView.setVisibility(View.GONE);
            ppRecyclerView.setVisibility(View.GONE);
        }

        // Adapters are set after the visibility choices and can show a list that a branch above
        // hid. For example, 2 powered-up placing entries plus 1 requested one give a list of 3
        // rows.
        if (dataBean.getPowered_up_pp() != null && dataBean.getPowered_up_pp().size() > 0) {
            ppRecyclerView.setVisibility(View.VISIBLE);
            // Requested entries are appended to a copy of the post's own powered-up list, so a
            // recreated screen, which gets the same bean, does not append them again.
            ArrayList<MyPost.PoweredUp> placing = new ArrayList<>(dataBean.getPowered_up_pp());
            if (dataBean.getRequested_pp() != null && dataBean.getRequested_pp().size() > 0) {
                placing.addAll(dataBean.getRequested_pp());
            }
            poweredUpListAdapter = new PoweredUpListAdapter(this, placing, dataBean.getId());
            ppRecyclerView.setAdapter(poweredUpListAdapter);
        } else if (dataBean.getRequested_pp() != null && dataBean.getRequested_pp().size() > 0) {
            ppRecyclerView.setVisibility(View.VISIBLE);
            poweredUpListAdapter = new PoweredUpListAdapter(this, dataBean.getRequested_pp(), dataBean.getId());
            ppRecyclerView.setAdapter(poweredUpListAdapter);
        }

        if (dataBean.getPowered_up_mp() != null && dataBean.getPowered_up_mp().size() > 0) {
            mpRecyclerView.setVisibility(View.VISIBLE);
            ArrayList<MyPost.PoweredUp> moving = new ArrayList<>(dataBean.getPowered_up_mp());
            if (dataBean.getRequested_mp() != null && dataBean.getRequested_mp().size() > 0) {
                moving.addAll(dataBean.getRequested_mp());
            }
            poweredUpListAdapter = new PoweredUpListAdapter(this, moving, dataBean.getId());
            mpRecyclerView.setAdapter(poweredUpListAdapter);
        } else if (dataBean.getRequested_mp() != null && dataBean.getRequested_mp().size() > 0) {
            mpRecyclerView.setVisibility(View.VISIBLE);
            poweredUpListAdapter = new PoweredUpListAdapter(this, dataBean.getRequested_mp(), dataBean.getId());
            mpRecyclerView.setAdapter(poweredUpListAdapter);
        }
    }

    //Set Up Permission
    private void setUpPermissions() {
        // Location setup only starts when the permission check passes now. Otherwise the grant's
        // result (request code 102) starts it.
        if (Utilit.checkPermission(PowerUpActivity.this)) {
            // Location starts only when the check passes now. Otherwise a later result for request
            // code 102 starts it.
            getLocation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A 102 result starts location only with RESULT_OK. Other results leave the
            // coordinates at 0.0.
            case 102:
                if (resultCode == RESULT_OK) {
                    getLocation();
                }
                break;
            case 5:
                // Code 5 is passed on to the location helper, which has to exist by then from an
                // earlier getLocation call.
                easyWayLocation.onActivityResult(resultCode);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This reads the live permission state rather than grantResults. Any 102 callback
        // therefore starts location once fine location is held.
        if (requestCode == 102 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }
    }

    //Get Location init
    void getLocation() {
        // Each call replaces the helper, and this can happen from the permission check, the
        // activity result or the permission result. onResume and onPause act only on the newest
        // helper.
        easyWayLocation = new EasyWayLocation(PowerUpActivity.this);
        easyWayLocation.setListener(this);
    }

    //Location On
    @Override
    public void locationOn() {
        // Updates begin before the coordinates are read, so the first values come from whatever
        // the helper holds at that moment.
        easyWayLocation.beginUpdates();
        currentLatitude = easyWayLocation.getLatitude();
        currentLongitude = easyWayLocation.getLongitude();
        Log.e("EasyLoc", "locationOn\n" + "latiTude: " + currentLatitude + "\n" + "longiTude: " + currentLongitude);
    }

    @Override
    public void onPositionChanged() {
        Log.e("EasyLoc", "onPositionChanged\n" + "latiTude: " + currentLatitude + "\n" + "longiTude: " + currentLongitude);
        // Coordinates are only filled while one of them is still 0.0. Once both are non-zero,
        // later position changes are logged but not stored.
        if (currentLatitude == 0.0 || currentLongitude == 0.0) {
            currentLatitude = easyWayLocation.getLatitude();
            currentLongitude = easyWayLocation.getLongitude();
        }
    }

    //On Activity Resume
    @Override
    public void onResume() {
        super.onResume();
        // The helper exists only after location setup has run, so a resume before that, or a
        // pause, skips it.
        if (easyWayLocation != null) {
            easyWayLocation.beginUpdates();
        }
    }

    //on Activity Pause
    @Override
    public void onPause() {
        if (easyWayLocation != null) {
            easyWayLocation.endUpdates();
        }
        super.onPause();
    }

    @OnClick({R.id.img_back, R.id.btn_move, R.id.btn_place})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_move:
                // The tag set in onCreate chooses the action: "moving" goes on to the moving flow,
                // and any other tag ("show_alert") opens the edit dialog. toString needs a tag to
                // have been set on the button.
                if (btn_move.getTag().toString().equalsIgnoreCase("moving")) {
                    // When the user's complimentary_posts equals 3, the post goes to
                    // MovingPlacingScreen. Any other count sends the complimentary request
                    // straight from here.
                    if (dataBean.getUserdata().getComplimentary_posts() == 3) {
                        Intent iMovingPlacing = new Intent(PowerUpActivity.this, MovingPlacingScreen.class);
                        iMovingPlacing.putExtra("data", dataBean);
                        startActivity(iMovingPlacing);
                    } else {
                        serverRequestForMovingPost();
                    }
                } else {
                    showDialogForEdit();
                }
                break;
            case R.id.btn_place:
                // Placing is always handed to PlacingPostMapActivity with the same bean, whatever
                // the button's state.
                Intent iPlacingPost = new Intent(PowerUpActivity.this, PlacingPostMapActivity.class);
                iPlacingPost.putExtra("data", dataBean);
                startActivity(iPlacingPost);
                break;
        }
    }

    //Show Dialog For Edit Post
    private void showDialogForEdit() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PowerUpActivity.this);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage("Post has been declined. To Repost kindly edit. Would you like to proceed?");
        // "Yes" opens HomeActivity with the bean and type "edit" packed in a bundle under
        // "bundle". This screen stays open behind it. "No" only closes the dialog.
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", dataBean);
                bundle.putString("type", "edit");
                Intent intent = new Intent(PowerUpActivity.this, HomeActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    //moving post
    private void serverRequestForMovingPost() {
        String address;
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // The inner catch covers lookup, indexing and request building, and shows a retry
            // toast. The outer catch only logs.
            try {
                // The lookup asks for at most one address for the stored coordinates.
                List<Address> addresses = geocoder.getFromLocation(currentLatitude, currentLongitude, 1);
                Log.e("Address", addresses.toString());
                // An empty result list throws here, so a request is only built once an address
                // line exists; otherwise the user is asked to try again.
                address = addresses.get(0).getAddressLine(0);

                // A new model is built for each request with this activity as delegate, so the
                // outcome comes back through onSuccess or onFailure.
                requestedServiceDataModel = new RequestedServiceDataModel(this, PowerUpActivity.this);
                BaseRequestData baseRequestData = new BaseRequestData();
                // Tag 138 is the value onSuccess checks to recognise this request's reply.
                baseRequestData.setTag(138);
                baseRequestData.setServiceType(2);
                // Every value is sent as a string. For example, a latitude of 12.5 goes out as
                // "12.5" and the post id as its decimal text.
                requestedServiceDataModel.putQurry("post_id", "" + dataBean.getId());
                requestedServiceDataModel.putQurry("powered_up_type", "Moving");
                requestedServiceDataModel.putQurry("transaction_id", "COMPLIMENTARY");
                requestedServiceDataModel.putQurry("amount", "COMPLIMENTARY");
                requestedServiceDataModel.putQurry("location", "" + address);
                requestedServiceDataModel.putQurry("latitude", "" + currentLatitude);
                requestedServiceDataModel.putQurry("longitude", "" + currentLongitude);
                requestedServiceDataModel.putQurry("date", "" + dateStr);
                requestedServiceDataModel.putQurry("time", "" + timeStr);
                // A complimentary move is always requested for a duration of "1" week, with empty
                // product and plan ids.
                requestedServiceDataModel.putQurry("duration_in_weeks", "1");
                requestedServiceDataModel.putQurry("product_id", "");
                requestedServiceDataModel.putQurry("plan_type", "COMPLIMENTARY");
                requestedServiceDataModel.putQurry("Plan_id", "");
                baseRequestData.setApiType("power-up-the-post");
                requestedServiceDataModel.setBaseRequestData(baseRequestData);
                requestedServiceDataModel.execute();
            } catch (Exception e) {
                e.printStackTrace();
                Common.showToast(this, "Having some issue, please try again");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Service For moving post
    @Override
    public void onSuccess(String status, String msg, BaseRequestData mBaseRequestData) throws JSONException {
        // Only replies tagged 138 are acted on. The broadcast "power_up_post_refresh" goes out
        // before the server's message is shown.
        if (mBaseRequestData.getTag() == 138) {
            sendBroadcast(new Intent("power_up_post_refresh"));
            Common.showDialog(this, msg);
        }
    }

    @Override
    public void onFailure(String status, String msg, BaseRequestData mBaseRequestData) {
        // Failures show the server message as a toast, whatever the request tag.
        Common.showToast(this, msg);
    }

    /**
     * No network gives no feedback here, so the user sees nothing happen.
     */
    @Override
    public void onNoNetwork(String msg, BaseRequestData baseRequestData) {

    }

    /**
     * Cancelling location changes nothing, and the coordinates keep whatever values they had, 0.0
     * if none arrived.
     */
    @Override
    public void locationCancelled() {

    }
}
