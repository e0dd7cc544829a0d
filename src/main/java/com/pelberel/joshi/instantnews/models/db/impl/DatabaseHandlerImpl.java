/*
 * Opens a named SQLite database through SQLiteOpenHelper and hands caller-built table names and
 * SQL fragments straight to SQLiteDatabase to insert, query, count, update and delete. A new
 * database gets the news sources table, and a version change drops and rebuilds it, so its rows
 * are lost. Writes use getWritableDatabase and reads use getReadableDatabase, each of which opens
 * the file on its first call.
 */
package com.pelberel.joshi.instantnews.models.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelberel.joshi.instantnews.models.db.DatabaseHandler;

/**
 * SQLite implementation of DatabaseHandler over the tables that DatabaseContractor describes.
 */
public class DatabaseHandlerImpl extends SQLiteOpenHelper implements DatabaseHandler {

    public DatabaseHandlerImpl(Context context, String databaseName) {
        super(context, databaseName, null, DatabaseContractor.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DatabaseContractor.NewsSourcesEntery.SQL_CREATE_TABLE);
    }

    /**
     * The table only caches what the News API serves, so an upgrade starts it afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseContractor.NewsSourcesEntery.TABLE_NAME);
        onCreate(db);
    }

    @Override
    public long insert(String tableName, ContentValues values) {
        // Returns the new row id, or -1 when SQLite rejects the row, since insert is used here
        // rather than insertOrThrow.
        return getWritableDatabase().insert(tableName, null, values);
    }

    @Override
    public Cursor get(String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy) {
        // With no sort order, rows come back in whatever order SQLite chooses.
        return get(tableName, columns, selection, selectionArgs, groupBy, null);
    }

    @Override
    public Cursor get(String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy, String sortOrder) {
        // The having clause is always null, so callers cannot filter groups.
        return getReadableDatabase().query(tableName, columns, selection, selectionArgs, groupBy,
                null, sortOrder);
    }

    @Override
    public int rowCount(String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy) {
        Cursor cursor = get(tableName, columns, selection, selectionArgs, groupBy);
        // With a groupBy this counts groups, not rows.
        int count = cursor.getCount();
        // The cursor is closed here because only its count leaves the method.
        cursor.close();
        return count;
    }

    @Override
    public long update(String tableName, ContentValues newValues, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(tableName, newValues, whereClause, whereArgs);
    }

    @Override
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(tableName, whereClause, whereArgs);
    }
}
