package common.base.core.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/** Progress dialogs that the user cannot cancel while the work runs. */
public class LoadingDialogHelper {

    /**
     * Neither the back key nor a touch outside closes it, so the caller must dismiss it.
     */
    public static ProgressDialog create(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
