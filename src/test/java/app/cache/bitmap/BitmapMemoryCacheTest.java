package app.cache.bitmap;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapMemoryCacheTest {

    @Test
    public void putReturnsThePreviousBitmapForTheKey() {
        // The cache is one shared instance for the whole JVM, so entries left by other tests are
        // still in it; these tests use their own keys.
        BitmapMemoryCache cache = BitmapMemoryCache.getInstance();
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        assertNull(cache.put("avatar", first));
        // Replacing a key hands back the bitmap it held before.
        assertSame(first, cache.put("avatar", second));
        assertSame(second, cache.get("avatar"));
        assertSame(cache, BitmapMemoryCache.getInstance());
    }

    @Test
    public void aBitmapLargerThanTheByteBudgetIsNotKept() {
        // The budget is one eighth of the heap limit, counted in bytes: a bitmap bigger than that
        // is dropped at once, while a count-based cache would have kept it.
        long budget = Runtime.getRuntime().maxMemory() / 8;
        // ARGB_8888 takes 4 bytes a pixel, so this side always goes past the budget. With a 64 MB
        // heap the budget is 8388608 bytes and the side is 1448 + 16 = 1464, which gives 1464 ×
        // 1464 × 4 = 8573184 bytes.
        int side = (int) Math.sqrt(budget / 4.0) + 16;
        Bitmap huge = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        BitmapMemoryCache.getInstance().put("huge", huge);
        assertNull(BitmapMemoryCache.getInstance().get("huge"));
    }
}
