/*
 * Shows nearby posts as clustered markers on a map and lets the user narrow them by place or by
 * user. onCreateView builds the MapView and both search boxes, onMapReady sets up the
 * ClusterManager and only then asks for the posts, and onSuccess stores them in earthPosts,
 * SingleTonClass and the clusters. Tapping a cluster or marker puts its posts into SingleTonClass
 * before EarthListActivity starts. The lifecycle overrides pass each event on to the MapView,
 * which needs them to draw and to free its resources.
 */
package mirinor.project.mirinor.fragment;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.EarthListActivity;
import mirinor.project.mirinor.adapters.EarthAutoCompleteAdapter;
import mirinor.project.mirinor.adapters.GooglePlacesAutocompleteAdapter;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.apirequest.ResponseType;
import mirinor.project.mirinor.comman.SingleTonClass;
import mirinor.project.mirinor.modal.ClusterRenderer;
import mirinor.project.mirinor.modal.EarthModel;
import mirinor.project.mirinor.modal.MateListModel;

/**
 * The Earth map tab: posts from get-earth-posts (tag 143), kept in SingleTonClass, shown as
 * ClusterRenderer markers; a cluster or marker opens EarthListActivity with its posts. The place
 * box moves the map; the user box (search-users) limits the markers to the picked user's posts,
 * and an empty user search shows all again.
 * The map is a MapView: maps 17's SupportMapFragment is an androidx Fragment, which this
 * support-library fragment can't hold.
 */
public class EarthFragment extends Fragment implements OnMapReadyCallback, ResponseDelegate, EarthAutoCompleteAdapter.SearchUserClick {

