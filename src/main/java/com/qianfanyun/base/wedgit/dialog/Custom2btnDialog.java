package com.qianfanyun.base.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a confirm and a cancel button; the caller sets what the buttons do.
 */
public class Custom2btnDialog extends Dialog {
    private final TextView message;
    private final Button confirmButton;
    private final Button cancelButton;

    public Custom2btnDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        confirmButton = new Button(context);
        cancelButton = new Button(context);
        root.addView(message);
        root.addView(confirmButton);
        root.addView(cancelButton);
        setContentView(root);
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public void show(String msg, String confirmText, String cancelText) {
        message.setText(msg);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        show();
    }
}
