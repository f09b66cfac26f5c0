/*
 * A plain dialog that sets its layout in the constructor, so the three views are found once and
 * kept. The three-string show fills the message and both button labels and then shows the dialog.
 * The buttons get no listeners here, so callers attach them through the two getters.
 */
package com.qianfanyun.base.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.evnonex.forum.R;

/**
 * A message with a confirm and a cancel button; the caller sets what the buttons do.
 */
public class Custom2btnDialog extends Dialog {

    private final TextView messageView;
    private final Button confirmButton;
    private final Button cancelButton;

    public Custom2btnDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_custom_2btn);
        messageView = findViewById(R.id.tv_message);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public void show(String message, String confirmText, String cancelText) {
        messageView.setText(message);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        show();
    }
}
