/*
 * Lets the user browse mate codes for a country and a 3- or 7-digit type, see the codes they
 * already own and buy a new one through Play billing. onCreateView starts a chain of requests. The
 * profile reply (tag 102) builds the owned list, then site settings (136) fill the type spinner in
 * getValue, and getValue fires the first browse search (137). Keyword searches (155) and browse
 * searches share the randomNumber counter as tag2, so only the newest reply fills the suggestion
 * list. The two adapter callbacks keep one pending choice, either a new code to buy or an owned
 * code. btn_next starts the Play purchase, and onProductPurchased sends the order id to the server
 * (116), whose reply appends the code to the owned list.
 */
package mirinor.project.mirinor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.IsOnLineMethod;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.adapters.MateCodeSuggestionListAdapter;
import mirinor.project.mirinor.adapters.MyMateCodeListAdapter;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.GetMateCodeTypes;
import mirinor.project.mirinor.modal.MateCodeSuggestionList;
import mirinor.project.mirinor.modal.PaidMateList;
import mirinor.project.mirinor.modal.UserData;

/**
 * Acts as the callback for every server request it starts, with replies routed by request tag, and
 * for selection changes in both list adapters.
 */
public class NewMateCodeFragment extends Fragment implements ResponseDelegate, MateCodeSuggestionListAdapter.GetMateCode, MyMateCodeListAdapter.GetPaidMateCode {

