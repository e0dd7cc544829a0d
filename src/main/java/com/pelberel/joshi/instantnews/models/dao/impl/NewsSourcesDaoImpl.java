/*
 * Stores and reads NewsSources rows in one database table through the DatabaseHandler taken from
 * the application object when the DAO is built. saveList empties the table and then inserts each
 * source as its own row, so the stored set follows the last list saved. Both lookup methods run a
 * matching query and then a non-matching query on one column and join the results. buildSourceList
 * turns each cursor into objects and closes it. getCount and clear act on the whole table.
 */
package com.pelberel.joshi.instantnews.models.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelberel.joshi.instantnews.app.NewsApplication;
import com.pelberel.joshi.instantnews.models.NewsSources;
import com.pelberel.joshi.instantnews.models.dao.NewsSourcesDao;
import com.pelberel.joshi.instantnews.models.db.DatabaseHandler;
import com.pelberel.joshi.instantnews.models.db.impl.DatabaseContractor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of DAO for fetching News sources
 */

public class NewsSourcesDaoImpl implements NewsSourcesDao {

    /**
     * Read once in the constructor, so NewsApplication must already hold its handler before any
     * DAO is created.
     */
    private DatabaseHandler mDatabaseHandler;


    public NewsSourcesDaoImpl() {
        mDatabaseHandler = NewsApplication.getNewsApplication().getDatabaseHandler();
    }

    /**
     * The name goes under the shared COLUMN_NAME_NAME key rather than a table-specific one;
     * buildSourceList reads the same keys back, so the two must change together.
     */
    private void save(NewsSources newsSourcesToSave) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_ID, newsSourcesToSave.getSourceId());
        contentValues.put(DatabaseContractor.COLUMN_NAME_NAME, newsSourcesToSave.getSourceName());
        contentValues.put(DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_DESCRIPTION, newsSourcesToSave.getDescription());
        contentValues.put(DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_URL, newsSourcesToSave.getSourceUrl());
        contentValues.put(DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_CATEGORY, newsSourcesToSave.getSourceCategory());
        contentValues.put(DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_LANGUAGE, newsSourcesToSave.getLanguage());
        contentValues.put(DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_COUNTRY, newsSourcesToSave.getCountry());

        mDatabaseHandler.insert(DatabaseContractor.NewsSourcesEntery.TABLE_NAME, contentValues);
    }

    @Override
    public void saveList(List<NewsSources> newsSourcesListToSave) {
        // Deleting first makes this a replace rather than an append. An empty list leaves the
        // table empty. A null list throws in the loop after the old rows are already gone.
        clear();
        for (NewsSources newsSources : newsSourcesListToSave) {
            save(newsSources);
        }
    }

    @Override
    public List<NewsSources> getSources(String country) {
        List<NewsSources> newsSourcesList = new ArrayList<>();
        // Sources for the country come first, then all others. If no row matches the country, the
        // other rows alone are returned.
        String selectionQuery = DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_COUNTRY + "=?";
        // The country fills the ? placeholder. For example, with stored countries us, gb and us,
        // getSources("us") returns the two us rows and then the gb row.
        String[] selectionArg = {country};
        Cursor cursor = mDatabaseHandler.get(DatabaseContractor.NewsSourcesEntery.TABLE_NAME, null, selectionQuery, selectionArg, null);
        newsSourcesList.addAll(buildSourceList(cursor));
        // Append the sources of the other countries after the matching ones
        selectionQuery = DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_COUNTRY + "!=?";
        // The same argument array serves the != placeholder, so both queries compare against one
        // value.
        cursor = mDatabaseHandler.get(DatabaseContractor.NewsSourcesEntery.TABLE_NAME, null, selectionQuery, selectionArg, null);
        newsSourcesList.addAll(buildSourceList(cursor));
        return newsSourcesList;
    }

    @Override
    public List<NewsSources> getSourcesByCategory(String category) {
        List<NewsSources> newsSourcesList = new ArrayList<>();
        // Sources in the category come first, then all others. If no row matches the category,
        // the other rows alone are returned.
        String selectionQuery = DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_CATEGORY + "=?";
        // The category fills the ? placeholder. For example, with categories sport, business and
        // sport, asking for sport gives both sport rows first and then the business row.
        String[] selectionArg = {category};
        Cursor cursor = mDatabaseHandler.get(DatabaseContractor.NewsSourcesEntery.TABLE_NAME, null, selectionQuery, selectionArg, null);
        newsSourcesList.addAll(buildSourceList(cursor));
        // Append the sources of the other categories after the matching ones
        selectionQuery = DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_CATEGORY + "!=?";
        cursor = mDatabaseHandler.get(DatabaseContractor.NewsSourcesEntery.TABLE_NAME, null, selectionQuery, selectionArg, null);
        newsSourcesList.addAll(buildSourceList(cursor));
        return newsSourcesList;
    }

    /**
     * Reads every row of a fresh cursor, none when it is empty, and closes it.
     */
    private List<NewsSources> buildSourceList(Cursor cursor) {
        List<NewsSources> newsSourcesList = new ArrayList<>();
        // A fresh cursor sits before the first row, so moveToNext visits each row exactly once and
        // ends the loop when none are left.
        while (cursor.moveToNext()) {
            NewsSources newsSources = new NewsSources();
            // Columns are looked up by name on each row, so the order of columns in the query does
            // not matter.
            newsSources.setSourceId(cursor.getString(cursor.getColumnIndex(DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_ID)));
            newsSources.setSourceName(cursor.getString(cursor.getColumnIndex(DatabaseContractor.COLUMN_NAME_NAME)));
            newsSources.setDescription(cursor.getString(cursor.getColumnIndex(DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_DESCRIPTION)));
            newsSources.setSourceUrl(cursor.getString(cursor.getColumnIndex(DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_URL)));
            newsSources.setSourceCategory(cursor.getString(cursor.getColumnIndex(DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_CATEGORY)));
            newsSources.setLanguage(cursor.getString(cursor.getColumnIndex(DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_LANGUAGE)));
            newsSources.setCountry(cursor.getString(cursor.getColumnIndex(DatabaseContractor.NewsSourcesEntery.COLUMN_NAME_SOURCE_COUNTRY)));
            newsSourcesList.add(newsSources);
        }
        // Closed here because each lookup opens a new cursor per query and hands it over for
        // reading.
        cursor.close();
        return newsSourcesList;
    }


    @Override
    public int getCount() {
        // Counts the whole sources table. After saveList this equals the number of sources saved.
        return mDatabaseHandler.rowCount(DatabaseContractor.NewsSourcesEntery.TABLE_NAME, null, null, null, null);
    }

    @Override
    public void clear() {
        // saveList calls this before inserting, so rows from an earlier save do not remain.
        mDatabaseHandler.delete(DatabaseContractor.NewsSourcesEntery.TABLE_NAME, null, null);
    }
}
