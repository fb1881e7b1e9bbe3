/*
 * Lets the user edit a stored profile and send it to the server. onCreate reads the "userData"
 * preference as JSON, parses it with Gson and fills the form through setUI. Taps go through
 * onClick to the place picker, the birth-date picker or checkValidation, which builds an
 * "update-profile" request only when every check passes. The fields location, latitude, longitude,
 * country, city, postalCode, dob and paid_selected_mate_code are shared state: setUI,
 * onActivityResult, the date dialog and the adapter callback write them, and
 * serverRequestForUpdateProfile reads them. The reply arrives through the ResponseDelegate
 * callbacks, and onSuccess saves the returned JSON as the new "userData".
 */
package mirinor.project.mirinor.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.adapters.MyMateCodeListAdapter;
import mirinor.project.mirinor.adapters.UserMateCodeListAdapter;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.PaidMateList;
import mirinor.project.mirinor.modal.UserData;

public class UpdateProfileActivity extends AppCompatActivity implements ResponseDelegate, MyMateCodeListAdapter.GetPaidMateCode, UserMateCodeListAdapter.GetPaidMateCode {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.et_firstname)
    EditText etFirstname;
    @Bind(R.id.et_lastname)
    EditText etLastname;
    @Bind(R.id.txt_email)
    TextView txtEmail;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.txt_gender)
    TextView txtGender;
    @Bind(R.id.rd_male)
    RadioButton rdMale;
    @Bind(R.id.rd_female)
    RadioButton rdFemale;
    @Bind(R.id.radio)
    RadioGroup radio;
    @Bind(R.id.txt_birth)
    TextView txtBirth;
    @Bind(R.id.tv_dd)
    TextView tvDd;
    @Bind(R.id.tv_mm)
    TextView tvMm;
    @Bind(R.id.tv_yyyy)
    TextView tvYyyy;
    @Bind(R.id.ll_dob)
    LinearLayout llDob;
    @Bind(R.id.txt_choose)
    TextView txtChoose;
    @Bind(R.id.rd_one)
    RadioButton rdOne;
    @Bind(R.id.et_location)
    TextView etLocation;
    @Bind(R.id.btn_update)
    Button btnUpdate;
    @Bind(R.id.mate_code_gv)
    GridView mateCodeGv;
    /**
     * Stays null when no usable profile is stored, yet onSuccess reads it without a check, so a
     * request only makes sense after onCreate has parsed a profile.
     */
    private UserData userData;
    private RequestedServiceDataModel requestedServiceDataModel;
    private RadioButton gender;
    /**
     * Request code passed with the place-picker intent and matched in onActivityResult.
     */
    int PLACE_PICKER_REQUEST = 101;
    private String location = "";
    private String latitude;
    private String longitude;
    /**
     * The birth date as text in day-month-year form. An empty value means no valid date has been
     * chosen, and checkValidation refuses to send in that case.
     */
    private String dob = "";
    private int mYear;
    private int mMonth;
    private int mDay;
    private String year = "";
    private String day = "";
    private String monthNumber = "";
    /**
     * The last birth date parsed or picked. setBirthday uses it to choose the date the picker
     * opens at.
     */
    private Date date = null;
    /**
     * Holds one entry per paid mate code, filled only in setUI. The adapter and
     * getPaidSelectedMateCode share this list, so the adapter's selection marks are read back from
     * it.
     */
    private List<PaidMateList> paidMateLists = new ArrayList<>();
    private UserMateCodeListAdapter userMateCodeListAdapter;
    private String country="";
    private String city="";
    private String postalCode="";
    /**
     * Stays null until the adapter calls getPaidSelectedMateCode. The request sends it only when
     * it is non-empty.
     */
    private String paid_selected_mate_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_screen);
        ButterKnife.bind(this);

        // The stored profile is used only when the preference is non-null, non-empty and not "0".
        // Otherwise the form stays empty and the back button keeps the visibility set in the
        // layout.
        if (Common.getPreferences(UpdateProfileActivity.this, "userData") != null && !Common.getPreferences(UpdateProfileActivity.this, "userData").equalsIgnoreCase("")
                && !Common.getPreferences(UpdateProfileActivity.this, "userData").equalsIgnoreCase("0")) {

            String response = Common.getPreferences(UpdateProfileActivity.this, "userData");
            userData = new Gson().fromJson(response, UserData.class);
            if (userData.getData() != null) {
                setUI(userData.getData());
            }

            // A stored profile without data hides the back button. A value of 1 marks a profile
            // that was already set up once, so the user may go back.
            if (userData.getData() != null && userData.getData().getProfileSetuped() == 1) {
                imgBack.setVisibility(View.VISIBLE);
            } else {
                imgBack.setVisibility(View.GONE);
            }
        }

    }

    private void setUI(UserData.Data data) {

        // An email that is already on file is locked, so the user can edit names, date, gender and
        // location but not the address.
        if (data.getEmail() != null && !data.getEmail().equalsIgnoreCase("")) {
            etEmail.setEnabled(false);
            etEmail.setClickable(false);
        }
        etFirstname.setText(data.getFirstName());
        // Moves the cursor to the end of the prefilled text.
        etFirstname.setSelection(etFirstname.getText().length());

        etLastname.setText(data.getSurName());
        etLastname.setSelection(etLastname.getText().length());

        etEmail.setText(data.getEmail());
        etEmail.setSelection(etEmail.getText().length());
        country=data.getCountry();
        city=data.getCity();
        postalCode=data.getZipcode();
        // The stored date must parse as dd-MM-yyyy. For "05-03-1990" the three boxes show 05, 03
        // and 1990. If parsing fails, the boxes stay blank and dob stays empty, so validation will
        // ask for a date.
        if (data.getDob() != null && !data.getDob().equalsIgnoreCase("")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                Date start_date = simpleDateFormat.parse(data.getDob());

                String dd = (String) DateFormat.format("dd", start_date);
                String mm = (String) DateFormat.format("MM", start_date);
                String yyyy = (String) DateFormat.format("yyyy", start_date);

                tvDd.setText("" + dd);
                tvMm.setText("" + mm);
                tvYyyy.setText("" + yyyy);

                dob = data.getDob();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Every value other than "Male" (case ignored), null included, checks the female button,
        // so one of the two is always checked after setUI.
        if (data.getGender() != null && data.getGender().equalsIgnoreCase("Male")) {
            rdMale.setChecked(true);
        } else {
            rdFemale.setChecked(true);
        }
        location = data.getLocation();
        latitude = data.getLatitude();
        longitude = data.getLongitude();

        rdOne.setText(data.getMatecode());
        etLocation.setText(data.getLocation());

        // Stays -1 when no paid code equals the activated one. If several are equal, each of them
        // is marked selected and the index of the last one is passed to the adapter.
        int selected_postion=-1;
        mateCodeGv.setVisibility(View.VISIBLE);
        // Assumes getPaid_matecodes() is non-null and calls it on every pass. paidMateLists is
        // appended to, not cleared, so calling setUI twice would list each code twice.
        for(int i=0;i<data.getPaid_matecodes().length;i++){
            if(data.getPaid_matecodes()[i].equalsIgnoreCase(data.getActivated_matecode())){
                paidMateLists.add(new PaidMateList(data.getPaid_matecodes()[i],true));
                selected_postion=i;
            }else {
                paidMateLists.add(new PaidMateList(data.getPaid_matecodes()[i],false));
            }
        }
        userMateCodeListAdapter = new UserMateCodeListAdapter(UpdateProfileActivity.this, paidMateLists,UpdateProfileActivity.this,selected_postion);
        mateCodeGv.setAdapter(userMateCodeListAdapter);
        // The grid of paid codes takes the place of the single mate-code radio button.
        rdOne.setVisibility(View.GONE);
    }

    @OnClick({R.id.img_back, R.id.et_location, R.id.tv_dd, R.id.tv_mm, R.id.tv_yyyy, R.id.btn_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.et_location:
                setMapPicker();
                break;

            case R.id.tv_dd:
                // Each of the three date boxes opens the same picker, which sets all three
                // together.
                setBirthday();
                break;

            case R.id.tv_mm:
                setBirthday();
                break;

            case R.id.tv_yyyy:
                setBirthday();
                break;

            case R.id.btn_update:
                checkValidation();
                break;
        }
    }

    /**
     * The chosen place comes back through onActivityResult under PLACE_PICKER_REQUEST. If Play
     * services are missing or need repair, only a stack trace is printed and no picker opens.
     */
    private void setMapPicker() {
        PlacePicker.IntentBuilder builder = null;
        Intent intent = null;
        try {
            builder = new PlacePicker.IntentBuilder();
            intent = builder.build(this);
            startActivityForResult(intent, PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    //Show Date picker
    private void setBirthday() {

        // A stored birth date overwrites the date field each time the dialog opens. The picker
        // therefore starts at the stored date when there is one, otherwise at the date last picked
        // here, otherwise today.
        if (userData != null && userData.getData() != null && userData.getData().getDob() != null && !userData.getData().getDob().equalsIgnoreCase("")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                date = simpleDateFormat.parse(userData.getData().getDob());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");

        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

                Calendar cal = Calendar.getInstance();
                String strDate = "";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date date = new Date();
                // Calendar months are zero-based, like the picker's
                cal.set(i, i1, i2);
                try {
                    // Formatting today and parsing it back drops the time of day, so both dates
                    // are compared as whole days.
                    Date d2 = simpleDateFormat.parse(simpleDateFormat.format(date));
                    Date d1 = simpleDateFormat.parse(dateFormatter.format(cal.getTime()));
                    // For a picked date whose month and day fall one day after today's, twelve
                    // years earlier, the year difference is 12 and the later day brings it to 11,
                    // so the choice is rejected.
                    int diffY = getDiffYears(d1, d2);

                    if (diffY >= 12) {
                        tvYyyy.setText("" + i);
                        tvDd.setText("" + i2);
                        // Only the month is zero-padded. For day 5 and picker month index 2 the
                        // boxes show 5 and 03, and dob becomes 5-3 followed by the year, which the
                        // dd-MM-yyyy parser still accepts.
                        if ((i1 + 1) < 10) {
                            tvMm.setText("0" + (i1 + 1));
                        } else {
                            tvMm.setText("" + (i1 + 1));
                        }

                        strDate = i2 + "-" + (i1 + 1) + "-" + i;
                        dob = strDate;
                        // Writes the activity's date field, not the local date of the same name
                        // declared above.
                        UpdateProfileActivity.this.date = simpleDateFormat.parse(strDate);
                    } else {
                        // A rejected date clears the boxes and dob, so checkValidation will block
                        // the request until a valid date is picked.
                        tvMm.setText("");
                        tvDd.setText("");
                        tvYyyy.setText("");
                        dob = "";
                        Common.showToast(UpdateProfileActivity.this.getApplicationContext(), "Your age should be 12 year to join.");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        // Capping the picker at today keeps future dates from being chosen.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    private void checkValidation() {
        // If no gender button is checked, the id is -1 and gender becomes null. setUI always
        // checks one button, though.
        int selectedId = radio.getCheckedRadioButtonId();
        gender = (RadioButton) findViewById(selectedId);

        // The checks run in order. The first one that fails shows its toast and stops, so only one
        // message appears per tap.
        if (!Common.getConnectivityStatus(UpdateProfileActivity.this)) {
            Common.showToast(UpdateProfileActivity.this, getString(R.string.internet_connection_msg));
        } else if (etFirstname.getText().toString().trim().length() == 0) {
            Common.showToast(UpdateProfileActivity.this, getString(R.string.enter_first_name_msg));
        } else if (etFirstname.getText().toString().trim().length() < 3) {
            Common.showToast(UpdateProfileActivity.this, getString(R.string.enter_first_name_length_msg));
        } else if (etLastname.getText().toString().trim().length() == 0) {
            Common.showToast(UpdateProfileActivity.this, getString(R.string.enter_last_name_msg));
        } else if (etLastname.getText().toString().trim().length() < 3) {
            Common.showToast(UpdateProfileActivity.this, getString(R.string.enter_last_name_length_msg));
        } else if (etEmail.getText().toString().equalsIgnoreCase("")) {
            Common.showToast(UpdateProfileActivity.this, getString(R.string.enter_email_msg));
        } else if (!Common.isValidEmail(etEmail.getText().toString())) {
            Common.showToast(UpdateProfileActivity.this, getString(R.string.enter_valid_email_msg));
        } else if (dob.trim().equalsIgnoreCase("")) {
            Common.showToast(UpdateProfileActivity.this, getString(R.string.enter_birthdate));
        }
        else if(etLocation.getText().toString().trim().equalsIgnoreCase("")){
            Common.showToast(UpdateProfileActivity.this,getString(R.string.please_select_location));
        }
        else {
            serverRequestForUpdateProfile();
        }
    }

    private void serverRequestForUpdateProfile() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // The tag is handed back to onSuccess and onFailure through baseRequestData, along with
        // the service type set next.
        baseRequestData.setTag(103);
        baseRequestData.setServiceType(2);

        // The name is trimmed and a single space is then appended before sending. The last name
        // gets the same treatment.
        requestedServiceDataModel.putQurry("first_name", etFirstname.getText().toString().trim() + " ");
        requestedServiceDataModel.putQurry("sur_name", etLastname.getText().toString().trim() + " ");
        requestedServiceDataModel.putQurry("email", etEmail.getText().toString().trim());
        requestedServiceDataModel.putQurry("dob", dob);
        // Concatenating with an empty string turns a null latitude, longitude or location into the
        // text "null" rather than leaving the key out.
        requestedServiceDataModel.putQurry("latitude", latitude + "");
        requestedServiceDataModel.putQurry("longitude", longitude + "");
        requestedServiceDataModel.putQurry("location", location + "");
        requestedServiceDataModel.putQurry("gender", gender.getText().toString().trim());
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        requestedServiceDataModel.putQurry("country", country + "");
        requestedServiceDataModel.putQurry("city", city + "");
        requestedServiceDataModel.putQurry("zipcode", postalCode + "");
        requestedServiceDataModel.putQurry("device_token", FirebaseInstanceId.getInstance().getToken() + "");
        // The default mate code is sent only after the user has chosen one in the grid during this
        // visit.
        if(paid_selected_mate_code!=null && !paid_selected_mate_code.equalsIgnoreCase("")) {
            requestedServiceDataModel.putQurry("set_default_matecode", paid_selected_mate_code + "");
        }


        baseRequestData.setApiType("update-profile");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        // The reply arrives later on this activity through onSuccess or onFailure.
        requestedServiceDataModel.execute();
    }

    @Override
    public void onSuccess(String json, String message, BaseRequestData baseRequestData) {
        // Both branches first store the returned JSON as the new profile. A profile that was
        // already set up returns result code 1010 to the caller. Otherwise the task is cleared and
        // HomeActivity opens with type "profile".
        if (userData.getData().getProfileSetuped() == 1) {
            Common.SetPreferences(UpdateProfileActivity.this, "userData", json);
            setResult(1010);
            finish();
        } else {
            Common.SetPreferences(UpdateProfileActivity.this, "userData", json);
            Intent intent = new Intent(UpdateProfileActivity.this, HomeActivity.class);
            intent.putExtra("type", "profile");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The flags combine CLEAR_TASK and CLEAR_TOP. finishAffinity then closes the
            // remaining activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_PICKER_REQUEST) {
            // A cancelled picker returns null data, and the earlier location fields stay
            // unchanged.
            if (data != null) {
                Place place = PlacePicker.getPlace(data, this);
                String toastMsg = String.format("Place: %s", place.getAddress());
                // The coordinates are kept as strings for the request and parsed back to doubles
                // for the geocoder below.
                latitude = "" + place.getLatLng().latitude;
                longitude = "" + place.getLatLng().longitude;
                location = place.getAddress().toString();
                etLocation.setText(place.getAddress());
                country = "";
                city = "";
                postalCode = "";

                try {
                    Geocoder gcd = new Geocoder(UpdateProfileActivity.this, Locale.getDefault());
                    // Looks up city, country and postal code from the picked coordinates. A
                    // failure or empty result is caught, and those fields stay empty rather than
                    // keeping the values of the earlier place.
                    List<Address> addresses = gcd.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
                    String place_first_line = addresses.get(0).getAddressLine(0);
                    city=addresses.get(0).getLocality();
                    Log.e("address", place_first_line);
                    // When the geocoder gives no locality, the city falls back to the first
                    // comma-separated part of the picked address, so "A, B, C" yields "A".
                    if (city == null || city.equalsIgnoreCase("") || city.equalsIgnoreCase("null")) {
                        city = location.split(",")[0];
                    }
                    String state = addresses.get(0).getAdminArea();
                    country = addresses.get(0).getCountryName();
                    postalCode = addresses.get(0).getPostalCode();
                    String knownName = addresses.get(0).getFeatureName();
                    Log.e("knowNAME", knownName);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {

    }

    @Override
    public void onFailure(String json, String message, BaseRequestData baseRequestData) {
        // Shows the message that came with the failed reply. The form keeps its values, so the
        // user can tap update again.
        Common.showToast(UpdateProfileActivity.this, message);
    }

    /**
     * Counts the whole years from first to last: the difference in years, less one when last's
     * month and day fall before first's. Going from the 20th of May in one year to the 19th of May
     * ten years later gives 9. A first date later than last gives a negative count.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
                (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    public static Calendar getCalendar(Date date) {
        // Only the year, month and day are read from this calendar, so the US locale affects no
        // result here.
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    @Override
    public void getPaidSelectedMateCode() {
        paid_selected_mate_code="";
        for(int i=0;i<paidMateLists.size();i++){
            if(paidMateLists.get(i).isIs_selected()){
                paid_selected_mate_code=paidMateLists.get(i).getMate_code();
                break;
            }
        }
    }

    private void setItem() {

    }
}
