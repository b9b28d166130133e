/*
 * Creates the SQLite database "school9" with one table, InfoTable, which holds an autoincrement
 * _id, an integer alert column and a text nameFon column. SQLiteOpenHelper calls onCreate only
 * when the database file is first created, so the table is made exactly once.
 */
package com.zalrovik.study_fact;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
    public static final   String DB_NAME    = "school9";
    private static final  int    DB_VERSION = 1;

    public static final String InfoTable = "InfoTable";

    public DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private final static String CREATE_InfoTable = "create table InfoTable ( " +
            "_id integer primary key autoincrement, " +
            "alert INTEGER, " +
            "nameFon TEXT" +
            ")";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_InfoTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
