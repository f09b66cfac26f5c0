/*
 * Checks that ReachTimeToast.makeText puts the given text in its layout's tv_open_time view. It
 * also checks that the toast is centred vertically with a 25dp downward offset and keeps the
 * duration passed in.
 */
package app.author.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.evnonex.forum.R;

import lib.base.util.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReachTimeToastTest {

    @Test
    public void makeTextShowsTheTimeInItsLayout25dpBelowCentre() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Toast toast = ReachTimeToast.makeText(activity, "20:00 开放", Toast.LENGTH_LONG);
        assertEquals("20:00 开放", ((TextView) toast.getView().findViewById(R.id.tv_open_time)).getText().toString());
        assertEquals(Gravity.CENTER_VERTICAL, toast.getGravity());
        // Expected through the same dp2px, so the check holds at whatever density the test runs
        // with.
        assertEquals(DensityUtils.dp2px(activity, 25), toast.getYOffset());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }
}
