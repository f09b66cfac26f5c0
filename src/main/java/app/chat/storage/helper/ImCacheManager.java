package app.chat.storage.helper;

import app.chat.storage.ChatStorage;

/**
 * The signed-in account's IM cache on the device.
 */
public class ImCacheManager {

    /** Deletes the stored messages and conversations. */
    public static void clear() {
        // Removes rows only; the database stays open.
        ChatStorage.clear();
    }

    /** Closes the database; it opens again on the next use. */
    public static void release() {
        ChatStorage.close();
    }
}
