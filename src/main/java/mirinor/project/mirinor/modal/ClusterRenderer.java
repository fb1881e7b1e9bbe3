/*
 * Draws map markers for clustered posts. A single post gets a marker. Image and video posts use a
 * round thumbnail that Picasso loads, and audio and other posts use a fixed bubble. Groups of two
 * or more become cluster markers labelled with their exact size. Picasso finishes loading later,
 * so a callback swaps the finished thumbnail onto the marker the base renderer has created by
 * then. On every re-clustering the cluster-to-marker map is emptied and then refilled as each
 * cluster marker is drawn, and getClusters exposes its keys.
 */
package mirinor.project.mirinor.modal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.CircleTransform;
import mirinor.project.mirinor.apirequest.Constant;

public class ClusterRenderer extends DefaultClusterRenderer<EarthModel.Datum> {
    private final Context mContext;

    /**
     * Filled by onClusterRendered and emptied by onClustersChanged. Its keys are cast from
     * Cluster<EarthModel.Datum>, so they hold only that item type despite the declared type.
     */
    private Map<Cluster<ClusterItem>, Marker> mClusterToMarker = new HashMap<>();

    public ClusterRenderer(Activity context, GoogleMap map,
                           ClusterManager<EarthModel.Datum> clusterManager) {
        super(context, map, clusterManager);
        mContext = context;
    }

    @Override
    protected void onBeforeClusterItemRendered(EarthModel.Datum item, MarkerOptions markerOptions) {
        /* Draw a single post - show its thumbnail (image/video) or a bubble icon and set the
         * info window to show its location
         */
        markerOptions.title(item.getLocation());
        // Inflated with no parent, so the view is detached and has zero measured size until
        // loadBitmapFromView measures it.
        final View markerView = LayoutInflater.from(mContext).inflate(R.layout.marker_icon, null);
        final ImageView markerImageView = markerView.findViewById(R.id.iv_marker);
        // The content type must be non-null because equalsIgnoreCase is called on it. The match
        // ignores case, so "image" and "IMAGE" both take this branch.
        if (item.getContentType().equalsIgnoreCase("Image")) {
            Log.e("thumb", Constant.imageBaseUrl + item.getPostThumb());
            Picasso.with(mContext).load(Constant.imageBaseUrl + item.getPostThumb()).placeholder(R.mipmap.user_place).transform(new CircleTransform()).resize(60, 60).into(markerImageView, iconWhenLoaded(item, markerImageView));
            // Snapshots the view as it is now, usually showing the placeholder. The freshly
            // inflated view has zero measured height, so loadBitmapFromView draws it instead of
            // returning null.
            Bitmap icon = loadBitmapFromView(markerImageView);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).snippet(item.getLocation());
        } else if (item.getContentType().equalsIgnoreCase("Video")) {
            Picasso.with(mContext).load(Constant.imageBaseUrl + item.getPostThumb()).placeholder(R.mipmap.user_place).resize(60, 60).transform(new CircleTransform()).into(markerImageView, iconWhenLoaded(item, markerImageView));
            Bitmap icon = loadBitmapFromView(markerImageView);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).snippet(item.getLocation());
        } else if (item.getContentType().equalsIgnoreCase("Audio")) {
            // Audio posts have no thumbnail to load, so a fixed resource icon is used and no
            // callback is registered.
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bubble_audio)).snippet(item.getLocation());
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bubble_text)).snippet(item.getLocation());
        }

    }

    /**
     * Picasso loads the thumbnail after the marker is drawn with the placeholder (or at once, from
     * its memory cache, before the marker exists); the loaded thumbnail then becomes the icon.
     */
    private Callback iconWhenLoaded(final EarthModel.Datum item, final ImageView markerImageView) {
        return new Callback() {
            @Override
            public void onSuccess() {
                // Returns null while the base renderer has not yet added a marker for this item,
                // and then the icon update is skipped.
                Marker marker = getMarker(item);
                if (marker != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) markerImageView.getDrawable()).getBitmap()));
                }
            }

            @Override
            public void onError() {
            }
        };
    }

    /**
     * Measures, lays out and draws the view into a new ARGB_8888 bitmap of its measured size. A
     * view that already has a positive measured height is not drawn, and null is returned.
     */
    public static Bitmap loadBitmapFromView(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
            return b;
        }

        return null;
    }

    @Override
    protected String getClusterText(int bucket) {
        // The default label adds "+" to sizes in its larger buckets, e.g. "20+". Removing it
        // leaves "20", which matches the exact size that getBucket returns.
        String s = super.getClusterText(bucket);
        return s.replace("+", "");
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<EarthModel.Datum> cluster) {
        // Render as a cluster whenever it holds more than one item.
        return cluster.getSize() > 1;
    }

    /**
     * Gets the "bucket" for a particular cluster: the exact number of points within the cluster.
     *
     * @param cluster cluster to bucketize
     * @return the "bucket" that this cluster belongs to
     */
    @Override
    protected int getBucket(Cluster<EarthModel.Datum> cluster) {
        return cluster.getSize();
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<EarthModel.Datum>> clusters) {
        // Every cluster gets a new marker on each render, so the map is refilled by
        // onClusterRendered.
        mClusterToMarker.clear();
        super.onClustersChanged(clusters);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onClusterRendered(Cluster<EarthModel.Datum> cluster, Marker marker) {
        // The raw cast lets the typed cluster be stored under the map's Cluster<ClusterItem> key
        // type.
        mClusterToMarker.put((Cluster) cluster, marker);
    }

    /**
     * Returns the map's live key set, so it reflects the clusters from the latest render and is
     * emptied the next time onClustersChanged runs.
     */
    public Collection<Cluster<ClusterItem>> getClusters() {
        return mClusterToMarker.keySet();
    }
}
