package app.cache.bitmap;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * Process-wide bitmap cache capped at one eighth of the heap limit, e.g. 256 MB max gives 32 MB.
 */
public class BitmapMemoryCache {

    private static BitmapMemoryCache instance;

    private LruCache<String, Bitmap> cache = null;

    private BitmapMemoryCache() {
        // Get memory class of this device, exceeding this amount will throw an
        // OutOfMemory exception.
        // 取App使用的最大内存，这里为八分之一
        final long maxMemory = Runtime.getRuntime().maxMemory() / 8;
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = (int) (maxMemory);
        // The byte budget only holds because sizeOf reports bytes rather than the default count of
        // one per entry.
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                // The cache size will be measured in bytes rather than number
                // of items.
                return value.getRowBytes() * value.getHeight();
            }
        };

    }

    /**
     * Synchronized so two threads cannot each build a separate cache on first use.
     */
    public static synchronized BitmapMemoryCache getInstance() {
        if (instance == null) {
            instance = new BitmapMemoryCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    /**
     * Returns the bitmap previously stored under the key, or null if there was none.
     */
    public Bitmap put(String key, Bitmap value) {
        return cache.put(key, value);
    }
}
