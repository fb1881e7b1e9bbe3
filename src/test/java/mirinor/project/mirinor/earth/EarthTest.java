/*
 * Drives the Earth map, the post list behind a tapped marker, a single post's map and the Moving
 * and Placing power-up screens under Robolectric, with posts and power-ups created through the API
 * helpers of AppTest. Each map test builds a FakeMap, passes its GoogleMap to the screen's
 * onMapReady, reads the markers the screen adds, and fires the stored click listeners to move on.
 * Both purchase tests first press activate with no purchase and expect no reply dialog. They then
 * push a purchase into the screen's billing handler with pay and check the saved record through
 * my-posts. Each FakeMap keeps its own markers, but every construction resets the static delegates
 * of the two map factories.
 */
package mirinor.project.mirinor.earth;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.ClusterManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.EarthListActivity;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.MovingPlacingScreen;
import mirinor.project.mirinor.activity.PlacingPostMapActivity;
import mirinor.project.mirinor.activity.PlacingPostScreen;
import mirinor.project.mirinor.activity.PowerUpActivity;
import mirinor.project.mirinor.activity.SignleEarthPostActivity;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.comman.SingleTonClass;
import mirinor.project.mirinor.fragment.EarthFragment;
import mirinor.project.mirinor.modal.ClusterRenderer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Earth map, the Earth list, a post on the map and the Moving / Placing power-up plans. Google
 * Maps can't render here, so the maps' callbacks get a GoogleMap on a stand-in delegate that keeps
 * the markers and listeners; billing answers unpaid, and a paid answer is given by the test.
 */
public class EarthTest extends AppTest {

    @Test
    public void earthMapClustersPostsAndOpensThemNewestFirst() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        // Thirteen posts at three places: two share Oslo's coordinates, one is in New York and ten
        // are in Rome, so the map is expected to show two clusters (Oslo, Rome) and one plain
        // marker (New York).
        post("First by the lake", "59.91", "10.75", "Oslo");
        Thread.sleep(1000); // created_at has whole seconds
        // Because of the pause above, this post is strictly newer than the first, and the
        // newest-first assertion below depends on that.
        post("Second by the lake", "59.91", "10.75", "Oslo");
        post("Up the tower", "40.71", "-74.00", "New York");
        for (int i = 1; i <= 10; i++) {
            post("Roman day " + i, "41.90", "12.49", "Rome");
        }
        home.findViewById(R.id.tab_earth).performClick();
        waitFor("earth tab", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EarthFragment);
        // The fragment gets no real map here, so the test calls onMapReady itself; every addMarker
        // the fragment or its cluster renderer makes is recorded in map.markers.
        FakeMap map = new FakeMap();
        ((EarthFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).onMapReady(map.map);
        // Three markers: one per cluster (Oslo, Rome) and the lone New York post.
        waitFor("two clusters and a marker", () -> map.markers.size() == 3);
        // The private clusterManager field is read by reflection so the app's ClusterRenderer can
        // be asked for its current clusters.
        ClusterManager<?> clusters = ReflectionHelpers.getField(home.getSupportFragmentManager().findFragmentById(R.id.container), "clusterManager");
        assertEquals(2, ((ClusterRenderer) clusters.getRenderer()).getClusters().size());
        // All 13 posts are held in the singleton's earth list, including those drawn inside
        // clusters: 2 + 1 + 10.
        assertEquals(13, SingleTonClass.getInstance().getEarthList().size());
        AutoCompleteTextView place = home.findViewById(R.id.et_search_place);
        // Both Oslo posts carry the same place, yet the test expects exactly one suggestion for
        // "os", so the place adapter holds each place once.
        place.setText("os");
        waitFor("place suggestions", () -> place.getAdapter().getCount() == 1);
        assertEquals("Oslo", place.getAdapter().getItem(0));

        // markers is a LinkedHashMap and positions() walks its keySet, so index i in positions()
        // and in keySet().toArray() name the same marker; the Oslo cluster sits exactly at
        // 59.91,10.75 because both of its posts share those coordinates.
        map.tap(map.markers.keySet().toArray()[map.positions().indexOf("59.91,10.75")]);
        EarthListActivity list = next(EarthListActivity.class);
        String text = screenText(list.getWindow().getDecorView());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The order is read from the text of the whole window: "Second by the lake" must come
        // before "First by the lake".
        assertTrue(text, text.indexOf("Second by the lake") < text.indexOf("First by the lake"));
        assertTrue(text, text.indexOf("First by the lake") >= 0);

        // The New York post is alone, so its marker carries the place as title, and its list must
        // hold neither lake post ("by the lake" matches both).
        map.tap(map.marker("New York"));
        text = screenText(next(EarthListActivity.class).getWindow().getDecorView());
        assertTrue(text, text.contains("Up the tower") && !text.contains("by the lake"));
    }

