/*
 * Shows the device's phone contacts, split into people the server knows as users and those it does
 * not. On each resume, if the permission check passes, GetContacts opens a phone-contact cursor in
 * the background. LoadContact then gives every number a "+" prefix, fills the shared
 * Common.getModelArrayList, and uploads it with tag 106. The reply to 106 starts the tag 107
 * fetch, and SetAdapter matches the returned users against the shared list to build
 * getModelArrayList, with matched users first and the remaining contacts after them. The steps
 * must run in this order, because each one starts the next from its callback and reads fields the
 * earlier steps set. The search box filters the list through the adapter, and tapping a matched
 * row opens that user's profile.
 */
package mirinor.project.mirinor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.adapters.ContactListAdapter;
import mirinor.project.mirinor.adapters.SearchMateListAdapter;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.comman.DbHelper;
import mirinor.project.mirinor.modal.ContactGetModel;
import mirinor.project.mirinor.modal.ContactList;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

public class ContactListFragment extends Fragment implements  ResponseDelegate, ContactListAdapter.GetClick {

    @Bind(R.id.rv_contact_list)
    RecyclerView rv_contact_list;
    @Bind(R.id.et_search)
    EditText etSearch;
    SearchMateListAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * The cursor opened by GetContacts, which LoadContact then reads and closes.
     */
    private Cursor phones;
    private ContentResolver resolver;
    private String contact_number = "";
    /**
     * LoadContact rebuilds this on each run, and its contents before the HashSet pass are what
     * gets saved locally.
     */
    private ArrayList<ContactGetModel> contactList;
    private ContactListAdapter contactListAdapter;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Parsed in onCreateView, which runs before onResume starts the loading chain, so LoadContact
     * can read the user's country code.
     */
    private UserData userData;
    /**
     * The rows on screen: SetAdapter builds this merged list, and the search reset and onUserClick
     * index into it.
     */
    ArrayList<ContactGetModel> getModelArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_contact_list, null, false);
        ButterKnife.bind(this, view);
        rv_contact_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The user's record is kept as JSON under the "userData" preference.
        String strUserDta = Common.getPreferences(getActivity(), "userData");
        Gson gson = new Gson();
        userData = gson.fromJson(strUserDta, UserData.class);
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed length decides the branch: input of only spaces, such as "   ",
                // counts as empty and restores the full list, while " ann" is filtered with its
                // leading space kept.
                if (s.toString().trim().length() > 0) {
                    // Before SetAdapter has created an adapter there is nothing to filter yet.
                    if (contactListAdapter != null)
                        contactListAdapter.getFilter().filter(etSearch.getText().toString());
                } else {
                    // Building a new adapter over getModelArrayList shows every row again after a
                    // filter.
                    contactListAdapter = new ContactListAdapter(getActivity(), getModelArrayList);
                    rv_contact_list.getRecycledViewPool().clear();
                    rv_contact_list.setAdapter(contactListAdapter.setClick(ContactListFragment.this));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Emptying the shared list first means each resume gathers contacts from scratch, and the
        // whole read, upload and fetch chain runs again.
        Common.getModelArrayList.clear();
        // If Utilit.checkPermission returns false, nothing starts and the list keeps its previous
        // rows.
        if (Utilit.checkPermission(getActivity())) {
            new GetContacts().execute();
        }
    }

    /**
     * This is the second request of the chain. It is tagged 107, so onSuccess passes its reply to
     * SetAdapter, and it adds no query values.
     */
    private void serverRequestForGetContactFromServer() {
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(107);
        baseRequestData.setServiceType(2);
        baseRequestData.setApiType("get-users-from-contact");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }


    @Override
    public void onSuccess(String response, String message, BaseRequestData baseRequestData) {
        // The chain runs in order: a successful save (106) triggers the fetch (107), and only 107
        // fills the list. A reply that arrives after the user left, when the view is unbound,
        // ends it.
        if (rv_contact_list == null) {
            return;
        }
        // Tags other than 106 and 107 are ignored.
        switch (baseRequestData.getTag()) {
            case 106:
                serverRequestForGetContactFromServer();
                break;
            case 107:
                SetAdapter(new Gson().fromJson(response, ContactList.class));
                break;
        }
    }

    /**
     * Merges the device contacts in Common.getModelArrayList with the users in the server reply.
     * Each local contact becomes a row built from the first server user whose country code plus
     * phone equals its number, or else stays as an unavailable row. Matched rows go first, then
     * the deduplicated unmatched ones.
     */
    private void SetAdapter(ContactList contactData) {
        getModelArrayList.clear();
        getModelArrayList=null;
        getModelArrayList = new ArrayList<>();
        // Starts from the device contacts that LoadContact left in the shared list.
        getModelArrayList.addAll(Common.getModelArrayList);
        ArrayList<ContactGetModel> matchedList = new ArrayList<>();
        ArrayList<ContactGetModel> unmatchedList = new ArrayList<>();
        for (int i = 0; i < getModelArrayList.size(); i++) {
            boolean matched = false;
            // The !matched condition stops at the first matching server user, so each local
            // contact gives at most one row.
            for (int j = 0; j < contactData.getData().size() && !matched; j++) {
                // Local numbers always begin with "+", so a match needs the joined text to be
                // identical: a country code "+1" and a phone "5551234567" give "+15551234567".
                if ((contactData.getData().get(j).getCountryCode() + "" + contactData.getData().get(j).getPhone()).equals(getModelArrayList.get(i).getPhone())) {
                    Log.v("matched", contactData.getData().get(j).getPhone());
                    matched = true;
                    ContactGetModel model = new ContactGetModel();
                    model.setName(contactData.getData().get(j).getFirstName() + " " + contactData.getData().get(j).getSurName());
                    // Matched rows take the server user's data, and the picture path is appended
                    // to Constant.imageBaseUrl.
                    model.setThumb(Constant.imageBaseUrl + contactData.getData().get(j).getProfilePicture());
                    model.setUserid(contactData.getData().get(j).getId() + "");
                    model.setIs_available(true);
                    // This phone is the server's, without the country code, and it is the key the
                    // matched group is sorted on below.
                    model.setPhone(contactData.getData().get(j).getPhone());
                    model.setCountry_code(contactData.getData().get(j).getCountryCode());
                    model.setMatecode(contactData.getData().get(j).getMatecode());
                    model.setContactInfo(contactData.getData().get(j));
                    matchedList.add(model);
                }
            }
            // Contacts with no server user keep their local name and full "+" number but get no
            // contact info, which makes onUserClick ignore taps on them.
            if (!matched) {
                ContactGetModel model = new ContactGetModel();
                model.setName(getModelArrayList.get(i).getName());
                model.setIs_available(false);
                model.setUsername(getModelArrayList.get(i).getName());
                model.setPhone(getModelArrayList.get(i).getPhone());
                model.setContactInfo(null);
                unmatchedList.add(model);
            }
        }


        // Sorting by phone puts equal numbers next to each other before removeDuplicates runs.
        if (!unmatchedList.isEmpty() && unmatchedList.size() > 0) {
            Collections.sort(unmatchedList, new Comparator<ContactGetModel>() {
                public int compare(final ContactGetModel object1, final ContactGetModel object2) {
                    return object1.getPhone().toLowerCase().compareTo(object2.getPhone().toLowerCase());
                }
            });
        }

        System.out.println("\n***** After removing duplicates *******\n");
        ArrayList<ContactGetModel> uniqueList = removeDuplicates(unmatchedList);


        // The matched rows are sorted the same way, using the server phone set above.
        if (matchedList.size() > 0) {
            Collections.sort(matchedList, new Comparator<ContactGetModel>() {
                public int compare(final ContactGetModel object1, final ContactGetModel object2) {
                    return object1.getPhone().toLowerCase().compareTo(object2.getPhone().toLowerCase());
                }
            });
        }
        // Registered users come first, then contacts not on the server.
        getModelArrayList.clear();
        getModelArrayList.addAll(matchedList);
        getModelArrayList.addAll(uniqueList);

        contactListAdapter = new ContactListAdapter(getActivity(), getModelArrayList);
        // Row views cached for the previous adapter are dropped before the new one is attached.
        rv_contact_list.getRecycledViewPool().clear();
        rv_contact_list.setAdapter(contactListAdapter.setClick(this));
    }

    /**
     * Keeps the first entry for each phone number and drops later ones, relying on the caller
     * having sorted by phone. The comparator returns 1 for any differing pair, so each newcomer is
     * placed after every entry it meets, the set iterates in insertion order, and the newcomer
     * always meets the last entry added. An equal phone there returns 0, and TreeSet.add rejects
     * it. Example: phones +1, +1, +2 in that order come back as the first +1 and +2.
     */
    public ArrayList<ContactGetModel> removeDuplicates(ArrayList<ContactGetModel> list) {

        // Entries with the same phone number count as equal
        Set<ContactGetModel> set = new TreeSet<>(new Comparator<ContactGetModel>() {

            @Override
            public int compare(ContactGetModel o1, ContactGetModel o2) {
                if (o1.getPhone().equals(o2.getPhone())) {
                    return 0;
                }
                return 1;
            }
        });

        set.addAll(list);

        return new ArrayList<>(set);
    }


    @Override
    public void onFailure(String error, String errorCode, BaseRequestData baseRequestData) {

    }


    @Override
    public void onNoNetwork(String noNetwork, BaseRequestData baseRequestData) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rv_contact_list and etSearch, which onSuccess checks to drop replies
        // that arrive after the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onUserClick(int index) {

        // index is a position in getModelArrayList; only matched rows carry contact info, so taps
        // on other contacts do nothing.
        if (getModelArrayList.get(index).getContactInfo() != null) {

            // Opens the profile of the server user behind the row, passing its id as the "user_id"
            // extra.
            startActivity(new Intent(getActivity(), OtherUserProfileActivity.class)
                    .putExtra("user_id", getModelArrayList.get(index).getContactInfo().getId())
            );

        }

    }


    /**
     * The first task of the chain: it queries the phone provider off the main thread and passes
     * the cursor to LoadContact through the phones field.
     */
    class GetContacts extends AsyncTask<Void, Void, Void> {
        private LoadContact loadContact;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The user may have left the tab already; the fragment then has no activity.
            Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            resolver = activity.getContentResolver();
            // The query returns one row per phone number, ordered by display name, so a contact
            // with two numbers gives two rows.
            phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (getActivity() == null) {
                return;
            }
            // onPostExecute runs on the main thread, where AsyncTask.execute has to be called, so
            // the next task starts here.
            loadContact = new LoadContact();
            loadContact.execute();
        }
    }


    /**
     * The second task: it turns each cursor row into a ContactGetModel with a normalised number,
     * stores the deduplicated result in Common.getModelArrayList, and then starts the upload.
     */
    class LoadContact extends AsyncTask<Void, Void, Void> {
        private DbHelper databaseHelper;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both fields are reset on the main thread before the background work, so a rerun
            // starts from an empty list.
            contact_number = "";
            contactList = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // phones is null when the provider query returned no cursor; then nothing is collected
            // and the shared list stays as onResume emptied it.
            if (phones != null) {
                Log.e("count", "" + phones.getCount());
                if (phones.getCount() == 0) {
                    // The toast is posted to the main thread, since doInBackground runs on a
                    // worker thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "No contacts in your contact list.", Toast.LENGTH_LONG).show();
                        }
                    });
                    // The cursor is closed here because this early return skips the close at the
                    // end.
                    phones.close();
                    return null;
                }

                if (phones.moveToFirst()) {
                    do {
                        try {
                            String contact_id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                            String contactName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));

                            // Everything except letters, marks, digits and spaces is removed; a
                            // missing name throws and the row is skipped.
                            contactName = contactName.replaceAll("[^\\p{L}\\p{M}\\p{N}\\s]", "");

                            // Rows with an empty number are skipped; a null number throws, and the
                            // catch below skips that row.
                            if (!phoneNumber.equals("")) {
                                ContactGetModel getModel = new ContactGetModel();
                                getModel.setName(contactName);
                                // Example: "(555) 123-4567" becomes "5551234567" after these three
                                // steps, then passes through Common.getContactNumber with the
                                // user's country code.
                                phoneNumber = phoneNumber.replaceAll("\\s+", "");
                                phoneNumber = phoneNumber.replaceAll("-", "");
                                phoneNumber = phoneNumber.replaceAll("[()]", "");
                                phoneNumber = Common.getContactNumber(phoneNumber, userData.getData().getCountryCode());
                                // Any "+" or other symbol left by getContactNumber is stripped and
                                // a single "+" is prepended, so every stored number starts with
                                // exactly one "+", which SetAdapter's match depends on.
                                phoneNumber = phoneNumber.replaceAll("[^a-zA-Z0-9]", "");
                                phoneNumber = "+" + phoneNumber;
                                getModel.setPhone(phoneNumber);
                                // The email field carries the provider's CONTACT_ID, not an
                                // address.
                                getModel.setEmail(contact_id);
                                getModel.setCheckedBox(false);
                                if (contactList != null) {
                                    if (contactList.size() > 0) {
                                        // Whether repeats are caught here and in the HashSet below
                                        // depends on ContactGetModel's equals and hashCode.
                                        if (!contactList.contains(getModel))
                                            contactList.add(getModel);
                                    } else {
                                        contactList.add(getModel);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // A failure in one row is logged and the loop moves on to the next
                            // row.
                            e.printStackTrace();
                        }
                    } while (phones.moveToNext());
                }
                try {
                    // HashSet iteration order is unspecified, so the shared list no longer follows
                    // the cursor's name order; SetAdapter sorts it later.
                    Set<ContactGetModel> hs = new HashSet<>();
                    hs.addAll(contactList);
                    Common.getModelArrayList.clear();
                    Common.getModelArrayList.addAll(hs);
                    Log.v("contact_number", contact_number);
                    // Saves contactList, the list from before the HashSet pass, under the
                    // "contact" key.
                    Common.saveContactList("contact", new Gson().toJson(contactList), getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each run closes the cursor it read, and GetContacts opens a new one the next
                // time.
                phones.close();
            } else {
                Log.e("Cursor close 1", "----------------");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Uploads, even when nothing loaded, unless the user has left; the server reply then
            // drives the fetch for tag 106.
            if (getActivity() != null) {
                sendContactToServer();
            }

        }
    }


    /**
     * Builds one JSON object for each entry in the shared list, holding the name with a trailing
     * space, the "+" number as phone_number, and country_code. It then sends the array as the save
     * request. An entry whose put throws is logged and left out.
     */
    private void sendContactToServer() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < Common.getModelArrayList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", Common.getModelArrayList.get(i).getName() + " ");
                jsonObject.put("phone_number", "" + Common.getModelArrayList.get(i).getPhone());
                jsonObject.put("country_code", "" + "" + "");
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        serverRequestForAddContactList(jsonArray);


    }

    /**
     * The first request of the chain, tagged 106, so its reply makes onSuccess start the 107
     * fetch.
     */
    private void serverRequestForAddContactList(JSONArray jsonArray) {
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(106);
        baseRequestData.setServiceType(2);
        // The whole contact array travels as one JSON string under "contact_data".
        requestedServiceDataModel.putQurry("contact_data", jsonArray.toString());
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        // String concatenation turns a null token into the text "null", so the device_token key is
        // always sent.
        requestedServiceDataModel.putQurry("device_token", "" + FirebaseInstanceId.getInstance().getToken());
        baseRequestData.setApiType("save-contact");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }
}
