/*
 * Keeps two badge counts per user name in one SQLite table, through a single shared helper.
 * getBadge reads both columns for a user; each update method first makes sure a row for the user
 * exists, then writes only its own column, so setting one count leaves the other as it was. Counts
 * are stored and returned as text, and a column never written reads back as null.
 */
package com.lantenor.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.UnreadCounts;

/**
 * The badge counts of the main screen, one row per user name, kept across restarts.
 */
public class BadgeStore extends SQLiteOpenHelper {
    /**
     * Created by the first getInstance call, with the context passed then, and reused for every
     * later call.
     */
    private static BadgeStore instance;

    private BadgeStore(Context context) {
        super(context, "badge.db", null, 1);
    }

    public static synchronized BadgeStore getInstance(Context context) {
        if (instance == null) {
            instance = new BadgeStore(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on user_name is what makes the insert in update a no-op for an existing
        // user.
        db.execSQL("CREATE TABLE badge (user_name TEXT PRIMARY KEY, message_count TEXT, order_count TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A user with no row gets null counts.
     */
    public UnreadCounts getBadge(String userName) {
        UnreadCounts counts = new UnreadCounts();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT message_count, order_count FROM badge WHERE user_name = ?", new String[]{userName});
        if (cursor.moveToFirst()) {
            counts.messageCount = cursor.getString(0);
            counts.orderCount = cursor.getString(1);
        }
        cursor.close();
        return counts;
    }

    public void updateMessageType(String userName, String count) {
        update(userName, "message_count", count);
    }

    public void updateOrderType(String userName, String count) {
        update(userName, "order_count", count);
    }

    private void update(String userName, String column, String count) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("user_name", userName);
        // With CONFLICT_IGNORE the insert adds a row only for a new user; e.g.
        // updateMessageType("a", "5") then updateOrderType("a", "3") leaves one row with
        // message_count "5" and order_count "3".
        db.insertWithOnConflict("badge", null, row, SQLiteDatabase.CONFLICT_IGNORE);
        ContentValues values = new ContentValues();
        values.put(column, count);
        db.update("badge", values, "user_name = ?", new String[]{userName});
    }
}
