/*
 * An SQLiteOpenHelper over one database file at version 1. onCreate makes t_msg on the first open,
 * and onUpgrade is empty, so raising the version keeps the old schema. Each insertMsg call adds a
 * new row stamped with the current time in milliseconds and returns its row id, or -1 on error.
 * msg_id is not unique, so the same message stored twice makes two rows. selectByConditions
 * queries any table with all columns and leaves the Cursor for the caller to close.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdazo.f3.android.module.pushcentre.TTMessageNotify;

/**
 * The message store: t_msg holds every pushed message with its status (Constants.MSG_STATUS_*).
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "f3_pushb.db";

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE t_msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT,"
                + " from_user TEXT, content TEXT, is_received INTEGER, status INTEGER,"
                + " receive_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor selectByConditions(String table, String where, String[] args) {
        return getReadableDatabase().query(table, null, where, args, null, null, null);
    }

    public long insertMsg(TTMessageNotify msg, boolean received, int status) {
        ContentValues values = new ContentValues();
        values.put("msg_id", msg.getMsgId());
        values.put("from_user", msg.getFromUserId());
        values.put("content", msg.getMsgContent());
        values.put("is_received", received ? 1 : 0);
        values.put("status", status);
        values.put("receive_time", System.currentTimeMillis());
        return getWritableDatabase().insert("t_msg", null, values);
    }
}