    @Test
    public void postOnMapShowsOneMarkerPerPoweredUpPlace() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        // an image post: its markers show the thumbnail once Picasso has loaded it
        File picture = new File(app().getCacheDir(), "lake.png");
        // A real 64×48 PNG is written to the cache directory so the upload and Picasso have a
        // decodable image.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String id = postId(postMediaAs(Common.getPreferences(app(), "token"), "Image", picture, "Powered post"));
        // Two complimentary power-ups, Moving to Bergen and Placing to Paris, so no purchase step
        // is involved; each is expected to give the post a marker at its place.
        call("power-up-the-post", "post_id", id, "powered_up_type", "Moving", "plan_type", "COMPLIMENTARY",
                "transaction_id", "COMPLIMENTARY", "location", "Bergen", "latitude", "60.39", "longitude", "5.32");
        call("power-up-the-post", "post_id", id, "powered_up_type", "Placing", "plan_type", "COMPLIMENTARY",
                "transaction_id", "COMPLIMENTARY", "location", "Paris", "latitude", "48.85", "longitude", "2.35");
        home.findViewById(R.id.tab_earth).performClick();
        waitFor("earth tab", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EarthFragment);
        FakeMap map = new FakeMap();
        ((EarthFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).onMapReady(map.map);
        // Exactly two markers, one of them titled Paris, which shows that both powered-up places
        // are drawn.
        waitFor("a marker per powered-up place", () -> map.markers.size() == 2 && map.markers.containsValue("Paris"));
        waitFor("thumbnails as icons", () -> { // Picasso's dispatcher hands its results on after 200 ms
            // Each poll moves the main looper's clock on by 200 ms, so Picasso's delayed delivery
            // runs; every marker that gets an icon through zzg is added to map.icons, so 2 means
            // both thumbnails were set.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return map.icons.size() == 2;
        });
        map.tap(map.marker("Bergen"));
        EarthListActivity list = next(EarthListActivity.class);
        // Clicking the row's iv_post_type view is expected to open the single post screen.
        list.findViewById(R.id.iv_post_type).performClick();

        SignleEarthPostActivity single = next(SignleEarthPostActivity.class);
        FakeMap postMap = new FakeMap();
        // A separate FakeMap for the single post screen, so its markers are counted apart from the
        // Earth map's.
        single.onMapReady(postMap.map);
        waitFor("a marker per place", () -> postMap.markers.size() == 2);
        assertTrue(postMap.markers.containsValue("Bergen") && postMap.markers.containsValue("Paris"));
    }

    @Test
    public void movingPlanIsBoughtOnlyByAPaidAnswer() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        // Three complimentary Moving power-ups are spent on other posts before the post under test
        // is created.
        for (String place : new String[]{"A", "B", "C"}) {
            call("power-up-the-post", "post_id", postId(post("Used " + place, "1", "1", place)), "powered_up_type", "Moving",
                    "plan_type", "COMPLIMENTARY", "transaction_id", "COMPLIMENTARY", "latitude", "1", "longitude", "1");
        }
        post("Travels with me", "59.91", "10.75", "Oslo");

