/*
 * Defines the database name and version, shared column names, and one nested holder per table.
 * Each holder's SQL_CREATE_TABLE string is concatenated from the private type fragments, each of
 * which starts with a space so it can follow a column name directly. Each create statement is
 * built once, when its nested class is first initialized, from the values the column fields hold
 * at that moment.
 */
package com.pelberel.joshi.instantnews.models.db.impl;

import android.provider.BaseColumns;

public class DatabaseContractor {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "instant_message_V_1_0.db";

    private static final String TEXT_TYPE = " TEXT";
    /**
     * The trailing space plus COMMA_SEP gives text like "id INTEGER PRIMARY KEY AUTOINCREMENT
     * ,name TEXT".
     */
    private static final String INTEGER_KEY_TYPE = " INTEGER PRIMARY KEY AUTOINCREMENT ";
    private static final String REAL_TYPE = " REAL";

    private static final String BOOLEAN_TYPE = " BOOLEAN";
    private static final String LONG_TYPE = " LONG";
    private static final String UNIQUE_TYPE = " NOT NULL UNIQUE ";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ",";


    /**
     * Not final, and both tables use it as their key column; reassigning it after a nested class
     * is initialized does not change that class's SQL_CREATE_TABLE.
     */
    public static String COLUMN_NAME_ID = "id";
    public static String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_SYNC = "Sync";
    public static final String COLUMN_NAME_GENDER = "Gender";


    public static abstract class IngredientEntry implements BaseColumns {

        public static String TABLE_NAME = "ingredient_entries";
        public static String COLUMN_NAME_CODE = "code";

        /**
         * The code column is INTEGER followed by UNIQUE_TYPE, so it is required and duplicates are
         * rejected; the statement ends with "code INTEGER NOT NULL UNIQUE  )".
         */
        public static String SQL_CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + "(" +
                        COLUMN_NAME_ID + INTEGER_KEY_TYPE + COMMA_SEP +
                        COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_CODE + INTEGER_TYPE + UNIQUE_TYPE +
                        " )";


    }


    public static abstract class NewsSourcesEntery implements BaseColumns {

        public static final String TABLE_NAME = "news_sources_entry";
        public static String COLUMN_NAME_SOURCE_ID = "source_id";
        public static String COLUMN_NAME_SOURCE_DESCRIPTION = "description";
        public static String COLUMN_NAME_SOURCE_URL = "URL";
        public static String COLUMN_NAME_SOURCE_CATEGORY = "category";
        public static String COLUMN_NAME_SOURCE_LANGUAGE = "language";
        public static String COLUMN_NAME_SOURCE_COUNTRY = "country";


        /**
         * Produces id as the autoincrement key followed by seven TEXT columns; source_id is a
         * separate text column, not the key.
         */
        public static String SQL_CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME + "(" +
                        COLUMN_NAME_ID + INTEGER_KEY_TYPE + COMMA_SEP +
                        COLUMN_NAME_SOURCE_ID + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_SOURCE_DESCRIPTION + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_SOURCE_URL + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_SOURCE_CATEGORY + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_SOURCE_LANGUAGE + TEXT_TYPE + COMMA_SEP +
                        COLUMN_NAME_SOURCE_COUNTRY + TEXT_TYPE +
                        " )";
    }


}
