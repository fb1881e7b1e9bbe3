/*
 * Uploads the device's phone contacts when the sync button is pressed. A first task opens a
 * contacts cursor off the UI thread. A second task walks the cursor, cleans names and numbers,
 * removes duplicates, fills the shared Common.getModelArrayList and saves the list locally. The
 * shared list is then sent as JSON to "save-contact" with tag 106. On success the stored user is
 * marked as contact-synced, and the app moves to home or to profile setup. The two tasks share the
 * cursor, the progress dialog and the list through fields, so they must run in that order.
 */
package mirinor.project.mirinor.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.comman.DbHelper;
import mirinor.project.mirinor.modal.ContactGetModel;
import mirinor.project.mirinor.modal.UserData;

public class SynchronizationScreen extends AppCompatActivity implements ResponseDelegate {
    @Bind(R.id.btn_sync)
    Button btn_sync;
    @Bind(R.id.img_back)
    ImageView img_back;
    private ProgressDialog progressDialog;
    private ArrayList<ContactGetModel> contactList;
    private ContentResolver resolver;
    /**
     * Opened by GetContacts and read and closed by LoadContact; only GetContacts.onPostExecute
     * starts LoadContact, so the cursor exists before it is read.
     */
    private Cursor phones;
    private String contact_number = "";
    private UserData userData;
    private RequestedServiceDataModel requestedServiceDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchronization_screen);
        ButterKnife.bind(this);

        String pref = Common.getPreferences(this, "userData");
        // The stored user supplies the country code for number formatting and receives the
        // contact_sync flag after upload.
        userData = new Gson().fromJson(pref, UserData.class);

    }

    @OnClick({R.id.img_back, R.id.btn_sync})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sync:
                // Sync starts only when Utilit.checkPermission returns true; otherwise the tap
                // does nothing here.
                if (Utilit.checkPermission(this)) {
                    new GetContacts().execute();
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String response, String errorMessage, BaseRequestData requestData) {
        // Only the save-contact response (tag 106) is handled; the toast shows the message passed
        // as errorMessage.
        if (requestData.getTag() == 106) {
            Common.showToast(SynchronizationScreen.this, errorMessage);
            // The flag is set on the in-memory user and then written back to the "userData"
            // preference, so later screens see contact_sync as 1.
            userData.getData().setContact_sync(1);
            Common.SetPreferences(this, "userData", new Gson().toJson(userData));
            // A completed profile goes to home and closes this task's activities; otherwise
            // profile setup opens and this screen stays on the back stack.
            if (userData.getData().getProfileSetuped() == 1) {
                Intent intent = new Intent(this, HomeActivity.class);
                // The flags combine FLAG_ACTIVITY_CLEAR_TASK and FLAG_ACTIVITY_CLEAR_TOP;
                // finishAffinity also clears the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishAffinity();
            } else {
                Intent intent = new Intent(this, UpdateProfileActivity.class);
                startActivity(intent);
            }

        }

    }

    @Override
    public void onNoNetwork(String response, BaseRequestData requestData) {

    }

    @Override
    public void onFailure(String response, String errorMessage, BaseRequestData requestData) {

    }

    /**
     * Shows a non-cancellable-by-outside-tap dialog, queries all phone-number rows sorted by
     * display_name ascending on a background thread, then chains LoadContact from the UI thread;
     * the dialog stays up until LoadContact finishes.
     */
    class GetContacts extends AsyncTask<Void, Void, Void> {

        private LoadContact loadContact;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SynchronizationScreen.this);
            progressDialog.setMessage("Fetching Contacts...");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            resolver = getContentResolver();
            phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                    "display_name ASC");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            loadContact = new LoadContact();
            loadContact.execute();
        }

    }

    /**
     * Turns the cursor rows into ContactGetModel entries, stores them, and on the UI thread
     * dismisses the dialog and starts the upload.
     */
    class LoadContact extends AsyncTask<Void, Void, Void> {
        private DbHelper databaseHelper;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            contact_number = "";
            contactList = new ArrayList<>();
            // The shared global list is emptied before loading, so a second sync never appends to
            // the first one's contacts.
            Common.getModelArrayList.clear();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            if (phones != null) {
                Log.e("count", "" + phones.getCount());
                // Toast must run on the UI thread, hence runOnUiThread. After this early return
                // onPostExecute still runs, so an empty JSON array is sent to the server.
                if (phones.getCount() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(SynchronizationScreen.this, "No contacts in your contact list.", Toast.LENGTH_LONG).show();
                        }
                    });
                    phones.close();
                    return null;

                }

                if (phones.moveToFirst()) {

                    do {
                        try {
                            String id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                            // Names keep only ASCII letters and digits, e.g. "Home (Work)" becomes
                            // "HomeWork".
                            name = name.replaceAll("[^a-zA-Z0-9]", "");
                            if (!phoneNumber.equals("")) {

                                ContactGetModel contactsD = new ContactGetModel();
                                contactsD.setName(name);

                                // Spaces, hyphens and parentheses are removed first, e.g. "(555)
                                // 123-4567" becomes "5551234567"; the country-code step and the
                                // final "+" follow.
                                phoneNumber = phoneNumber.replaceAll("\\s+", "");
                                phoneNumber = phoneNumber.replaceAll("-", "");
                                phoneNumber = phoneNumber.replaceAll("[()]", "");


                                phoneNumber = "+" + Common.getContactNumber(phoneNumber, userData.getData().getCountryCode()).replaceAll("[^a-zA-Z0-9]", "");
                                contactsD.setPhone(phoneNumber);
                                // The email field holds the contact id, not an email address.
                                contactsD.setEmail(id);
                                contactsD.setCheckedBox(false);

                                if (contactList != null) {

                                    if (contactList.size() > 0) {
                                        // contains relies on ContactGetModel.equals, so only rows
                                        // equal by that method are skipped.
                                        if (!contactList.contains(contactsD)) {
                                            contactList.add(contactsD);
                                        }
                                    } else {
                                        contactList.add(contactsD);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failing row, for example one with a null name or number, is logged
                            // and skipped, and the loop goes on to the next row.
                            e.printStackTrace();
                        }

                    } while (phones.moveToNext());
                }
                try {

                    // The HashSet removes any remaining duplicates by hashCode and equals; its
                    // order is unspecified. The file saved under "contact" keeps contactList order
                    // instead.
                    Set<ContactGetModel> unique = new HashSet<>();
                    unique.addAll(contactList);
                    Common.getModelArrayList.clear();
                    Common.getModelArrayList.addAll(unique);
                    Log.v("contact_number", contact_number);
                    Common.saveContactList("contact", new Gson().toJson(contactList), SynchronizationScreen.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cursor is closed on every path that opened it: the empty case above and
                // here.
                phones.close();

            } else {
                Log.e("Cursor close 1", "----------------");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after the background work; the dialog field is nulled so a
            // later sync creates a fresh one.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }


            sendContactToServer();
        }
    }

    private void sendContactToServer() {

        // Each entry looks like {"name":"HomeWork ","phone_number":"+...","country_code":""}; the
        // name gets a trailing space and the country code is always empty. An entry whose put
        // fails is left out.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < Common.getModelArrayList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", Common.getModelArrayList.get(i).getName() + " ");
                jsonObject.put("phone_number", "" + Common.getModelArrayList.get(i).getPhone());
                jsonObject.put("country_code", "" + "");
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        serverRequestForAddContactList(jsonArray);

    }


    private void serverRequestForAddContactList(JSONArray jsonArray) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // Tag 106 is the value onSuccess checks to recognise this response.
        baseRequestData.setTag(106);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("contact_data", jsonArray.toString());
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        // A null token is concatenated as the text "null".
        requestedServiceDataModel.putQurry("device_token", "" + FirebaseInstanceId.getInstance().getToken());
        baseRequestData.setApiType("save-contact");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();

    }
}