        PowerUpActivity powerUp = openPowerUp(home, "Travels with me");
        powerUp.findViewById(R.id.btn_move).performClick();
        // Each started intent without a component is discarded until the peeked one names an
        // activity, so next() below finds MovingPlacingScreen and not a permission request.
        while (shadowOf(app()).peekNextStartedActivity().getComponent() == null) {
            shadowOf(app()).getNextStartedActivity(); // the permission requests, answered below
        }
        MovingPlacingScreen moving = next(MovingPlacingScreen.class);
        RecyclerView plans = moving.findViewById(R.id.rv_moving_list);
        // Three plans are expected once the screen has loaded them into its adapter.
        waitFor("moving plans", () -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        // first run: the location starts once the permissions are granted
        deviceAt(59.91, 10.75);
        // The permissions the screen last requested are answered with an all-zero int array; 0 is
        // PackageManager.PERMISSION_GRANTED, so every permission counts as granted. Request code
        // 102 is passed to both screens.
        String[] asked = shadowOf(moving).getLastRequestedPermission().requestedPermissions;
        moving.onRequestPermissionsResult(102, asked, new int[asked.length]);
        powerUp.onRequestPermissionsResult(102, asked, new int[asked.length]);
        // The grant is expected to let PowerUpActivity read the simulated fix, so its private
        // currentLatitude equals 59.91 exactly (delta 0).
        assertEquals(59.91, (double) ReflectionHelpers.getField(powerUp, "currentLatitude"), 0);
        // measure(0, 0) uses UNSPECIFIED specs, and layout at 720×1000 makes the RecyclerView
        // create child views; before this, getChildAt returns null.
        plans.measure(0, 0);
        plans.layout(0, 0, 720, 1000);
        assertTrue(screenText(plans).contains("Moving for 2 weeks"));

        // The second plan (index 1) is selected; the reply and plan_id 2 below belong to it.
        plans.getChildAt(1).findViewById(R.id.ll_mate_code).performClick();
        moving.findViewById(R.id.tv_active).performClick();
        // Running the main looper's pending work gives an unpaid activation every chance to show a
        // reply before the null check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("unpaid: nothing is sent", replyDialog());

        // The paid answer carries product moving_2_week and order GPA.1111; the saved record
        // should show the order id as transaction_id.
        pay(moving, "moving_2_week", "GPA.1111");
        waitFor("reply", () -> replyDialog() != null);
        assertEquals("Your post has been powered up as Moving for 2 weeks", replyDialog());
        // The server's copy must hold the transaction id, the device latitude from deviceAt, the
        // product id and plan_id 2.
        String mine = call("my-posts", "page", "1");
        assertTrue(mine, mine.contains("\"transaction_id\":\"GPA.1111\"") && mine.contains("\"latitude\":\"59.91\"")
                && mine.contains("\"product_id\":\"moving_2_week\"") && mine.contains("\"plan_id\":\"2\""));
    }

    @Test
    public void placingPlanTakesThePlacePickedOnTheMap() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        post("Put me in Paris", "59.91", "10.75", "Oslo");
        deviceAt(59.91, 10.75);

        PowerUpActivity powerUp = openPowerUp(home, "Put me in Paris");
        powerUp.findViewById(R.id.btn_place).performClick();
        PlacingPostMapActivity picker = next(PlacingPostMapActivity.class);
        // Pressing next before any place is picked is expected to show the placing_select_location
        // toast and stay on the picker.
        picker.findViewById(R.id.btn_next).performClick();
        assertEquals(picker.getString(R.string.placing_select_location), toast());
        FakeMap map = new FakeMap();
        picker.onMapReady(map.map);
        ((zzaj) map.listeners.get("setOnMapClickListener")).onMapClick(new LatLng(48.85, 2.35));
        // The picker is expected to drop exactly one marker at the tapped point, formatted by
        // positions() as "48.85,2.35".
        assertEquals(Collections.singletonList("48.85,2.35"), map.positions());
        picker.findViewById(R.id.btn_next).performClick();

        PlacingPostScreen placing = next(PlacingPostScreen.class);
        RecyclerView plans = placing.findViewById(R.id.rv_moving_list);
        waitFor("placing plans", () -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        plans.measure(0, 0);
        plans.layout(0, 0, 720, 1000);
        // The first plan (index 0) is selected; the reply says 1 week and the record holds plan_id
        // 4.
        plans.getChildAt(0).findViewById(R.id.ll_mate_code).performClick();
        placing.findViewById(R.id.tv_active).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("unpaid: nothing is sent", replyDialog());

        pay(placing, "placing_1_week", "GPA.2222");
        waitFor("reply", () -> replyDialog() != null);
        assertEquals("Your post has been powered up as Placing for 1 week", replyDialog());
        String mine = call("my-posts", "page", "1");
        // The record's latitude is the picked 48.85 and not the device's 59.91 set by deviceAt.
        assertTrue(mine, mine.contains("\"latitude\":\"48.85\"")
                && mine.contains("\"product_id\":\"placing_1_week\"") && mine.contains("\"plan_id\":\"4\""));
    }

    // ------------------------------------------------------------------ helpers

