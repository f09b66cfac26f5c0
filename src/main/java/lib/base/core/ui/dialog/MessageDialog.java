/*
 * Inflates one dialog layout and keeps its title, message, subtitle and button views, which
 * setContent and setSubtitle fill in later. An empty or null title or subtitle hides its view, and
 * getConfirmButton hands out the button so the caller attaches its own click handling.
 */
package lib.base.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnonex.forum.R;

/** A message with an optional title and subtitle and one button; the caller sets what the button does. */
public class MessageDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView subtitleView;
    private final Button confirmButton;

    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_message);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_message);
        subtitleView = findViewById(R.id.tv_subtitle);
        confirmButton = findViewById(R.id.btn_confirm);
        // Hides the subtitle until a caller sets one.
        setSubtitle(null);
    }

    /**
     * The message and button text are set as given, even when empty.
     */
    public void setContent(String title, String content, String button) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        confirmButton.setText(button);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    public Button getConfirmButton() {
        return confirmButton;
    }
}
