/*
 * Link-clicking movement method shared as one lazily created instance. It consumes ACTION_MOVE
 * touch events unless the static touchMoveEnabled flag is set, and passes every other event to
 * LinkMovementMethod.
 */
package app.text;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class NoCopyLinkMovementMethod extends LinkMovementMethod {

    private static NoCopyLinkMovementMethod instance;
    private static Object noCopySpan = new NoCopySpan.Concrete();
    /**
     * Global switch read on every move event; changing it affects every widget that uses this
     * instance.
     */
    public static boolean touchMoveEnabled = false;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new NoCopyLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_MOVE){
            if(!touchMoveEnabled) {
                // Returning true marks the move as handled, so LinkMovementMethod never sees it.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
