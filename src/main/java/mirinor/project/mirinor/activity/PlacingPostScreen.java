/*
 * Lets the user pick a placing plan for a post, either buying a new plan through in-app billing or
 * reusing a plan bought earlier, then reports the choice to the server. onCreate reads the post
 * and location from the intent and creates the BillingProcessor; once billing initializes, the
 * settings request runs, and its response fills a list of plans to buy and, when any exist, a list
 * of already purchased plans. Selection callbacks from the two adapters keep at most one plan
 * selected across both lists, recording its index in pos and its store id in either new_plan_id or
 * already_purchased_plan_id. The activate button then either launches a purchase, whose success
 * callback sends the power-up request, or sends that request directly with the stored transaction
 * id.
 */
package mirinor.project.mirinor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.adapters.PlacingListAdapter;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.interfaces.GetAlreadyPurchasedPlan;
import mirinor.project.mirinor.modal.MyPost;
import mirinor.project.mirinor.modal.SettingModel;

public class PlacingPostScreen extends AppCompatActivity implements ResponseDelegate, PlacingListAdapter.GetMovingPlan, GetAlreadyPurchasedPlan {


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.rv_moving_list)
    RecyclerView rvMovingList;
    @Bind(R.id.tv_active)
    TextView tvActive;
    @Bind(R.id.tv_purchased_plan)
    TextView tvPurchasedPlan;
    @Bind(R.id.rv_purchased_list)
    RecyclerView rvPurchasedList;
    @Bind(R.id.tv_moving_plan)
    TextView tvMovingPlan;
    /**
     * Created in onCreate and used for store prices, purchases and activity results; its
     * initialization callback starts the settings load.
     */
    private BillingProcessor bp;
    /**
     * A fresh model is built for every request; its responses come back through onSuccess,
     * onFailure or onNoNetwork on this activity.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    private MyPost.DataBeanX.DataBean dataBean;
    /**
     * Index into resultPp while new_plan_id is set, and into rejectedPp while
     * already_purchased_plan_id is set; the activate and purchase paths read it later.
     */
    private int pos;
    /**
     * The selection callbacks clear one id whenever they set the other, so at most one of these
     * two is non-empty; onClick checks new_plan_id first.
     */
    private String new_plan_id = "";
    private String already_purchased_plan_id = "";
    private String location, lat, lng;
    private PlacingListAdapter placingListAdapter;
    /**
     * Captured once in onCreate, so the power-up request carries the time the screen opened, not
     * the time of purchase.
     */
    private String dateStr, timeStr;
    /**
     * Holds this activity, handed to the purchased-plan adapter as its selection listener.
     */
    private GetAlreadyPurchasedPlan getAlreadyPurchasedPlan;
    private AlreadyPurchasedPlanAdapter alreadyPurchasedPlanAdapter;
    /**
     * Null until the settings response arrives; both adapters are created only after that, so
     * their selection callbacks always find it set.
     */
    private SettingModel settingModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moving_listing);
        // Must run before any bound view is touched below.
        ButterKnife.bind(this);
        location = getIntent().getStringExtra("location");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        Log.e("Location", location + " >>>" + lat + "???" + lng);
        tvTitle.setText("Placing");
        getAlreadyPurchasedPlan = this;
        dataBean = (MyPost.DataBeanX.DataBean) getIntent().getSerializableExtra("data");
        rvMovingList.setLayoutManager(new LinearLayoutManager(this));
        rvPurchasedList.setLayoutManager(new LinearLayoutManager(this));
        // The settings request is sent only from onBillingInitialized, because onSuccess reads
        // store prices from this processor.
        checkBillingProcessor();
        tvMovingPlan.setText("Please select the duration you would like to you would like to Place your post");
        Date date1 = new Date();
        // Local date as year-month-day and 24-hour time, in the device's default time zone.
        dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date1);
        Log.e("date", dateStr);
        String desiredFormat = "HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(desiredFormat);
        timeStr = sdf.format(date1);
        Log.e("time", timeStr);

    }


    /**
     * Tag 139 routes this response to the list-building branch of onSuccess.
     */
    private void serverRequestForGetSetting() {
        this.requestedServiceDataModel = new RequestedServiceDataModel(this, this);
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
                // A new plan takes priority and its result arrives in onProductPurchased, not
                // here. A previously purchased plan skips billing: its stored transaction id is
                // sent as the order id with plan_type PURCHASED, and pos indexes rejectedPp
                // because getSeletedPlan set it together with already_purchased_plan_id.
                if (new_plan_id != null && !new_plan_id.equalsIgnoreCase("")) {
                    bp.purchase(PlacingPostScreen.this, new_plan_id);
                } else if (already_purchased_plan_id != null && !already_purchased_plan_id.equalsIgnoreCase("")) {
                    String plan_id = settingModel.getRejectedPp().get(pos).getAndroindProductId();
                    String weeks = "" + settingModel.getRejectedPp().get(pos).getNumberOfWeeks();
                    String amount = "" + settingModel.getRejectedPp().get(pos).getAmount();
                    String product_id = "" + settingModel.getRejectedPp().get(pos).getId();
                    String setting_id = settingModel.getRejectedPp().get(pos).getSetting_id();
                    String orderId = settingModel.getRejectedPp().get(pos).getTransaction_id();
                    serverRequestForPlacingPost(orderId, amount, weeks, plan_id, product_id, "PURCHASED", setting_id);
                } else {
                    Common.showToast(PlacingPostScreen.this, "Please select a plan");
                }
                break;

        }
    }

    @Override
    public void onSuccess(String deserealize, String message, BaseRequestData baseRequestData) throws JSONException {
        // Routes by the tag set on the request: 139 is the settings load, 138 the power-up result.
        switch (baseRequestData.getTag()) {
            case 139:
                settingModel = new Gson().fromJson(deserealize, SettingModel.class);

                // Each plan's amount is replaced with the store's formatted price text when the
                // store returns details for its product id; otherwise the server's amount stays.
                // That amount is later sent as the power-up amount, so a plan the store does not
                // know reports the server's value.
                for (int i = 0; i < settingModel.getResultPp().size(); i++) {
                    SkuDetails details = bp.getPurchaseListingDetails(settingModel.getResultPp().get(i).getAndroindProductId());
                    if (details != null) settingModel.getResultPp().get(i).setAmount(details.priceText);
                }
                if (settingModel.getRejectedPp() != null && settingModel.getRejectedPp().size() > 0) {
                    for (int i = 0; i < settingModel.getRejectedPp().size(); i++) {
                        SkuDetails details = bp.getPurchaseListingDetails(settingModel.getRejectedPp().get(i).getAndroindProductId());
                        if (details != null) settingModel.getRejectedPp().get(i).setAmount(details.priceText);
                    }
                }
                // The new-plan adapter gets this activity as its GetMovingPlan listener.
                placingListAdapter = new PlacingListAdapter(PlacingPostScreen.this, settingModel.getResultPp(), this);
                rvMovingList.setAdapter(placingListAdapter);
                // The purchased section is shown only when the server returned at least one such
                // plan, and its adapter is created under the same condition, which
                // getSelectedMovingPlan relies on.
                if (settingModel.getRejectedPp() != null && settingModel.getRejectedPp().size() > 0) {
                    tvPurchasedPlan.setVisibility(View.VISIBLE);
                    rvPurchasedList.setVisibility(View.VISIBLE);
                    alreadyPurchasedPlanAdapter = new AlreadyPurchasedPlanAdapter(PlacingPostScreen.this, settingModel.getRejectedPp(), getAlreadyPurchasedPlan);
                    rvPurchasedList.setAdapter(alreadyPurchasedPlanAdapter);
                } else {
                    tvPurchasedPlan.setVisibility(View.GONE);
                    rvPurchasedList.setVisibility(View.GONE);
                }
                break;
            case 138:
                // The power-up result message is shown in a dialog.
                Common.showDialog(this, message);
                break;

        }
    }

    @Override
    public void onFailure(String apiName, String message, BaseRequestData baseRequestData) {
        // Failures of either request show the server message in a dialog.
        Common.showDialogWithoutFinish(this, message);
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
        Common.showToast(PlacingPostScreen.this, message);
    }

    private void checkBillingProcessor() {

        bp = new BillingProcessor(PlacingPostScreen.this, "YOUR_LICENSE_KEY", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, TransactionDetails details) {
                Log.e("PRODUCTID", productId);
                // The bought plan is looked up by pos, not by the productId argument, so pos must
                // still index the chosen resultPp plan when the purchase completes. The store
                // order id becomes the transaction id, plan_type is NEW_PURCHASE and setting_id is
                // empty.
                String androindProductId = settingModel.getResultPp().get(pos).getAndroindProductId();
                String weeks = settingModel.getResultPp().get(pos).getNumberOfWeeks() + "";
                String amount = "" + settingModel.getResultPp().get(pos).getAmount();
                String product_id = "" + settingModel.getResultPp().get(pos).getId();
                String orderId = details.purchaseInfo.purchaseData.orderId;
                serverRequestForPlacingPost(orderId, amount, weeks, androindProductId, product_id, "NEW_PURCHASE", "");
            }

            public void onBillingError(int errorCode, Throwable error) {

                // Billing errors are only logged; the user sees no message and the current
                // selection is kept.
                Log.e("error_code", errorCode + "");
            }

            @Override
            public void onBillingInitialized() {
                // The settings load waits for billing so that onSuccess can read prices from the
                // processor.
                serverRequestForGetSetting();

            }

            @Override
            public void onPurchaseHistoryRestored() {

            }
        });
    }

    /**
     * Sends power-up-the-post with tag 138, every value as a query parameter. Each value is
     * concatenated with an empty string, so a null becomes the text "null"; for example, when the
     * intent had no lat extra, latitude is sent as "null".
     */
    private void serverRequestForPlacingPost(String transactionId, String amount, String number_of_weeks, String plan_id, String product_id, String plan_type, String setting_id) {
        this.requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(138);
        baseRequestData.setServiceType(2);
        RequestedServiceDataModel requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", dataBean.getId() + "");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("powered_up_type", "Placing");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("transaction_id", transactionId + "");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("amount", amount + "");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("location", location + "");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("latitude", lat + "");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("longitude", lng + "");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("date", dateStr + "");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("time", timeStr + "");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("duration_in_weeks", number_of_weeks + "");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        // The plan_id argument, the store product id, goes under the key product_id, while the
        // product_id argument, the plan's record id, goes under Plan_id.
        requestedServiceDataModel.putQurry("product_id", plan_id + "");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("plan_type", plan_type + "");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("Plan_id", product_id + "");
        requestedServiceDataModel = this.requestedServiceDataModel;
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("setting_id", setting_id + "");
        baseRequestData.setApiType("power-up-the-post");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Called by PlacingListAdapter after a tap. It scans resultPp for the selected plan; on a
     * match it records pos and the store id, clears every selection in the purchased list and
     * redraws it, so only one plan across both lists stays chosen. If no plan is selected,
     * new_plan_id stays empty.
     */
    @Override
    public void getSelectedMovingPlan() {
        new_plan_id = "";
        for (int i = 0; i < settingModel.getResultPp().size(); i++) {
            if (settingModel.getResultPp().get(i).isIs_selected()) {
                pos = i;
                new_plan_id = settingModel.getResultPp().get(i).getAndroindProductId();
                already_purchased_plan_id = "";
                if (settingModel.getRejectedPp() != null && settingModel.getRejectedPp().size() > 0) {
                    for (int j = 0; j < settingModel.getRejectedPp().size(); j++) {
                        if (settingModel.getRejectedPp().get(j).isIs_selected()) {
                            settingModel.getRejectedPp().get(j).setIs_selected(false);
                        }
                    }
                    // This adapter exists whenever the list is non-empty, since onSuccess creates
                    // it under the same condition.
                    alreadyPurchasedPlanAdapter.setData(settingModel.getRejectedPp());
                }
                break;
            }
        }
    }

    /**
     * Mirror of getSelectedMovingPlan for the purchased list: records pos and the store id, then
     * unselects every new plan and redraws that list. rejectedPp is used without a null check
     * because only the purchased adapter calls this, and that adapter exists only for a non-empty
     * list.
     */
    @Override
    public void getSeletedPlan() {
        already_purchased_plan_id = "";
        for (int i = 0; i < settingModel.getRejectedPp().size(); i++) {
            if (settingModel.getRejectedPp().get(i).isIs_selected()) {
                pos = i;
                already_purchased_plan_id = settingModel.getRejectedPp().get(i).getAndroindProductId();
                new_plan_id = "";
                for (int j = 0; j < settingModel.getResultPp().size(); j++) {
                    if (settingModel.getResultPp().get(j).isIs_selected()) {
                        settingModel.getResultPp().get(j).setIs_selected(false);
                    }
                }
                placingListAdapter.setData(settingModel.getResultPp());

                break;
            }
        }
    }

    /**
     * The billing processor consumes the results of its own purchase flow, and any other result
     * goes to the default handling; onProductPurchased depends on this hand-off.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows previously purchased plans with a check icon and keeps at most one of them selected.
     * It reads and writes the is_selected flags on the list items themselves, which the activity
     * then scans to find the choice.
     */
    public class AlreadyPurchasedPlanAdapter extends RecyclerView.Adapter<AlreadyPurchasedPlanAdapter.ViewHolder> {
        private List<SettingModel.RejectedPp> rejectedMps;
        private Activity activity;
        private GetAlreadyPurchasedPlan getAlreadyPurchasedPlan;
        /**
         * Index of the last row selected in this list, -1 before any tap. It can go stale when the
         * activity clears the flags, which is why the click handler checks the flag before
         * clearing that row.
         */
        private int selected_pos = -1;

        public AlreadyPurchasedPlanAdapter(Activity activity, List<SettingModel.RejectedPp> rejectedMps, GetAlreadyPurchasedPlan getAlreadyPurchasedPlan) {
            this.activity = activity;
            this.rejectedMps = rejectedMps;
            this.getAlreadyPurchasedPlan = getAlreadyPurchasedPlan;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.adapter_mate_code_list, null);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            // Price text followed by a single space.
            holder.tvMateCodePrice.setText(rejectedMps.get(position).getAmount() + " ");
            holder.tvNewMateCode.setText(rejectedMps.get(position).getTitle());
            if (rejectedMps.get(position).isIs_selected()) {
                holder.ivMateCodeSelector.setImageResource(R.mipmap.circle_check);
            } else {
                holder.ivMateCodeSelector.setImageResource(R.mipmap.circle_uncheck);
            }

            // Tap rule: tapping the selected row unselects it and leaves selected_pos unchanged;
            // tapping another row unselects the previous row if it is still selected and selects
            // the tapped one. Example: tap row 0, then row 2: row 0 is cleared, row 2 is set,
            // selected_pos is 2; tap row 2 again: no row is selected and selected_pos stays 2.
            holder.llMateCode.setTag(position);
            holder.llMateCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    if (rejectedMps.get(pos).isIs_selected()) {
                        rejectedMps.get(pos).setIs_selected(false);
                    } else {
                        if (selected_pos != -1) {
                            if (rejectedMps.get(selected_pos).isIs_selected()) {
                                rejectedMps.get(selected_pos).setIs_selected(false);
                                rejectedMps.get(pos).setIs_selected(true);
                            } else {
                                rejectedMps.get(pos).setIs_selected(true);
                            }
                        } else {
                            rejectedMps.get(pos).setIs_selected(true);
                        }
                        selected_pos = pos;
                    }
                    // Flags are updated before the activity is told, because getSeletedPlan scans
                    // them; the full redraw then refreshes every check icon.
                    getAlreadyPurchasedPlan.getSeletedPlan();
                    AlreadyPurchasedPlanAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return rejectedMps.size();
        }

        /**
         * Replaces the list and redraws all rows; the activity calls this after clearing flags so
         * the check icons match.
         */
        public void setData(List<SettingModel.RejectedPp> rejectedMps) {
            this.rejectedMps = rejectedMps;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.iv_mate_code_selector)
            ImageView ivMateCodeSelector;
            @Bind(R.id.tv_new_mate_code)
            TextView tvNewMateCode;
            @Bind(R.id.ll_mate_code)
            LinearLayout llMateCode;
            @Bind(R.id.tv_mate_code_price)
            TextView tvMateCodePrice;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
