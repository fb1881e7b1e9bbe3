/*
 * Lets the user power up a post with a moving plan, either a new store purchase or a plan bought
 * earlier, and sends the choice to the server along with the device's position and address. On
 * create it reads the post from the intent, starts location and billing, records the current date
 * and time, and requests the settings. The settings response (tag 139) fills both plan lists with
 * store prices. Row taps call getSelectedMovingPlan or getSeletedPlan, which store the choice in
 * pos and an id field and clear the other list. The active label then either buys a new plan,
 * which is posted when the purchase succeeds, or posts an earlier plan directly under tag 138.
 */
package mirinor.project.mirinor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.adapters.MovingListAdapter;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.interfaces.GetAlreadyPurchasedPlan;
import mirinor.project.mirinor.location.EasyWayLocation;
import mirinor.project.mirinor.location.Listener;
import mirinor.project.mirinor.modal.MyPost;
import mirinor.project.mirinor.modal.SettingModel;

public class MovingPlacingScreen extends AppCompatActivity implements ResponseDelegate, Listener, MovingListAdapter.GetMovingPlan,GetAlreadyPurchasedPlan {
    @Bind(R.id.img_back) ImageView img_back;
    @Bind(R.id.rl_header) RelativeLayout rlHeader;
    @Bind(R.id.rv_moving_list) RecyclerView rvMovingList;
    @Bind(R.id.tv_purchased_plan) TextView tvPurchasedPlan;
    @Bind(R.id.rv_purchased_list) RecyclerView rvPurchasedList;
    @Bind(R.id.tv_active) TextView tvActive;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_moving_plan)
    TextView tvMovingPlan;
    private EasyWayLocation easyWayLocation;
    /**
     * Both stay 0.0 until a fix arrives, and the location callbacks treat 0.0 as having no fix
     * yet.
     */
    private double currentLatitude,currentLongitude;
    private AlreadyPurchasedPlanAdapter alreadyPurchasedPlanAdapter;
    private MovingListAdapter movingListAdapter;
    /**
     * Set to this activity in onCreate and handed to the purchased-plan adapter, which calls
     * getSeletedPlan through it.
     */
    private GetAlreadyPurchasedPlan getAlreadyPurchasedPlan;
    /**
     * dateStr and timeStr are captured once in onCreate and sent with the post request, so they
     * record when the screen opened, not when the plan was activated.
     */
    private String dateStr;
    private String timeStr;
    /**
     * Null until the settings response arrives. onProductPurchased, onClick and both selection
     * callbacks read it.
     */
    private SettingModel settingModel;
    private BillingProcessor bp;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Product ids of the chosen new plan and the chosen earlier plan. Each selection callback
     * empties one of them, so at most one is non-empty, and onClick checks new_plan_id first.
     */
    private String new_plan_id = "";
    private String already_purchased_plan_id = "";
    private MyPost.DataBeanX.DataBean dataBean;
    /**
     * First address line from the geocoder. It stays empty if no address was found, and it is sent
     * as it is.
     */
    private String location = "";
    /**
     * Index of the chosen row in whichever list was selected last. onProductPurchased reads the
     * new-plan list at pos, and onClick reads the earlier-plan list at pos.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moving_listing);
        ButterKnife.bind(this);
        setUpPermissions();
        // Kept as a field so the purchased-plan adapter can call back into this activity.
        getAlreadyPurchasedPlan = this;
        // The post being powered up; its id goes into every post request.
        dataBean = (MyPost.DataBeanX.DataBean) getIntent().getSerializableExtra("data");
        // Created before the settings request so bp already exists when that response asks it for
        // prices.
        checkBillingProcessor();
        serverRequestForGetSetting();

        rvMovingList.setLayoutManager(new LinearLayoutManager(this));
        rvPurchasedList.setLayoutManager(new LinearLayoutManager(this));
        // Date and time are formatted from the same Date, so both describe one instant, in
        // yyyy-MM-dd and HH:mm:ss form.
        Date date=new Date();
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        String stringdate = df2.format(date);
        Log.e("date",stringdate);
        dateStr=stringdate;
        SimpleDateFormat df3 = new SimpleDateFormat("HH:mm:ss");
        String s = df3.format(date);
        Log.e("time",s);
        timeStr=s;
        tvMovingPlan.setText("Please select the duration you would like to make your post placing while you are moving");
    }

    private void checkBillingProcessor() {
        // Only onProductPurchased does anything; the restore, error and initialization callbacks
        // are empty.
        bp = new BillingProcessor(this,"YOUR_GOOGLE_PLAY_LICENSE_KEY", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails transactionDetails) {
                Log.e("PRODUCTID",productId);
                // Takes the plan at pos in the new-plan list, set when that plan was chosen. The
                // store order id becomes the transaction id, and the plan type is NEW_PURCHASE
                // with an empty setting id.
                String androindProductId = settingModel.getResultMp().get(pos).getAndroindProductId();
                String durationInweek = "" + settingModel.getResultMp().get(pos).getNumberOfWeeks();
                String amount = "" + settingModel.getResultMp().get(pos).getAmount();
                String plan_id = "" + settingModel.getResultMp().get(pos).getId();
                serverRequestForMovingPost(transactionDetails.purchaseInfo.purchaseData.orderId,amount,durationInweek,androindProductId,plan_id,"NEW_PURCHASE","");
            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int i, Throwable throwable) {

            }

            @Override
            public void onBillingInitialized() {

            }
        });
    }

    /**
     * Asks the geocoder for one address at the coordinates and stores its first address line in
     * location. If the lookup throws, or returns no address so that get(0) throws, the catch logs
     * it and location keeps its previous value.
     */
    private void getPostalCode(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    1
            );
            Log.e("Address",addresses.toString());
            location = addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the power-up request under tag 138, so onSuccess shows the server's message. Each
     * value is appended to an empty string, so a null is sent as the text null and coordinates go
     * as double text, such as 0.0 when no fix arrived.
     */
    private void serverRequestForMovingPost(String transaction_id, String amount, String durationInweek, String androindProductId, String plan_id, String from,String setting_id) {
        requestedServiceDataModel = new RequestedServiceDataModel(this,this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(138);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("post_id",""+dataBean.getId());
        requestedServiceDataModel.putQurry("powered_up_type","Moving");
        requestedServiceDataModel.putQurry("transaction_id",""+transaction_id);
        requestedServiceDataModel.putQurry("amount",""+amount);
        requestedServiceDataModel.putQurry("location",""+location);
        requestedServiceDataModel.putQurry("latitude",""+currentLatitude);
        requestedServiceDataModel.putQurry("longitude",""+currentLongitude);
        requestedServiceDataModel.putQurry("date",""+dateStr);
        requestedServiceDataModel.putQurry("time",""+timeStr);
        requestedServiceDataModel.putQurry("duration_in_weeks",""+durationInweek);
        requestedServiceDataModel.putQurry("product_id",""+androindProductId);
        requestedServiceDataModel.putQurry("plan_type",""+from);
        requestedServiceDataModel.putQurry("Plan_id",""+plan_id);
        requestedServiceDataModel.putQurry("setting_id",""+setting_id);
        baseRequestData.setApiType("power-up-the-post");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    private void setUpPermissions() {

        // If this returns false, location starts only later, from onRequestPermissionsResult or
        // onActivityResult with request code 102.
        if (Utilit.checkPermission(this)) {
            getLocation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are routed by request code. Code 102 restarts location setup only on RESULT_OK,
        // code 5 goes to the location helper, and any other code is offered to the billing
        // processor, which returns false for results it does not handle.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                getLocation();
            }
        } else if (requestCode == 5) {
            easyWayLocation.onActivityResult(resultCode);
        }else {
            // pass on to billing processor
            if (!bp.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks fine-location permission directly instead of reading grantResults; location
        // starts only if it is now granted.
        if (requestCode == 102 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }
    }

    /**
     * Replaces any earlier helper; this activity receives its locationOn, locationCancelled and
     * onPositionChanged calls.
     */
    void getLocation(){
        easyWayLocation = new EasyWayLocation(this);
        easyWayLocation.setListener(this);
    }

    @Override
    public void locationOn() {
        // Starts updates and reads the coordinates at once. If the latitude is still 0.0,
        // geocoding is skipped and onPositionChanged fills the coordinates in later.
        easyWayLocation.beginUpdates();
        currentLatitude = easyWayLocation.getLatitude();
        currentLongitude = easyWayLocation.getLongitude();
        Log.e("EasyLoc", "locationOn" + "\nlatiTude: " + currentLatitude + "\nlongiTude: " + currentLongitude);
        if (currentLatitude != 0.0d) {
            getPostalCode(currentLatitude,currentLongitude);
        }
    }

    @Override
    public void locationCancelled() {

    }

    @Override
    public void onPositionChanged() {
        Log.e("EasyLoc", "onPositionChanged" + "\nlatiTude: " + currentLatitude + "\nlongiTude: " + currentLongitude);
        // Only the first usable fix is kept. Once both coordinates are non-zero, later position
        // changes are logged but change nothing.
        if ((currentLatitude == 0.0d || currentLongitude == 0.0d)) {
            currentLatitude = easyWayLocation.getLatitude();
            currentLongitude = easyWayLocation.getLongitude();
            if (currentLatitude != 0.0d) {
                getPostalCode(currentLatitude,currentLongitude);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a screen where location was never set up because permission was
        // not granted at creation.
        if (easyWayLocation != null) {
            easyWayLocation.beginUpdates();
        }
    }

    @Override
    public void onPause() {
        // Updates stop before super.onPause, so they run only while the screen is in the
        // foreground.
        if (easyWayLocation != null) {
            easyWayLocation.endUpdates();
        }
        super.onPause();
    }
    /**
     * Tag 139 makes onSuccess parse the response into settingModel and build both plan lists.
     */
    private void serverRequestForGetSetting() {
        requestedServiceDataModel = new RequestedServiceDataModel(this,this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(139);
        baseRequestData.setServiceType(2);
        baseRequestData.setApiType("get-settings");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @OnClick({R.id.img_back, R.id.tv_active})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_active:
                // A chosen new plan takes priority and starts a store purchase; the post is sent
                // later from onProductPurchased.
                if (new_plan_id != null && !new_plan_id.equalsIgnoreCase("")){
                    bp.purchase(this, new_plan_id);
                }else {
                    if (already_purchased_plan_id != null && !already_purchased_plan_id.equalsIgnoreCase("")){
                        // An earlier plan is posted at once with its stored transaction id and
                        // setting id and the type PURCHASED, with no new purchase.
                        String androindProductId = settingModel.getRejectedMp().get(pos).getAndroindProductId();
                        String durationInweek = "" + settingModel.getRejectedMp().get(pos).getNumberOfWeeks();
                        String amount = "" + settingModel.getRejectedMp().get(pos).getAmount();
                        String plan_id = "" + settingModel.getRejectedMp().get(pos).getId();
                        String setting_id = settingModel.getRejectedMp().get(pos).getSetting_id();
                        serverRequestForMovingPost(settingModel.getRejectedMp().get(pos).getTransaction_id(),amount,durationInweek,androindProductId,plan_id,"PURCHASED",setting_id);
                    } else {
                        Common.showToast(this, "Please select a plan");
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(String response, String message, BaseRequestData baseRequestData) throws JSONException {
        switch (baseRequestData.getTag()) {
            case 138:
                    Common.showDialog(this,message);
                break;
            case 139:
                // A store price replaces the server amount only when the store returns details for
                // that product id; otherwise the server amount stays. For example, if the store
                // knows plan A but returns null for plan B, A shows the store's price text and B
                // keeps the server amount.
                settingModel = new Gson().fromJson(response, SettingModel.class);
                for (int i = 0; i < settingModel.getResultMp().size(); i++) {
                    SkuDetails skuDetails = bp.getPurchaseListingDetails(settingModel.getResultMp().get(i).getAndroindProductId());
                    if (skuDetails != null) settingModel.getResultMp().get(i).setAmount(skuDetails.priceText);
                }
                // Only the earlier-plan list is checked for null or empty before it is looped
                // over.
                if (settingModel.getRejectedMp()!=null && settingModel.getRejectedMp().size()>0){
                    for (int i = 0; i < settingModel.getRejectedMp().size(); i++) {
                        SkuDetails skuDetails = bp.getPurchaseListingDetails(settingModel.getRejectedMp().get(i).getAndroindProductId());
                        if (skuDetails != null) settingModel.getRejectedMp().get(i).setAmount(skuDetails.priceText);
                    }
                }
                movingListAdapter = new MovingListAdapter(this, settingModel.getResultMp(),this);
                rvMovingList.setAdapter(movingListAdapter);

                // The heading and list for earlier plans are shown only when there is at least one
                // earlier plan; otherwise both are hidden.
                if (settingModel.getRejectedMp()!=null && settingModel.getRejectedMp().size()>0) {
                    tvPurchasedPlan.setVisibility(View.VISIBLE);
                    rvPurchasedList.setVisibility(View.VISIBLE);
                    alreadyPurchasedPlanAdapter = new AlreadyPurchasedPlanAdapter(this, settingModel.getRejectedMp(),getAlreadyPurchasedPlan);
                    rvPurchasedList.setAdapter(alreadyPurchasedPlanAdapter);
                } else {
                    tvPurchasedPlan.setVisibility(View.GONE);
                    rvPurchasedList.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void onFailure(String response, String message, BaseRequestData baseRequestData) {
        // Only shows the message; nothing else changes, so the user can try again.
        Common.showDialogWithoutFinish(this, message);
    }

    @Override
    public void onNoNetwork(String response, BaseRequestData baseRequestData) {
        Common.showToast(MovingPlacingScreen.this, response);
    }

    @Override
    public void getSelectedMovingPlan() {
        new_plan_id = "";
        for (int i = 0; i < settingModel.getResultMp().size(); i++) {
            if (settingModel.getResultMp().get(i).isIs_selected()){
                pos = i;
                new_plan_id = settingModel.getResultMp().get(i).getAndroindProductId();
                already_purchased_plan_id= "";
                if (settingModel.getRejectedMp()!=null && settingModel.getRejectedMp().size()>0){
                    for (int j = 0; j < settingModel.getRejectedMp().size(); j++) {
                        if (settingModel.getRejectedMp().get(j).isIs_selected()){
                            settingModel.getRejectedMp().get(j).setIs_selected(false);
                        }
                    }
                    alreadyPurchasedPlanAdapter.setData(settingModel.getRejectedMp());
                }
                break;
            }
        }
    }

    @Override
    public void getSeletedPlan() {
        already_purchased_plan_id= "";
        for (int i = 0; i < settingModel.getRejectedMp().size(); i++) {
            if (settingModel.getRejectedMp().get(i).isIs_selected()){
                pos = i;
                already_purchased_plan_id = settingModel.getRejectedMp().get(i).getAndroindProductId();
                new_plan_id = "";
                for (int j = 0; j < settingModel.getResultMp().size(); j++) {
                    if (settingModel.getResultMp().get(j).isIs_selected()){
                        settingModel.getResultMp().get(j).setIs_selected(false);
                    }
                }
                movingListAdapter.setData(settingModel.getResultMp());

                break;
            }
        }
    }

    /**
     * Shows earlier-purchased plans as rows that allow one choice at a time. The choice is kept in
     * each item's selected flag, and selected_pos remembers the last row turned on so it can be
     * turned off when another row is picked.
     */
    public class AlreadyPurchasedPlanAdapter extends RecyclerView.Adapter<AlreadyPurchasedPlanAdapter.ViewHolder> {

        private List<SettingModel.RejectedMp> rejectedMps;
        /**
         * -1 until a row is selected for the first time.
         */
        private int selected_pos = -1;
        private Activity activity;
        private GetAlreadyPurchasedPlan getAlreadyPurchasedPlan;

        public AlreadyPurchasedPlanAdapter(Activity activity, List<SettingModel.RejectedMp> rejectedMps,GetAlreadyPurchasedPlan getAlreadyPurchasedPlan) {
            this.activity = activity;
            this.rejectedMps = rejectedMps;
            this.getAlreadyPurchasedPlan = getAlreadyPurchasedPlan;
        }

        @NonNull
        @Override
        public AlreadyPurchasedPlanAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(activity).inflate(R.layout.adapter_mate_code_list, null);
            return new AlreadyPurchasedPlanAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull AlreadyPurchasedPlanAdapter.ViewHolder viewHolder, final int pos) {
            viewHolder.tvMateCodePrice.setText(""+rejectedMps.get(pos).getAmount());
            viewHolder.tvNewMateCode.setText(rejectedMps.get(pos).getTitle());
            if (rejectedMps.get(pos).isIs_selected()) {
                viewHolder.ivMateCodeSelector.setImageResource(R.mipmap.circle_check);
            } else {
                viewHolder.ivMateCodeSelector.setImageResource(R.mipmap.circle_uncheck);
            }

            // The tag carries the row's position into the click listener, which reads it back when
            // the row is tapped.
            viewHolder.llMateCode.setTag(pos);

            viewHolder.llMateCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a selected row clears it. Tapping another row clears the row at
                    // selected_pos if it is still selected, then selects the tapped row. For
                    // example, with row 0 selected, tapping row 2 turns 0 off and 2 on and sets
                    // selected_pos to 2; tapping row 2 again turns it off and leaves selected_pos
                    // at 2.
                    int position = (int) view.getTag();
                        if (rejectedMps.get(position).isIs_selected()) {
                            rejectedMps.get(position).setIs_selected(false);
                        } else {
                            if (selected_pos != -1) {
                                if (rejectedMps.get(selected_pos).isIs_selected()) {
                                    rejectedMps.get(selected_pos).setIs_selected(false);
                                    rejectedMps.get(position).setIs_selected(true);
                                } else {
                                    rejectedMps.get(position).setIs_selected(true);
                                }
                            } else {
                                rejectedMps.get(position).setIs_selected(true);
                            }
                            selected_pos = position;
                        }
                        // Reports the change before redrawing, so the activity records the choice
                        // and clears the new-plan list.
                        getAlreadyPurchasedPlan.getSeletedPlan();
                    notifyDataSetChanged();
                }

            });
        }

        @Override
        public int getItemCount() {
            return rejectedMps.size();
        }

        /**
         * The activity calls this after clearing flags so the check icons refresh.
         */
        public void setData(List<SettingModel.RejectedMp> rejectedMps) {
            this.rejectedMps = rejectedMps;
            notifyDataSetChanged();
        }

        /**
         * Its views are bound in the constructor, before any onBindViewHolder call reads them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.iv_mate_code_selector) ImageView ivMateCodeSelector;
            @Bind(R.id.tv_new_mate_code) TextView tvNewMateCode;
            @Bind(R.id.ll_mate_code) LinearLayout llMateCode;
            @Bind(R.id.tv_mate_code_price) TextView tvMateCodePrice;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
