package mirinor.project.mirinor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.chat_module.ConnectionService;
import mirinor.project.mirinor.chat_module.Utility;
import mirinor.project.mirinor.fragment.EarthFragment;
import mirinor.project.mirinor.fragment.ContactListFragment;
import mirinor.project.mirinor.fragment.InboxFragment;
import mirinor.project.mirinor.fragment.MyPostFragment;
import mirinor.project.mirinor.fragment.NewMateCodeFragment;
import mirinor.project.mirinor.fragment.NewsFeedFragment;
import mirinor.project.mirinor.location.LocationMonitoringService;

/**
 * Main screen: hosts the feed, Earth map, inbox, contacts, mate code and profile fragments in
 * R.id.container, switched by the tabs at the bottom; starts the chat connection and its keep-alive job. Opened plain (feed), with type "profile" (own profile), or with
 * a "bundle" for the post editor, which it hands on to NewPostActivity.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int[] TABS = {R.id.tab_feed, R.id.tab_earth, R.id.tab_inbox, R.id.tab_contacts, R.id.tab_mate_code, R.id.tab_profile};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
        if (savedInstanceState != null) {
            getIntent().removeExtra("bundle");
        }
        route(getIntent());
        startService(new Intent(this, ConnectionService.class));
        Utility.scheduleJob(this);
        startLocationMonitoring();
    }

    /** Background location updates ("new_lat_long"); the service stops itself without location permission. */
    private void startLocationMonitoring() {
        startService(new Intent(this, LocationMonitoringService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        route(intent);
    }

    private void route(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            Intent editor = new Intent(this, NewPostActivity.class);
            editor.putExtra("bundle", bundle);
            startActivity(editor);
        }
        if ("profile".equals(intent.getStringExtra("type"))) {
            showProfileFragment();
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            onClick(findViewById(R.id.tab_feed));
        }
    }

    public void showProfileFragment() {
        onClick(findViewById(R.id.tab_profile));
    }

    @Override
    public void onClick(View tab) {
        Fragment fragment;
        switch (tab.getId()) {
            case R.id.tab_earth:
                fragment = new EarthFragment();
                break;
            case R.id.tab_inbox:
                fragment = InboxFragment.newInstance();
                break;
            case R.id.tab_contacts:
                fragment = new ContactListFragment();
                break;
            case R.id.tab_mate_code:
                fragment = new NewMateCodeFragment();
                break;
            case R.id.tab_profile:
                fragment = new MyPostFragment();
                break;
            default:
                fragment = new NewsFeedFragment();
        }
        for (int id : TABS) {
            findViewById(id).setSelected(id == tab.getId());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * Results of requests started through this activity (billing, media pickers, location settings)
     * go on to the fragments; those a fragment started itself reach it through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startLocationMonitoring();
        if ((requestCode & 0xffff0000) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
