/*
 * Checks that the holder returns, by identity, the activity it was built with until setActivity
 * replaces it; two separate activities make the swap visible.
 */
package app.minotix;

import static org.junit.Assert.assertSame;

import com.evnonex.forum.activity.MinoTixActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityHolderTest {

    @Test
    public void holdsTheActivityItWasLastGiven() {
        MinoTixActivity first = Robolectric.buildActivity(MinoTixActivity.class).setup().get();
        MinoTixActivity second = Robolectric.buildActivity(MinoTixActivity.class).setup().get();
        ActivityHolder holder = new ActivityHolder(first);
        assertSame(first, holder.getActivityRef());
        holder.setActivity(second);
        assertSame(second, holder.getActivityRef());
    }
}
