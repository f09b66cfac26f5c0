package app.chat.storage.helper;

import android.app.Application;

import app.chat.storage.ChatStorage;

/**
 * Sets up the IM storage at start.
 */
public class ImInitializer {

    public static void init(Application application) {
        // Only stores the context; the database opens on first use.
        ChatStorage.init(application);
    }
}
