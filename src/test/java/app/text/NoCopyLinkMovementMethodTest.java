/*
 * Checks that the shared link movement method consumes move events while its static
 * touchMoveEnabled flag is off, and passes them on when it is on.
 */
package app.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.view.MotionEvent;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoCopyLinkMovementMethodTest {

    @After
    public void reset() {
        // The flag is static, so it is reset after each test to leave it off for every other test.
        NoCopyLinkMovementMethod.touchMoveEnabled = false;
    }

    @Test
    public void moveEventsAreSwallowedUnlessTouchMoveIsEnabled() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        SpannableString text = new SpannableString("plain text");
        view.setText(text);
        // A move at (5, 5) over plain text that carries no link span.
        MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5f, 5f, 0);
        NoCopyLinkMovementMethod method = (NoCopyLinkMovementMethod) NoCopyLinkMovementMethod.getInstance();

        // With the flag off the move is consumed and true is returned.
        assertTrue(method.onTouchEvent(view, text, move));
        NoCopyLinkMovementMethod.touchMoveEnabled = true;
        // Without a link under the finger the move goes on to the default handling, which takes
        // nothing.
        assertFalse(method.onTouchEvent(view, text, move));
    }
}