    /**
     * Created in checkBillingProcessor from onCreateView. onActivityResult, onClick and the search
     * reply handlers all use it, so none of them may run before the view has been created.
     */
    private BillingProcessor bp;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.country_list)
    CountryCodePicker countryList;
    @Bind(R.id.first_view)
    View firstView;
    @Bind(R.id.txt_matecode)
    TextView txtMatecode;
    @Bind(R.id.radio_three)
    RadioButton radioThree;
    @Bind(R.id.radio_seven)
    RadioButton radioSeven;
    @Bind(R.id.radio)
    RadioGroup radio;
    @Bind(R.id.sp_matcode)
    Spinner spMatcode;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.rv_my_mate_code_list)
    RecyclerView rvMyMateCodeList;
    /**
     * Upper-case two-letter ISO code of the picked country, used to label the radio buttons, for
     * example "US***" and "US*******".
     */
    String country_short_name = "";
    @Bind(R.id.txt_mate)
    TextView txtMate;
    @Bind(R.id.rl_taken)
    RelativeLayout rlTaken;
    @Bind(R.id.btn_next)
    TextView btnNext;
    @Bind(R.id.ll_new_mate_code)
    LinearLayout llNewMateCode;
    @Bind(R.id.tv_exceeding_limit)
    TextView tvExceedingLimit;
    View view;
    /**
     * Holds "3" or "7", as chosen by the radio group, and is sent as the digit query of every
     * search and purchase.
     */
    String mate_digit_code = "";
    String mate_code_type = "";
    String price = "";
    String send_data = "";
    /**
     * Backing list of type names for the spinner. set_matcode_3data and set_matcode_7data append
     * to it, and the radio listener clears it before refilling.
     */
    ArrayList<String> matcode_list = new ArrayList<>();
    /**
     * Codes the user already owns, rebuilt from each profile reply. The search reply handlers loop
     * over it, so it must exist before any 137 or 155 reply arrives. The profile, then settings,
     * then search request order provides that.
     */
    List<PaidMateList> paidMateLists;
    private MateCodeSuggestionList mateCodeSuggestionList;
    private RequestedServiceDataModel requestedServiceDataModel;
    private RadioButton radioButton;
    /**
     * Counter shared by both search kinds. Each new search raises it and sends its value as tag2,
     * and a reply is applied only while its tag2 still equals the counter. Example: a browse
     * search goes out as 5, then the user types and the keyword search goes out as 6. The late
     * reply to 5 is then dropped.
     */
    private int randomNumber;
    private MateCodeSuggestionListAdapter mateCodeSuggestionListAdapter;
    private MyMateCodeListAdapter myMateCodeListAdapter;
    private GetMateCodeTypes getMateCodeTypes;
    private UserData userData;
    /**
     * Code picked from the suggestion list, or "" when none is picked. The two adapter callbacks
     * clear this field or paid_selected_mate_code whenever they set the other, and which one is
     * non-empty decides what btn_next does.
     */
    private String new_selected_mate_code = "";
    private String amount = "";
    /**
     * Play product id of the picked suggestion, passed to bp.purchase. Unlike
     * new_selected_mate_code, it is not reset when a selection is cleared.
     */
    private String product_id = "";
    private String paid_selected_mate_code = "";
    private boolean isSearchEabled = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_new_mate_code_screen, null);
        // Every @Bind field is null until this call, so it must come before any use of the fields
        // below.
        ButterKnife.bind(this, view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Owned codes are laid out three per row, while suggestions use a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvMyMateCodeList.setLayoutManager(gridLayoutManager);
        // getUserCountry returns a lower-case code such as "us", which is upper-cased here to "US"
        // for the picker.
        String userCOuntry = getUserCountry(getActivity()).toUpperCase();
        countryList.setDefaultCountryUsingNameCode(userCOuntry);
        // Starts the load chain: profile, then site settings, then the spinner filled in getValue,
        // then the first browse search.
        serverRequestForGetProfile();
        // The keyword box starts at three characters, matching the default three-digit option. The
        // radio listener later switches the limit between 3 and 7.
        etSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        // Read back from the picker rather than taken from userCOuntry, so the labels follow
        // whatever country the picker actually settled on.
        country_short_name = countryList.getSelectedCountryNameCode().toString().toUpperCase();
        radioThree.setText(country_short_name + "***");
        radioSeven.setText(country_short_name + "*******");

        // Every edit fires this watcher, including the setText("") calls in getValue and the radio
        // listener.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When offline, the current suggestions are left as they are and only a toast is
                // shown.
                if (IsOnLineMethod.isOnline(getActivity())) {
                    // The list is cleared even when the box is now empty, so deleting the keyword
                    // empties the suggestions rather than restoring the browse results.
                    mateCodeSuggestionList = null;
                    recyclerView.setAdapter(null);
                    // Until the code types have filled the spinner there is no type to search
                    // with; filling it clears the box and searches again.
                    if (etSearch.getText().toString().trim().length() > 0 && spMatcode.getSelectedItem() != null) {
                        // tag the request so responses to older searches can be ignored
                        int i = randomNumber + 1;
                        randomNumber = i;
                        serverRequestForSearchNewMateCodeSearch();
                    }

                } else {
                    Common.showToast(getActivity(), getString(R.string.internet_connection_msg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Created after the profile request has been sent. The 137 and 155 reply handlers call
        // bp.getPurchaseListingDetails, so bp must exist by the time those replies arrive.
        checkBillingProcessor();


        return view;
    }

    /**
     * Sets up the Play billing client. Only onProductPurchased does any work: it passes the Play
     * order id to the server purchase request, so the server hears of a purchase only after Play
     * reports it complete.
     */
    private void checkBillingProcessor() {
        bp = new BillingProcessor(getActivity(), "YOUR_GOOGLE_PLAY_LICENSE_KEY", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                Log.e("PRODUCTID", productId);
                // The order id becomes transaction_id in the tag 116 request, whose reply adds the
                // bought code to the owned list.
                serverRequestForPurchaseNewMateCode(details.purchaseInfo.purchaseData.orderId);
            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

            }

            @Override
            public void onBillingInitialized() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase flow started in onClick returns here. bp is offered the result first, and
        // only results it does not handle go to the default handling.
        if (!bp.handleActivityResult(
                requestCode,
                resultCode,
                data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Returns a lower-case two-letter country code, taken from the SIM or else from the registered
     * network on non-CDMA phones. It returns "" when neither yields two letters or the telephony
     * lookup throws. Example: SIM "de" gives "de"; with no SIM on a GSM phone registered to "fr",
     * it gives "fr".
     */
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is not used on CDMA phones
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Fetches the lists of 3- and 7-digit code types. Its reply, tag 136, fills getMateCodeTypes
     * and then calls getValue. It is requested only from the profile reply.
     */
    private void serverRequestForGetSiteSettings() {

        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), NewMateCodeFragment.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // onSuccess routes the reply by this tag, so the tag and the case there must change
        // together.
        baseRequestData.setTag(136);
        baseRequestData.setServiceType(2);
        baseRequestData.setApiType("get-matecode-types");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    //fill the spinner for the selected radio button and attach the listeners
    private void getValue() {
        int selectedId = radio.getCheckedRadioButtonId();
        // Looked up in the fragment's root view. The reference comparison with radioThree works
        // because both come from the same inflated layout.
        radioButton = (RadioButton) view.findViewById(selectedId);

        // Any checked id other than radio_three counts as seven-digit. That includes no checked
        // button, where the lookup yields null.
        if (radioButton == radioThree) {
            mate_digit_code = "3";
            // Clearing the box fires the watcher, which empties the results; the browse search
            // below then refills them.
            etSearch.setText("");
            set_matcode_3data(getMateCodeTypes.getType3());
        } else {
            mate_digit_code = "7";
            etSearch.setText("");
            set_matcode_7data(getMateCodeTypes.getType7());
        }
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_matcode_item, matcode_list);
        spMatcode.setAdapter(adapter);
        // The search below calls toString on the selected item, so the type list must not be empty
        // at this point.
        spMatcode.setSelection(0);
        serverRequestForSearchNewMateCode();
        // The country, radio and spinner listeners are attached only here, after the types have
        // loaded, so none of those changes can search before the spinner has items.
        countryList.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                // Example: picking Germany turns the labels into "DE***" and "DE*******", and the
                // browse search re-runs with the new country_code.
                country_short_name = selectedCountry.getIso().toString().toUpperCase();
                radioThree.setText(country_short_name + "***");
                radioSeven.setText(country_short_name + "*******");
                serverRequestForSearchNewMateCode();
            }
        });
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioButton = (RadioButton) view.findViewById(checkedId);
                // The list must be emptied before refilling, because set_matcode_3data and
                // set_matcode_7data only append.
                matcode_list.clear();

                etSearch.setText("");

                if (radioButton == radioThree) {
                    mate_digit_code = "3";
                    // The keyword length limit follows the digit count, 3 or 7.
                    etSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    set_matcode_3data(getMateCodeTypes.getType3());
                } else {
                    mate_digit_code = "7";
                    etSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    set_matcode_7data(getMateCodeTypes.getType7());
                }

                // The new adapter puts the spinner back at its first item, so the type choice
                // resets on every radio change.
                ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_matcode_item, matcode_list);
                spMatcode.setAdapter(adapter);
                serverRequestForSearchNewMateCode();
            }
        });

        // Changing the type re-runs the browse search. The keyword box is not cleared here, so its
        // current text is sent as keyword.
        spMatcode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                serverRequestForSearchNewMateCode();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Its reply, tag 102, rebuilds the owned list, resets the selection and then requests site
     * settings.
     */
    private void serverRequestForGetProfile() {


        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), NewMateCodeFragment.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(102);
        baseRequestData.setServiceType(2);
        baseRequestData.setApiType("get-profile");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * The browse search (tag 137) is also tagged with tag2 = randomNumber, so only the response
     * to the latest search is shown.
     */
    private void serverRequestForSearchNewMateCode() {


        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), NewMateCodeFragment.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(137);
        // Raised here rather than by the caller, so each browse search supersedes every earlier
        // search of either kind.
        randomNumber++;
        baseRequestData.setTag2(randomNumber);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("digit", mate_digit_code);
        requestedServiceDataModel.putQurry("country_code", countryList.getSelectedCountryNameCode());
        requestedServiceDataModel.putQurry("keyword", etSearch.getText().toString().trim());
        // Callers run only after getValue has selected position 0, so the spinner has a selected
        // item here.
        requestedServiceDataModel.putQurry("type", spMatcode.getSelectedItem().toString());
        baseRequestData.setApiType("search-new-matecode");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }

    /**
     * The keyword search is tagged with tag2 = randomNumber. onSuccess and onFailure drop any
     * response whose tag2 no longer matches the latest search.
     */
    private void serverRequestForSearchNewMateCodeSearch() {


        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), NewMateCodeFragment.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // Same endpoint and query as the browse search; only tag 155 differs. The counter is not
        // raised here, because the watcher raises it just before calling.
        baseRequestData.setTag(155);
        baseRequestData.setTag2(randomNumber);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("digit", mate_digit_code);
        requestedServiceDataModel.putQurry("country_code", countryList.getSelectedCountryNameCode());
        requestedServiceDataModel.putQurry("keyword", etSearch.getText().toString().trim());
        requestedServiceDataModel.putQurry("type", spMatcode.getSelectedItem().toString());
        baseRequestData.setApiType("search-new-matecode");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }


    //set data for mate code type 3
    private void set_matcode_3data(List<String> type3) {
        // Appends in server order without clearing, so clearing matcode_list beforehand is the
        // caller's job; otherwise the spinner would show repeated types.
        for (int j = 0; j < type3.size(); j++) {
            matcode_list.add(type3.get(j));
        }
    }

    //set data for mate code type 7
    private void set_matcode_7data(List<String> type7) {

        for (int j = 0; j < type7.size(); j++) {
            matcode_list.add(type7.get(j));
        }
    }

    /**
     * Called by the binder after onClick on each btn_next tap. It has no body, so all of the
     * button's work lives in onClick.
     */
    @OnClick(R.id.btn_next)
    public void onViewClicked() {
    }

    @OnClick({R.id.img_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:

                // A picked suggestion takes priority and starts the Play purchase for product_id.
                // The server purchase follows only from onProductPurchased.
                if (new_selected_mate_code != null && !new_selected_mate_code.equalsIgnoreCase("")) {
                    bp.purchase(getActivity(), product_id);
                } else if (paid_selected_mate_code != null && !paid_selected_mate_code.equalsIgnoreCase("")) {
                    new_selected_mate_code = "";
                    amount = "";
                } else {
                    Common.showToast(getActivity(), "Please select a mate code.");
                }


                break;
            // The back tap reaches here but has no action in this method.
            case R.id.img_back:
                break;
        }
    }

    private void serverRequestForPurchaseNewMateCode(String transactionId) {
        // The user id comes from the JSON cached in preferences under "userData", not from the
        // userData field filled by the profile reply.
        String userData = Common.getPreferences(getActivity(), "userData");
        Gson gson = new Gson();
        UserData data = gson.fromJson(userData, UserData.class);
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), NewMateCodeFragment.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(116);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("digit", mate_digit_code);
        requestedServiceDataModel.putQurry("type", spMatcode.getSelectedItem().toString());

        // matecode, user_id, transaction_id and amount are sent only while a new code is pending;
        // otherwise the request carries just digit and type. Example: picking a code shown at a
        // price and paying sends that code, that price text as amount and the Play order id as
        // transaction_id.
        if (!new_selected_mate_code.equalsIgnoreCase("")) {
            ApiClass.getmApiClass();
            requestedServiceDataModel.putQurry("new_mate_code", "1");
            requestedServiceDataModel.putQurry("user_id", data.getData().getId() + "");
            requestedServiceDataModel.putQurry("matecode", new_selected_mate_code);
            requestedServiceDataModel.putQurry("transaction_id", transactionId + "");
            requestedServiceDataModel.putQurry("amount", amount);

        }

        baseRequestData.setApiType("purchase-matecode");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();


    }

    @Override
    public void onSuccess(String response, String message, BaseRequestData baseRequestData) {
        // Routes by tag: 136 for types, 137 and 155 for searches, 102 for the profile, 116 for a
        // purchase and 114 for a cached-profile update. Any other tag is ignored.
        int tag = baseRequestData.getTag();
        switch (tag) {
            case 136:
                // getValue reads this field, so it must be assigned before the call.
                getMateCodeTypes = new Gson().fromJson(response, GetMateCodeTypes.class);
                getValue();
                break;
            case 137:
                // A reply to an older search is dropped without touching the list.
                if (baseRequestData.getTag2() != randomNumber) break;
                mateCodeSuggestionList = new Gson().fromJson(response, MateCodeSuggestionList.class);
                // Marks each suggestion that the user already owns as enabled, using a
                // case-insensitive match against paidMateLists. For example, an owned "usabc"
                // marks a suggestion "USABC".
                for (int i = 0; i < mateCodeSuggestionList.getData().size(); i++) {
                    for (int j = 0; j < paidMateLists.size(); j++) {
                        if (mateCodeSuggestionList.getData().get(i).getMatecode().equalsIgnoreCase(paidMateLists.get(j).getMate_code())) {
                            mateCodeSuggestionList.getData().get(i).setIs_enabled(true);
                        }
                    }
                }
                for (int i = 0; i < mateCodeSuggestionList.getData().size(); i++) {
                    // The price shown comes from Play listing details for each product id, when Play has them.
                    SkuDetails skuDetails = bp.getPurchaseListingDetails(mateCodeSuggestionList.getData().get(i).getAndroind_product_id());
                    if (skuDetails != null)
                        mateCodeSuggestionList.getData().get(i).setAmount(skuDetails.priceText);
                }

                // A fresh adapter is built for every reply instead of the old one being updated.
                mateCodeSuggestionListAdapter = new MateCodeSuggestionListAdapter(getActivity(), mateCodeSuggestionList.getData(), NewMateCodeFragment.this);
                recyclerView.setAdapter(mateCodeSuggestionListAdapter);
                break;
            case 155:
                // Results are applied only if this is the latest search request.
                if (baseRequestData.getTag2() == randomNumber) {
                    mateCodeSuggestionList = new Gson().fromJson(response, MateCodeSuggestionList.class);
                    for (int i = 0; i < mateCodeSuggestionList.getData().size(); i++) {
                        for (int j = 0; j < paidMateLists.size(); j++) {
                            if (mateCodeSuggestionList.getData().get(i).getMatecode().equalsIgnoreCase(paidMateLists.get(j).getMate_code())) {
                                mateCodeSuggestionList.getData().get(i).setIs_enabled(true);
                            }
                        }
                    }
                    for (int i = 0; i < mateCodeSuggestionList.getData().size(); i++) {
                        SkuDetails skuDetails = bp.getPurchaseListingDetails(mateCodeSuggestionList.getData().get(i).getAndroind_product_id());
                        if (skuDetails != null)
                            mateCodeSuggestionList.getData().get(i).setAmount(skuDetails.priceText);
                    }
                    mateCodeSuggestionListAdapter = new MateCodeSuggestionListAdapter(getActivity(), mateCodeSuggestionList.getData(), NewMateCodeFragment.this);
                    recyclerView.setAdapter(mateCodeSuggestionListAdapter);
                }
                break;
            case 102:
                // The profile reply replaces the owned list wholesale and clears any pending new
                // choice.
                userData = new Gson().fromJson(response, UserData.class);
                paidMateLists = new ArrayList<>();
                new_selected_mate_code = "";
                amount = "";
                // The last code in the array is pre-selected and the button reads "Done". Example:
                // ["A","B","C"] gives flags false, false, true and paid_selected_mate_code "C".
                // With an empty array, nothing is selected and paid_selected_mate_code keeps its
                // previous value.
                for (int i = 0; i < userData.getData().getPaid_matecodes().length; i++) {
                    if (i == userData.getData().getPaid_matecodes().length - 1) {
                        btnNext.setText("Done");
                        paid_selected_mate_code = userData.getData().getPaid_matecodes()[i];
                        paidMateLists.add(new PaidMateList(userData.getData().getPaid_matecodes()[i], true));
                    } else {
                        paidMateLists.add(new PaidMateList(userData.getData().getPaid_matecodes()[i], false));
                    }
                }
                myMateCodeListAdapter = new MyMateCodeListAdapter(getActivity(), paidMateLists, NewMateCodeFragment.this);
                rvMyMateCodeList.setAdapter(myMateCodeListAdapter);
                // Six owned codes is the cap. Below six the purchase section shows; at six or more
                // the limit notice replaces it.
                if (userData.getData().getPaid_matecodes().length < 6) {
                    llNewMateCode.setVisibility(View.VISIBLE);
                    tvExceedingLimit.setVisibility(View.GONE);
                } else {
                    llNewMateCode.setVisibility(View.GONE);
                    tvExceedingLimit.setVisibility(View.VISIBLE);
                }
                // The root container is revealed only now, after the owned list has loaded.
                view.findViewById(R.id.rl_parent).setVisibility(View.VISIBLE);
                // Site settings are requested only after paidMateLists exists, because the
                // searches they lead to read it.
                serverRequestForGetSiteSettings();
                break;
            case 116:
                // Expects a reply shaped as {"data":{"matecode":...}}. Any other shape lands in
                // the empty catch and leaves the lists unchanged.
                try {
                    Log.e("response", "data");
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String mateCode = dataObject.getString("matecode");
                    // Deselecting all first makes the newly bought code the single selected owned
                    // code.
                    for (int i = 0; i < paidMateLists.size(); i++) {
                        paidMateLists.get(i).setIs_selected(false);
                    }
                    paidMateLists.add(new PaidMateList(mateCode, true));
                    myMateCodeListAdapter.setData(paidMateLists);
                    new_selected_mate_code = "";
                    amount = "";
                    paid_selected_mate_code = mateCode;
                    btnNext.setText("Done");
                    // Reaching six hides the purchase section. Below six, the suggestions are
                    // refreshed so the bought code shows as enabled.
                    if (paidMateLists.size() == 6) {
                        llNewMateCode.setVisibility(View.GONE);
                        tvExceedingLimit.setVisibility(View.VISIBLE);
                    } else {
                        llNewMateCode.setVisibility(View.VISIBLE);
                        tvExceedingLimit.setVisibility(View.GONE);
                        serverRequestForSearchNewMateCode();
                    }
                    // Receivers registered for the "mate_list_refresh" action are told that the
                    // owned codes changed.
                    Intent intent1 = new Intent("mate_list_refresh");
                    getActivity().sendBroadcast(intent1);
                } catch (Exception e) {

                }
                break;
            case 114:
                // Appends the pending new code to the paid codes in the cached profile and saves
                // the profile back. Example: cached ["A","B"] becomes a three-element array with
                // the new code at index 2.
                if (new_selected_mate_code != null && !new_selected_mate_code.equalsIgnoreCase("")) {
                    Gson gson = new Gson();
                    String userData = Common.getPreferences(getActivity(), "userData");
                    UserData data = gson.fromJson(userData, UserData.class);
                    String[] arrayPaidMatecodes = new String[data.getData().getPaid_matecodes().length + 1];
                    for (int i = 0; i < data.getData().getPaid_matecodes().length; i++) {
                        arrayPaidMatecodes[i] = (data.getData().getPaid_matecodes()[i]);
                    }
                    arrayPaidMatecodes[data.getData().getPaid_matecodes().length] = new_selected_mate_code;
                    data.getData().setPaid_matecodes(arrayPaidMatecodes);
                    String json = gson.toJson(data);
                    Common.SetPreferences(getActivity(), "userData", json);
                }

                // Runs whether or not a new code was pending, restarting HomeActivity on a cleared
                // task.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

        }

    }

    @Override
    public void onNoNetwork(String response, BaseRequestData baseRequestData) {

    }

    @Override
    public void onFailure(String response, String message, BaseRequestData baseRequestData) {
        // Only the two search tags are handled. Failures of profile, settings and purchase
        // requests show nothing here.
        int tag = baseRequestData.getTag();
        switch (tag) {
            case 137:
                // A stale failure is ignored, so an error from an old search cannot wipe newer
                // results.
                if (baseRequestData.getTag2() != randomNumber) break;
                mateCodeSuggestionList = null;
                Common.showToast(getActivity(), message);
                recyclerView.setAdapter(null);
                break;
            case 155:
                if (baseRequestData.getTag2() == randomNumber) {
                    mateCodeSuggestionList = null;
                    Common.showToast(getActivity(), message);
                    recyclerView.setAdapter(null);
                }
                break;
        }
    }

    /**
     * Adapter callback after a tap in the suggestion list. The first suggestion marked selected
     * becomes the pending purchase, the owned selection is cleared and the button reads "Buy". If
     * no suggestion is selected, only new_selected_mate_code and amount are reset.
     */
    @Override
    public void getSelectedMateCode() {

        new_selected_mate_code = "";
        amount = "";

        for (int i = 0; i < mateCodeSuggestionList.getData().size(); i++) {

            if (mateCodeSuggestionList.getData().get(i).isIs_selected()) {
                new_selected_mate_code = mateCodeSuggestionList.getData().get(i).getMatecode();
                amount = mateCodeSuggestionList.getData().get(i).getAmount();
                product_id = mateCodeSuggestionList.getData().get(i).getAndroind_product_id();
                paid_selected_mate_code = "";
                for (int j = 0; j < paidMateLists.size(); j++) {

                    if (paidMateLists.get(j).isIs_selected()) {
                        paidMateLists.get(j).setIs_selected(false);
                    }
                }
                // Pushes the cleared flags to the owned-list adapter so its highlight goes away.
                myMateCodeListAdapter.setData(paidMateLists);
                btnNext.setText("Buy");
                break;

            }

        }

    }

    /**
     * Adapter callback for the owned list. The suggestion list is only cleared when it is
     * non-null, since the TextWatcher sets it to null while a search is in flight.
     */
    @Override
    public void getPaidSelectedMateCode() {
        paid_selected_mate_code = "";
        // The first owned code marked selected wins; it clears the pending purchase and deselects
        // every suggestion. If none is selected, paid_selected_mate_code stays "".
        for (int i = 0; i < paidMateLists.size(); i++) {

            if (paidMateLists.get(i).isIs_selected()) {
                paid_selected_mate_code = paidMateLists.get(i).getMate_code();
                new_selected_mate_code = "";
                amount = "";
                if (mateCodeSuggestionList != null) {
                    for (int j = 0; j < mateCodeSuggestionList.getData().size(); j++) {
                        if (mateCodeSuggestionList.getData().get(j).isIs_selected()) {
                            mateCodeSuggestionList.getData().get(j).setIs_selected(false);
                        }
                    }
                    // Both calls are needed here: setData hands over the list with its selection
                    // flags cleared, and notifyDataSetChanged makes the list redraw without the
                    // highlight.
                    mateCodeSuggestionListAdapter.setData(mateCodeSuggestionList.getData());
                    mateCodeSuggestionListAdapter.notifyDataSetChanged();
                }
                btnNext.setText("Done");
                break;

            }

        }

    }
}
