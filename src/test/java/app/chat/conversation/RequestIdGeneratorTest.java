/*
 * Checks that the shared generator hands out ids as decimal strings counting up from 0, which
 * holds only if no earlier nextId call ran in this JVM.
 */
package app.chat.conversation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RequestIdGeneratorTest {

    @Test
    public void idsCountUpFromZero() {
        assertEquals("0", RequestIdGenerator.INSTANCE.nextId());
        assertEquals("1", RequestIdGenerator.INSTANCE.nextId());
        assertEquals("2", RequestIdGenerator.INSTANCE.nextId());
    }
}
