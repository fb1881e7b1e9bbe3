// Stand-in for Toro 3 (im.ene.toro), which Maven Central does not serve; written from the app's calls.
package im.ene.toro;

/** Maps a player order (adapter position) to a key under which the container keeps its playback position. */
public interface CacheManager {
    Object getKeyForOrder(int order);

    Integer getOrderForKey(Object key);
}
