/*
 * Builds a progress dialog that a touch outside does not dismiss; the caller shows it.
 */
package app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogUtils {

    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
