/*
 * Checks that the builder keeps the states it was given and fills the unset disabled and focused
 * states as not enabled, with grey 0xff666666.
 */
package app.ui.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ColorStateSetBuilderTest {

    @Test
    public void buildKeepsSetStatesAndFillsTheOthersWithDisabledGrey() {
        ColorStateSet set = new ColorStateSetBuilder()
                .withNormal(0xff112233, 1, 2, 8)
                .withPressed(0xff445566, 0, 0, 4)
                .build();
        assertTrue(set.getNormal().isEnabled());
        assertEquals(0xff112233, set.getNormal().getColor());
        // The last argument of withNormal comes back as the radius.
        assertEquals(8, set.getNormal().getRadius());
        assertEquals(0xff445566, set.getPressed().getColor());
        for (ColorValue unset : new ColorValue[]{set.getDisabled(), set.getFocused()}) {
            assertFalse(unset.isEnabled());
            assertEquals(0xff666666, unset.getColor());
        }
    }
}
