/*
 * Keeps IM messages and conversations in one SQLite file, opened lazily through a static
 * SQLiteOpenHelper. init must run before the first db() call, because the helper is built from the
 * context stored there. MessageDao writes message rows through values and reads them back through
 * read; both depend on the column order in MSG_COLUMNS. Conversation rows are upserted by id. db()
 * locks ChatStorage, so only one helper is created even though MessageDao methods lock their own
 * class.
 */
package app.chat.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * IM messages and conversations in SQLite.
 */
public class ChatStorage {

    /**
     * This is the query projection. read picks fields by position, so index 0 must stay _id and
     * the rest must follow the QfMessage constructor's argument order.
     */
    private static final String[] MSG_COLUMNS = {"_id", "id", "type", "from_uid", "to_uid", "at", "send_status",
            "status", "time", "content", "ext", "is_read", "raw_ext"};

    /**
     * Holds the application context set by init; db() passes it to the helper.
     */
    private static Context context;
    /**
     * Null until the first db() call and again after close(); the next db() then builds a fresh
     * helper.
     */
    private static SQLiteOpenHelper helper;

    public static synchronized void init(Context appContext) {
        // Closing first drops a helper bound to an earlier context, so the next db() reopens with
        // this one.
        close();
        context = appContext.getApplicationContext();
    }

    public static synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    static synchronized SQLiteDatabase db() {
        if (helper == null) {
            // Database file qf_im.db, schema version 1; onCreate runs only when the file does not
            // exist yet.
            helper = new SQLiteOpenHelper(context, "qf_im.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, type INTEGER,"
                            + " from_uid TEXT, to_uid TEXT, at INTEGER, send_status INTEGER, status INTEGER, time INTEGER,"
                            + " content TEXT, ext TEXT, is_read INTEGER, raw_ext TEXT)");
                    // The index on the message id serves getMessage, and updateMessage when no row
                    // id is known.
                    db.execSQL("CREATE INDEX message_id ON message (id)");
                    // Making id the primary key lets updateConversation replace a row instead of
                    // adding a duplicate.
                    db.execSQL("CREATE TABLE conversation (id TEXT PRIMARY KEY, type INTEGER, has_at INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Deletes every stored message and conversation. */
    public static synchronized void clear() {
        db().delete("message", null, null);
        db().delete("conversation", null, null);
    }

    public static class MessageDao {

        /** Stores the message as a new row and remembers the row in {@link QfMessage#getDbId()}. */
        public static synchronized void save(QfMessage m) {
            // insert returns the new row id, or -1 when the insert fails, and that value is kept
            // as the message's row.
            m.setDbId(db().insert("message", null, values(m)));
        }

        /** Rewrites the message's row (by its row, else by its id); stores it when it has none yet. */
        public static synchronized void updateMessage(QfMessage m) {
            // A message saved earlier has a row id, so only that row changes. One without a row id
            // updates every row that shares its id.
            int n = m.getDbId() != null
                    ? db().update("message", values(m), "_id = ?", new String[]{String.valueOf(m.getDbId())})
                    : db().update("message", values(m), "id = ?", new String[]{m.getId()});
            // No row matched, so the message is inserted and gets its row id.
            if (n == 0) {
                save(m);
            }
        }

        /** The stored message with this id, or null. */
        public static synchronized QfMessage getMessage(String id) {
            // Newest row first with a limit of 1, so if an id was stored twice the latest insert
            // wins.
            try (Cursor c = db().query("message", MSG_COLUMNS, "id = ?", new String[]{id}, null, null, "_id DESC", "1")) {
                return c.moveToFirst() ? read(c) : null;
            }
        }

        /** The stored messages sent to or from this peer or group, oldest first. */
        public static synchronized List<QfMessage> getMessages(String peer) {
            List<QfMessage> list = new ArrayList<>();
            // Matching either direction returns both sent and received messages. Rows with equal
            // time fall back to insertion order.
            try (Cursor c = db().query("message", MSG_COLUMNS, "to_uid = ? OR from_uid = ?", new String[]{peer, peer},
                    null, null, "time, _id")) {
                while (c.moveToNext()) {
                    list.add(read(c));
                }
            }
            return list;
        }

        private static QfMessage read(Cursor c) {
            // Indexes follow MSG_COLUMNS: 1 is id, 2 type, 3 from, 4 to, and so on up to 12
            // raw_ext.
            QfMessage m = new QfMessage(c.getString(1), c.getInt(2), c.getString(3), c.getString(4), c.getInt(5),
                    c.getInt(6), c.getInt(7), c.getLong(8), c.getString(9), c.getString(10), c.getInt(11),
                    c.getString(12));
            m.setDbId(c.getLong(0));
            return m;
        }

        public static synchronized void updateConversation(QfConversation conversation) {
            ContentValues v = new ContentValues();
            v.put("id", conversation.getId());
            v.put("type", conversation.getType());
            v.put("has_at", conversation.getHasAt());
            // CONFLICT_REPLACE removes any existing row with this id and inserts this one, so all
            // three fields are overwritten.
            db().insertWithOnConflict("conversation", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }

        /**
         * _id is left out so SQLite assigns it on insert and keeps it on update.
         */
        private static ContentValues values(QfMessage m) {
            ContentValues v = new ContentValues();
            v.put("id", m.getId());
            v.put("type", m.getType());
            v.put("from_uid", m.getFrom());
            v.put("to_uid", m.getTo());
            v.put("at", m.getAt());
            v.put("send_status", m.getSend_status());
            v.put("status", m.getStatus());
            v.put("time", m.getTime());
            v.put("content", m.getContent());
            v.put("ext", m.getExt());
            v.put("is_read", m.getIs_read());
            v.put("raw_ext", m.getRaw_ext());
            return v;
        }
    }
}
