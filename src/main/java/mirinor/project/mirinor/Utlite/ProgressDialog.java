package mirinor.project.mirinor.Utlite;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import mirinor.project.mirinor.R;

/**
 * The app's one shared, non-cancelable progress dialog (layout view_progress). Showing it again
 * replaces the dialog that is open.
 */
public class ProgressDialog {

    private static Dialog dialog;

    public static void showProgress(Context context) {
        hideprogressbar();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_progress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideprogressbar() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
