// Stand-in for Toro 3 (im.ene.toro), which Maven Central does not serve; written from the app's calls.
package im.ene.toro.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import im.ene.toro.CacheManager;
import im.ene.toro.PlayerSelector;
import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

/**
 * A RecyclerView that plays its {@link ToroPlayer} rows: after each layout and when scrolling stops,
 * the rows that want to play go through the selector; the chosen ones are initialized (at the position
 * kept under their cache key) and played, the others paused. Rows leaving the window are released.
 */
public class Container extends RecyclerView {
    private final Set<ToroPlayer> players = new HashSet<>();
    /**
     * Positions are kept only in this map for the view's lifetime; this stub does not save them
     * with the view's instance state, unlike Toro's Container, which keeps them across
     * configuration changes through the CacheManager.
     */
    private final Map<Object, PlaybackInfo> playbackInfos = new HashMap<>();
    private final Runnable updater = this::updatePlayers;
    private CacheManager cacheManager;
    private PlayerSelector playerSelector = PlayerSelector.DEFAULT;

    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    public void setPlayerSelector(PlayerSelector playerSelector) {
        this.playerSelector = playerSelector;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            updatePlayers();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        removeCallbacks(updater);
        post(updater);
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer && players.remove(holder)) {
            ToroPlayer player = (ToroPlayer) holder;
            Object key = keyOf(player);
            if (key != null) {
                playbackInfos.put(key, player.getCurrentPlaybackInfo());
            }
            player.release();
        }
    }

    private void updatePlayers() {
        List<ToroPlayer> candidates = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof ToroPlayer && ((ToroPlayer) holder).wantsToPlay()) {
                candidates.add((ToroPlayer) holder);
            }
        }
        Collections.sort(candidates, (a, b) -> a.getPlayerOrder() - b.getPlayerOrder());
        Collection<ToroPlayer> selected = playerSelector.select(this, candidates);
        for (ToroPlayer player : players) {
            if (!selected.contains(player)) {
                player.pause();
            }
        }
        for (ToroPlayer player : selected) {
            if (players.add(player)) {
                Object key = keyOf(player);
                PlaybackInfo info = key == null ? null : playbackInfos.get(key);
                player.initialize(this, info == null ? new PlaybackInfo() : info);
            }
            player.play();
        }
    }

    private Object keyOf(ToroPlayer player) {
        int order = player.getPlayerOrder();
        boolean valid = cacheManager != null && order >= 0 && order < getAdapter().getItemCount();
        return valid ? cacheManager.getKeyForOrder(order) : null;
    }
}
