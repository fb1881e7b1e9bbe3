/*
 * Shows the user's chat inbox as a list that is filled from socket responses delivered as
 * broadcasts. When the view is created it reuses a non-empty thread list cached in SingleTonClass,
 * or else emits a "get_inbox_list" request. The reply arrives through chatBroadCastReceiver, which
 * parses the JSON, replaces or extends chatThreadList depending on page, caches it and redraws.
 * Pull-to-refresh and the "get_chat_thread_again" broadcast both reset page and the list before
 * asking again. The receivers exist only between setUi and onDestroyView.
 */
package mirinor.project.mirinor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import org.json.JSONObject;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.ProgressDialog;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.adapters.InboxAdapter;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.chat_module.ChatThreadList;
import mirinor.project.mirinor.comman.SingleTonClass;
import mirinor.project.mirinor.modal.UserData;

public class InboxFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private View view;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.rl_tool_bar)
    LinearLayout rlToolBar;
    @Bind(R.id.tv_no_recent_chat)
    TextView tvNoRecentChat;

    private ChatThreadList chatThreadList;
    private UserData userData;
    private InboxAdapter inboxAdapter;
    /**
     * Sent as the "start" value of each request; -1 marks a fresh load, whose response replaces
     * chatThreadList instead of being appended to it.
     */
    private int page = -1;

    private SingleTonClass singleTonClass;

    /**
     * Hides the progress dialog on every broadcast it gets. For the inbox action it then either
     * parses a new list (page -1) or appends the new threads to the existing list.
     */
    private BroadcastReceiver chatBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ProgressDialog.hideprogressbar();
            if (intent.getAction().equalsIgnoreCase("com.risenet.chat_getInboxHistory_response")) {
                if (page == -1) {
                    chatThreadList = new Gson().fromJson(intent.getStringExtra("data"), ChatThreadList.class);
                } else {
                    ChatThreadList chatThreadList2 = new Gson().fromJson(intent.getStringExtra("data"), ChatThreadList.class);
                    chatThreadList.getData().addAll(chatThreadList2.getData());
                }
                // The cached copy lets a recreated view show the threads at once, without a new
                // request (see setUi).
                if (singleTonClass != null) {
                    singleTonClass.setChatThreadList(chatThreadList);
                }
                showDataToRecyclerView();
            }

            // Runs after parsing, so the empty-state text reflects the merged list. With no
            // threads the recycler view is hidden and "No Recent Chat." is shown.
            if (chatThreadList != null && chatThreadList.getData() != null && chatThreadList.getData().size() > 0) {
                tvNoRecentChat.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                tvNoRecentChat.setVisibility(View.VISIBLE);
                tvNoRecentChat.setText("No Recent Chat.");
            }
        }
    };
    /**
     * Forces a full reload from elsewhere in the app. Resetting page to -1 and the list to null
     * makes the next response replace the list rather than append to it.
     */
    private BroadcastReceiver getChatThreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = -1;
            chatThreadList = null;
            getInboxList();
        }
    };

    public static InboxFragment newInstance() {
        return new InboxFragment();
    }


    /**
     * Feeds chatThreadList into the adapter, updates the unread badge in the hosting activity, and
     * switches between the list and the empty text. chatThreadList and its data must be non-null
     * when this is called.
     */
    private void showDataToRecyclerView() {
        if (inboxAdapter != null) {
            // Stops the pull-to-refresh spinner once fresh data has been delivered.
            swipeLayout.setRefreshing(false);
            inboxAdapter.setData(chatThreadList.getData());
        }

        // The badge belongs to the activity's layout rather than this fragment's view, so it is
        // looked up through getActivity().
        TextView tv_unread_noti_inbox_count = (TextView) getActivity().findViewById(R.id.tv_unread_noti_inbox_count);
        if (chatThreadList.getTotalUnreadMessage() > 0) {
            tv_unread_noti_inbox_count.setVisibility(View.VISIBLE);
        } else {
            tv_unread_noti_inbox_count.setVisibility(View.GONE);
        }

        // The text is set even while the badge is hidden; a count of zero becomes "0".
        tv_unread_noti_inbox_count.setText("" + chatThreadList.getTotalUnreadMessage());

        if (chatThreadList.getData().size() > 0) {
            tvNoRecentChat.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecentChat.setVisibility(View.VISIBLE);
            tvNoRecentChat.setText("No Recent Chat.");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied.
        view = inflater.inflate(R.layout.fragment_inbox, null);
        // Binding has to happen before setUi, which uses the bound views.
        ButterKnife.bind(this, view);

        singleTonClass = SingleTonClass.getInstance();
        setUi();

        return view;
    }

    /**
     * The order matters: userData must be parsed before getInboxList reads its id, and the adapter
     * must exist before showDataToRecyclerView hands it data.
     */
    private void setUi() {
        String userDataStr = Common.getPreferences(getActivity(), "userData");
        userData = new Gson().fromJson(userDataStr, UserData.class);
        swipeLayout.setOnRefreshListener(this);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager1);
        inboxAdapter = new InboxAdapter(getActivity());
        recyclerView.setAdapter(inboxAdapter);


        // Only a non-empty cached list is reused; an empty or missing one triggers a network
        // request.
        if (singleTonClass.getChatThreadList() != null && singleTonClass.getChatThreadList().getData() != null && singleTonClass.getChatThreadList().getData().size() > 0) {
            chatThreadList = singleTonClass.getChatThreadList();
            showDataToRecyclerView();
        } else {
            getInboxList();
        }

        // Each registration here is matched by an unregister in onDestroyView.
        getActivity().registerReceiver(chatBroadCastReceiver, new IntentFilter("com.risenet.chat_getInboxHistory_response"));
        getActivity().registerReceiver(getChatThreadReceiver, new IntentFilter("get_chat_thread_again"));

    }


    /**
     * Emits the request on the application's socket. The answer comes back later as the
     * inbox-history broadcast, not as a return value. Any exception, such as one from a missing
     * user id, is printed and swallowed.
     */
    private void getInboxList() {
        try {
            ProgressDialog.showProgress(getActivity());
            JSONObject jsonObject = new JSONObject();
            // For a fresh load this sends "-1". The limit is fixed at ten threads, and all values
            // go out as strings.
            jsonObject.put("start", "" + page);
            jsonObject.put("limit", "10");
            jsonObject.put("user_id", "" + userData.getData().getId());
            Log.e("getInboxList", jsonObject.toString());
            ((MiriNorApplication) getActivity().getApplication()).getSocket(getActivity())
                    .emit("get_inbox_list", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(chatBroadCastReceiver);
        getActivity().unregisterReceiver(getChatThreadReceiver);
    }

    @Override
    public void onRefresh() {
        page = -1;
        chatThreadList = null;
        getInboxList();
    }


}