    private MapView mapView;
    private GoogleMap googleMap;
    /**
     * Null until onMapReady runs; showPosts returns early while it is null, so a filter picked
     * before the map is ready draws nothing.
     */
    private ClusterManager<EarthModel.Datum> clusterManager;
    /**
     * Every post of the last get-earth-posts reply. The user filter and the empty-search reset
     * both read this full list, never the subset being shown. It starts empty, so a filter picked
     * before the reply arrives finds no posts.
     */
    private ArrayList<EarthModel.Datum> earthPosts = new ArrayList<>();
    private EditText etSearchUser;
    private RecyclerView rvUsers;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earth, container, false);
        mapView = view.findViewById(R.id.map);
        // MapView must get onCreate with the saved state before getMapAsync, which later calls
        // onMapReady on this fragment.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        AutoCompleteTextView etSearchPlace = view.findViewById(R.id.et_search_place);
        final GooglePlacesAutocompleteAdapter placesAdapter = new GooglePlacesAutocompleteAdapter(getActivity(), android.R.layout.simple_list_item_1);
        etSearchPlace.setAdapter(placesAdapter);
        // The picked suggestion's text is geocoded by showPlace to move the camera.
        etSearchPlace.setOnItemClickListener((parent, v, position, id) -> showPlace(placesAdapter.getItem(position)));

        etSearchUser = view.findViewById(R.id.et_search_user);
        rvUsers = view.findViewById(R.id.rv_users);
        rvUsers.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A search runs only on the keyboard's action key, not on each typed letter. Returning
        // false leaves the event unconsumed, so the editor's default handling still runs.
        etSearchUser.setOnEditorActionListener((v, actionId, event) -> {
            String keyword = etSearchUser.getText().toString().trim();
            // For example, a query of only spaces trims to "", which hides the user list and shows
            // all of earthPosts again.
            if (keyword.isEmpty()) {
                rvUsers.setVisibility(View.GONE);
                showPosts(earthPosts);
            } else {
                serverRequestForSearchUsers(keyword);
            }
            return false;
        });
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The ClusterManager serves as both the camera-idle and the marker-click listener, so it
        // re-clusters each time the camera stops and passes marker taps on to the two click
        // listeners below.
        clusterManager = new ClusterManager<>(getActivity(), googleMap);
        clusterManager.setRenderer(new ClusterRenderer(getActivity(), googleMap, clusterManager));
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(clusterManager);
        // Both listeners return openEarthList's true, which marks the tap as handled so the map
        // skips its default marker behaviour.
        clusterManager.setOnClusterClickListener(cluster -> openEarthList(cluster.getItems()));
        clusterManager.setOnClusterItemClickListener(item -> openEarthList(Collections.singletonList(item)));
        // The camera starts at the position held in NewsFeedFragment's static fields, and the post
        // request below sends the same coordinates.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(NewsFeedFragment.currentLatitude, NewsFeedFragment.currentLongitude)));
        // The posts are requested only here, after clusterManager exists, so the reply has
        // somewhere to be drawn.
        serverRequestForEarthPosts();
    }

    private void serverRequestForEarthPosts() {
        RequestedServiceDataModel requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(ResponseType.GET_EARTH_POSTS);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry(ApiClass.KEYWORD, "");
        requestedServiceDataModel.putQurry(ApiClass.Latitude, "" + NewsFeedFragment.currentLatitude);
        requestedServiceDataModel.putQurry(ApiClass.Longitude, "" + NewsFeedFragment.currentLongitude);
        baseRequestData.setApiType(ApiClass.GET_EARTH_POSTS);
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    private void serverRequestForSearchUsers(String keyword) {
        RequestedServiceDataModel requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(ResponseType.SEARCH_MATE);
        baseRequestData.setServiceType(2);
        // Only page 1 of the matching users is ever requested.
        requestedServiceDataModel.putQurry(ApiClass.PAGE, "1");
        requestedServiceDataModel.putQurry(ApiClass.KEYWORD, keyword);
        baseRequestData.setApiType("search-users");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }

    private void showPosts(ArrayList<EarthModel.Datum> posts) {
        if (clusterManager == null) {
            return;
        }
        // clearItems followed by addItems replaces the whole marker set. cluster() redraws it now
        // instead of waiting for the next time the camera goes idle.
        clusterManager.clearItems();
        clusterManager.addItems(posts);
        clusterManager.cluster();
    }

    private void showPlace(String place) {
        try {
            // The catch covers an empty geocoder result (get(0) throws), a lookup error and a map
            // that is not ready yet; in each case the camera stays where it is. Zoom 10 frames a
            // city-sized area.
            Address address = new Geocoder(getActivity(), Locale.getDefault()).getFromLocationName(place, 1).get(0);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address.getLatitude(), address.getLongitude()), 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean openEarthList(Collection<EarthModel.Datum> items) {
        // The posts are handed over through SingleTonClass, not the Intent, and replace the full
        // list that onSuccess stored there. They are copied because a cluster gives a Collection,
        // not an ArrayList.
        SingleTonClass.getInstance().setEarthData(new ArrayList<>(items));
        startActivity(new Intent(getActivity(), EarthListActivity.class));
        return true;
    }

    @Override
    public void clickedUserId(String userid, String userName) {
        // Shows the picked name in the box, hides the suggestion list and keyboard, and then
        // filters.
        etSearchUser.setText(userName);
        rvUsers.setVisibility(View.GONE);
        Common.hideKeyboard(getActivity());
        ArrayList<EarthModel.Datum> userPosts = new ArrayList<>();
        // The id is compared as text: userid "42" matches a post whose getUserData().getId() is
        // 42. A user with no posts in earthPosts leaves the map with no markers.
        for (EarthModel.Datum datum : earthPosts) {
            if (userid.equals("" + datum.getUserData().getId())) {
                userPosts.add(datum);
            }
        }
        showPosts(userPosts);
    }

    @Override
    public void onSuccess(String response, String message, BaseRequestData baseRequestData) throws JSONException {
        // A reply that arrives after the view is destroyed is dropped, because rvUsers and the map
        // belong to that view.
        if (getView() == null) {
            return;
        }
        if (baseRequestData.getTag() == ResponseType.GET_EARTH_POSTS) {
            // The new list replaces earthPosts, and every post is shown, so any user filter in
            // effect is dropped.
            earthPosts = new Gson().fromJson(response, EarthModel.class).getData().getData();
            SingleTonClass.getInstance().setEarthData(earthPosts);
            showPosts(earthPosts);
        } else if (baseRequestData.getTag() == ResponseType.SEARCH_MATE) {
            MateListModel mateListModel = new Gson().fromJson(response, MateListModel.class);
            // A new adapter is built for each search. A tap on a user comes back through
            // clickedUserId.
            rvUsers.setAdapter(new EarthAutoCompleteAdapter(getActivity(), mateListModel.getData().getData(), this));
            rvUsers.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String response, String message, BaseRequestData baseRequestData) {
        // A failure of either request only shows a toast; the markers and the user list keep their
        // state.
        Common.showToast(getActivity(), message);
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
        Common.showToast(getActivity(), message);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // Pause and stop reach the MapView before super, while start and resume reach it after
        // super.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed in onDestroyView because it belongs to the view. Setting it to
        // null lets onLowMemory skip it while no view exists.
        mapView.onDestroy();
        mapView = null;
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }
}