    /** The message of the reply dialog (Common.showDialog) on screen, if any. */
    private static String replyDialog() {
        // Only the latest dialog is checked, and it counts only if it is a support AlertDialog
        // that is still showing; a dismissed or different dialog gives null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing()) {
            return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        }
        return null;
    }

    /**
     * A text post to both the Earth and Mate feeds at the given coordinates and place; the raw
     * JSON reply is returned for postId.
     */
    private String post(String text, String lat, String lng, String place) throws Exception {
        return call("post-a-feed", "content_type", "Text", "description", text, "feed_type", "Earth,Mate",
                "latitude", lat, "longitude", lng, "location", place);
    }

    private static String postId(String reply) {
        // The pattern needs a quote right before id, so keys such as "post_id" or "user_id" don't
        // match; for a reply containing "id":42 it returns "42", taking the first match.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"id\":(\\d+)").matcher(reply);
        // On failure the whole reply becomes the assertion message.
        assertTrue(reply, m.find());
        return m.group(1);
    }

    /** Grants the permissions and puts the device at a place (no geocoder here: no address). */
    private void deviceAt(double lat, double lng) {
        // Grants location, camera, storage, audio and contacts permissions at once, so no screen
        // is stopped by a permission check.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the fix is simulated, and the fix is stamped with the
        // current time.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** Profile tab → the post's Power Up button. */
    private PowerUpActivity openPowerUp(HomeActivity home, String text) throws Exception {
        home.findViewById(R.id.tab_profile).performClick();
        // A one-element array lets the polling lambda hand the found button back, since a lambda
        // can't assign a local variable.
        View[] button = new View[1];
        waitFor("own post", () -> {
            RecyclerView list = home.findViewById(R.id.list);
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
            // An exact 720×5000 size lays out enough rows for the post to get a child view; only
            // laid-out children can be scanned.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 5000);
            // Every child is scanned, so if several rows contain the text, the last one's
            // bt_powerup is used.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (screenText(list.getChildAt(i)).contains(text)) {
                    button[0] = list.getChildAt(i).findViewById(R.id.bt_powerup);
                }
            }
            return button[0] != null;
        });
        button[0].performClick();
        return next(PowerUpActivity.class);
    }

    /** The Play store's paid answer, given to the screen's billing handler as the library would. */
    private static void pay(Activity screen, String productId, String orderId) {
        // The screen's private BillingProcessor and its eventHandler field are read by reflection,
        // so the purchase reaches the same handler the screen registered.
        BillingProcessor bp = ReflectionHelpers.getField(screen, "bp");
        BillingProcessor.IBillingHandler handler = ReflectionHelpers.getField(bp, "eventHandler");
        // Only the order id and product id vary; the order id is what the server later stores as
        // transaction_id.
        String json = "{\"orderId\":\"" + orderId + "\",\"packageName\":\"mirinor.project.mirinor\",\"productId\":\""
                + productId + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"t\"}";
        handler.onProductPurchased(productId, new TransactionDetails(new PurchaseInfo(json, "sig")));
    }

    /**
     * A GoogleMap whose delegate is a java.lang.reflect.Proxy: markers (with their titles) and
     * listeners are kept; camera and icon factories get stand-in delegates too.
     */
    private static class FakeMap {
        /**
         * Marker proxy → title, in insertion order, which marker() and positions() depend on.
         */
        final Map<Object, String> markers = new LinkedHashMap<>();
        /**
         * Marker proxy → position, kept apart from the titles so setPosition can move a marker.
         */
        final Map<Object, LatLng> positions = new HashMap<>();
        /**
         * Listener by setter name, e.g. "setOnMarkerClickListener" → the listener the screen
         * passed.
         */
        final Map<String, Object> listeners = new HashMap<>();
        /**
         * Markers that received an icon through zzg.
         */
        final java.util.Set<Object> icons = new java.util.HashSet<>();
        final GoogleMap map;

        FakeMap() throws Exception {
            // Static delegates of both factories are replaced first, so calls such as
            // CameraUpdateFactory or BitmapDescriptorFactory factory methods reach a proxy instead
            // of an unset delegate.
            setDelegate(CameraUpdateFactory.class);
            setDelegate(BitmapDescriptorFactory.class);
            map = new GoogleMap(proxy(IGoogleMapDelegate.class, (p, m, a) -> {
                switch (m.getName()) {
                    case "getCameraPosition":
                        // A fixed camera at 0,0, zoom 10, with no tilt or bearing.
                        return new CameraPosition(new LatLng(0, 0), 10, 0, 0);
                    case "getProjection":
                        // A fresh projection proxy whose visible region covers the world, so every
                        // marker position falls inside the visible bounds; its other calls get
                        // plain's defaults.
                        return proxy(IProjectionDelegate.class, (p2, m2, a2) -> m2.getName().equals("getVisibleRegion")
                                ? world() : plain(p2, m2, a2));
                    case "addMarker":
                        return addMarker((MarkerOptions) a[0]);
                    case "clear":
                        // Only titles are cleared; positions keeps its entries, which positions()
                        // never reads for a marker no longer in markers.
                        markers.clear();
                        return null;
                    default:
                        // Every setOn…Listener call keeps its one argument under the method name,
                        // where tap and the picker test read it back.
                        if (m.getName().startsWith("setOn")) {
                            listeners.put(m.getName(), a[0]);
                        }
                        return plain(p, m, a);
                }
            }));
        }

        Object marker(String title) {
            for (Map.Entry<Object, String> e : markers.entrySet()) {
                // Titles are compared null-safely, and the first match in insertion order wins.
                if (title == null ? e.getValue() == null : title.equals(e.getValue())) {
                    return e.getKey();
                }
            }
            // The error lists the titles present, so a failing lookup shows what the map held.
            throw new AssertionError("no marker " + title + " in " + markers.values());
        }

        java.util.List<String> positions() {
            java.util.List<String> list = new java.util.ArrayList<>();
            for (Object marker : markers.keySet()) {
                // Doubles are joined with a comma, e.g. 48.85 and 2.35 give "48.85,2.35".
                list.add(positions.get(marker).latitude + "," + positions.get(marker).longitude);
            }
            return list;
        }

        void tap(Object marker) throws Exception {
            ((zzar) listeners.get("setOnMarkerClickListener")).zza((zzt) marker);
        }

        private Object addMarker(MarkerOptions options) {
            // The proxy itself is the key in markers, positions and icons; equals and hashCode
            // fall through to plain, which uses identity, so each marker is a distinct key.
            Object marker = proxy(zzt.class, (p, m, a) -> {
                switch (m.getName()) {
                    case "getPosition":
                        return positions.get(p);
                    case "setPosition":
                        positions.put(p, (LatLng) a[0]);
                        return null;
                    case "remove":
                        markers.remove(p);
                        return null;
                    case "zzg": // setIcon
                        icons.add(p);
                        return null;
                    case "getId":
                        // The id is "m" followed by the proxy's identity hash.
                        return "m" + System.identityHashCode(p);
                    case "getTitle":
                        return markers.get(p);
                    case "zzj":
                        // With no arguments it returns the identity hash; with one argument it
                        // returns whether that argument is this very proxy.
                        return a == null || a.length == 0 ? (Object) System.identityHashCode(p) : (Object) (p == a[0]);
                    default:
                        return plain(p, m, a);
                }
            });
            // Title and position are recorded only after the proxy exists, because the proxy is
            // the key.
            markers.put(marker, options.getTitle());
            positions.put(marker, options.getPosition());
            return marker;
        }

        private static VisibleRegion world() {
            // Corners lie at ±85 latitude and ±179.9 longitude; VisibleRegion takes near-left,
            // near-right, far-left, far-right, then the bounds from south-west to north-east.
            LatLng sw = new LatLng(-85, -179.9);
            LatLng ne = new LatLng(85, 179.9);
            return new VisibleRegion(sw, new LatLng(-85, 179.9), new LatLng(85, -179.9), ne, new LatLngBounds(sw, ne));
        }

        private static void setDelegate(Class<?> factory) throws Exception {
            // Every static field whose type is an interface gets a proxy answering with plain;
            // fields of other types are left alone.
            for (Field field : factory.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType().isInterface()) {
                    field.setAccessible(true);
                    field.set(null, proxy(field.getType(), FakeMap::plain));
                }
            }
        }

        /** Default answers: identity for equals/hashCode, zero for primitives, a stand-in for interfaces. */
        private static Object plain(Object p, Method m, Object[] a) {
            // Defaults follow the return type: a float method gives 0f, a boolean gives false, and
            // any other class type (String, LatLng) gives null.
            Class<?> type = m.getReturnType();
            if (m.getName().equals("equals")) {
                return p == a[0];
            } else if (m.getName().equals("hashCode")) {
                return System.identityHashCode(p);
            } else if (m.getName().equals("toString")) {
                return type.getName() + "@stand-in";
            } else if (type == boolean.class) {
                return false;
            } else if (type == int.class) {
                return 0;
            } else if (type == float.class) {
                return 0f;
            } else if (type == long.class) {
                return 0L;
            } else if (type == double.class) {
                return 0d;
            } else if (type.isInterface() && !m.getName().equals("asBinder")) {
                return proxy(type, FakeMap::plain);
            }
            return null;
        }

        @SuppressWarnings("unchecked")
        private static <T> T proxy(Class<T> type, InvocationHandler handler) {
            // The proxy implements only the given interface and is loaded by that interface's
            // class loader, which makes the unchecked cast to T hold.
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
        }
    }
}
