/*
 * Shows EarthModel.Datum items from SingleTonClass in a toro Container, newest first, with media
 * playback handled by EarthListAdapter. onCreate binds the views, orders the list by its createdAt
 * text and gives it to the adapter, which is also set as the Container's cache manager. Hashtag
 * taps come back through onClick(String) and open SearchActivity. onPause stops playback through
 * the adapter.
 */
package mirinor.project.mirinor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import im.ene.toro.PlayerSelector;
import im.ene.toro.widget.Container;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.adapters.EarthListAdapter;
import mirinor.project.mirinor.comman.SingleTonClass;
import mirinor.project.mirinor.modal.EarthModel;

public class EarthListActivity extends AppCompatActivity implements EarthListAdapter.HashTagClickListener {
    @Bind(R.id.img_back)
    ImageView imgBack;
    /**
     * This is the list object the singleton returns. The sort below reorders that object in place,
     * so anything else holding it sees the new order.
     */
    ArrayList<EarthModel.Datum> datumArrayList;
    PlayerSelector selector = PlayerSelector.DEFAULT;
    @Bind(R.id.recyclerView)
    Container recyclerView;
    private EarthListAdapter earthListAdapter;
    @Bind(R.id.view_trans)
    View viewTrans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earth_list);
        ButterKnife.bind(this);
        datumArrayList = SingleTonClass.getInstance().getEarthList();
        Log.e("array_list", "" + datumArrayList.size());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EarthListActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        // The sort puts the oldest first and reverse then puts the newest first: if A was created
        // before B, the sort gives A, B and the reversal gives B, A. A createdAt that fails to
        // parse aborts onCreate with IllegalArgumentException.
        Collections.sort(datumArrayList, new FishNameComparator());

        Collections.reverse(datumArrayList);
        earthListAdapter = new EarthListAdapter(this, datumArrayList, viewTrans, EarthListActivity.this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(earthListAdapter);
        recyclerView.setCacheManager(earthListAdapter);
        recyclerView.setPlayerSelector(selector);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is null only if onCreate stopped before creating the adapter. Otherwise both
        // players stop whenever the screen leaves the foreground.
        if (earthListAdapter != null) {
            earthListAdapter.stopPlayer();
            earthListAdapter.stopToro();
        }
    }

    @Override
    public void onClick(String value) {
        // Sends the tapped hashtag text to SearchActivity under the "key" extra.
        startActivity(new Intent(EarthListActivity.this, SearchActivity.class).putExtra("key", value));
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }


    /**
     * Orders items by createdAt, parsed with the pattern below, in ascending order. A text that
     * doesn't parse makes compare throw IllegalArgumentException instead of returning a result.
     */
    public class FishNameComparator implements Comparator<EarthModel.Datum> {
        private DateFormat dateFormat;

        public FishNameComparator() {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        @Override
        public int compare(EarthModel.Datum fish1, EarthModel.Datum fish2) {
            try {
                return dateFormat.parse(fish1.getCreatedAt()).compareTo(dateFormat.parse(fish2.getCreatedAt()));
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
