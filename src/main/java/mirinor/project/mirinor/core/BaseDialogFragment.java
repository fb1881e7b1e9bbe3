package mirinor.project.mirinor.core;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments; subclasses pick the dialog theme by overriding getTheme(),
 * which DialogFragment uses when it creates the dialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
