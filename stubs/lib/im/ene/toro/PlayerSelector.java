// Stand-in for Toro 3 (im.ene.toro), which Maven Central does not serve; written from the app's calls.
package im.ene.toro;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import im.ene.toro.widget.Container;

/** Picks which of the rows that want to play do play. */
public interface PlayerSelector {
    /** Plays only the first row, in player order. */
    PlayerSelector DEFAULT = (container, items) ->
            items.isEmpty() ? Collections.<ToroPlayer>emptyList() : Collections.singletonList(items.get(0));

    Collection<ToroPlayer> select(Container container, List<ToroPlayer> items);
}
