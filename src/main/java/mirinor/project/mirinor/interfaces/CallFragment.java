/*
 * Callback contract through which a caller hands a Fragment to whoever implements it.
 */
package mirinor.project.mirinor.interfaces;

import android.support.v4.app.Fragment;

public interface CallFragment {
    void  callFragment(Fragment fragment);
}
