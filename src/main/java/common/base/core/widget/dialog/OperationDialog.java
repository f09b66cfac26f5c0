/*
 * A DialogFragment that shows a remove confirmation. setOperation stores an item position and a
 * listener. Each button handler passes that position back through onConfirm or onCancel.
 */
package common.base.core.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evnonex.forum.R;

/** Asks whether to remove the list item at a position; the listener hears the answer. */
public class OperationDialog extends DialogFragment {

    public interface OnOperationListener {
        void onCancel(int position);

        void onConfirm(int position);
    }

    /**
     * position and listener live only in fields, not in fragment arguments. After the fragment is
     * recreated, e.g. on rotation, position is 0 and listener is null. The null checks below keep
     * the buttons working in that case.
     */
    private int position;
    private OnOperationListener listener;

    public void setOperation(int position, OnOperationListener listener) {
        this.position = position;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dismissing with back or an outside tap reaches neither listener method. Only the two
        // buttons report a choice.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.operation_remove)
                .setPositiveButton(R.string.operation_confirm, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm(position);
                    }
                })
                .setNegativeButton(R.string.operation_cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel(position);
                    }
                })
                .create();
    }
}
