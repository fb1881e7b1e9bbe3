// Stand-in for Toro 3 (im.ene.toro), which Maven Central does not serve; written from the app's calls.
package im.ene.toro;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

/** Utilities used by the app. */
public final class ToroUtil {
    /** The part of the player view that is on screen, from 0 to 1; 0 when it is not shown. */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent parent) {
        View view = player.getPlayerView();
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return 0;
        }
        return rect.width() * rect.height() / (float) (view.getWidth() * view.getHeight());
    }
}
