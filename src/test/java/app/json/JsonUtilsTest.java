/*
 * Checks conversion through JSON between unrelated classes whose fields share names, a null result
 * when the JSON shape does not fit, and reading a string map.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;
import org.junit.Test;

public class JsonUtilsTest {

    /**
     * Public fields so the serializer can read them; Target has the same names and types to
     * receive them.
     */
    public static class Source {
        public String name = "topic";
        public int count = 7;
    }

    public static class Target {
        public String name;
        public int count;
    }

    @Test
    public void convertCopiesSerializedFieldsAndReturnsNullOnFailure() {
        Target target = JsonUtils.convert(new Source(), Target.class);
        assertEquals("topic", target.name);
        assertEquals(7, target.count);
        // A JSON array cannot become an object of the target class.
        assertNull(JsonUtils.convert(new int[]{1, 2}, Target.class));
    }

    @Test
    public void parseMapReadsAnObject() {
        Map<String, String> map = JsonUtils.parseMap("{\"a\":\"1\",\"b\":\"x\"}");
        assertEquals("1", map.get("a"));
        assertEquals("x", map.get("b"));
    }
}
