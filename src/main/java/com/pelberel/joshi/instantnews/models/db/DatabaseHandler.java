/*
 * Declares table-name-keyed database operations that take Android ContentValues and SQL-style
 * selection or where clauses with separate argument arrays, and return long or int results or a
 * Cursor.
 */
package com.pelberel.joshi.instantnews.models.db;

import android.content.ContentValues;
import android.database.Cursor;

public interface DatabaseHandler {
    long insert(String tableName, ContentValues values);

    Cursor get(String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy);

    /**
     * Overload of get that also takes a sortOrder.
     */
    Cursor get(String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy, String sortOrder);

    int rowCount(String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy);

    long update(String tableName, ContentValues newValues, String whereClause, String[] whereArgs);

    int delete(String tableName, String whereClause, String[] whereArgs);
}
