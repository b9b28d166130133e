/*
 * Keeps Model's vibrate-alert flag and current background name in a single-row SQLite table,
 * through one lazily created shared instance. Each save or load opens a writable database through
 * DbOpenHelper with Model's context and closes it before returning, so no connection is held
 * between calls.
 */
package com.zalrovik.study_fact;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrovik.study_fact.Model.Model;

/**
 * Keeps Model's settings (background name and alert flag) in the one row of InfoTable.
 */
public class DAO {
    private static DAO instance;

    public static synchronized DAO getInstance() {
        if (instance == null) {
            instance = new DAO();
        }
        return instance;
    }

    private SQLiteDatabase open() {
        return new DbOpenHelper(Model.getInstance().getContext()).getWritableDatabase();
    }

    /**
     * Writes the current settings, updating the row once it exists.
     */
    public void saveInfoTable() {
        SQLiteDatabase db = open();
        ContentValues cv = new ContentValues();
        cv.put("alert", Model.getInstance().isVibrateNotif() ? 1 : 0);
        cv.put("nameFon", Model.getInstance().getCurNameFon());
        // An update with no where clause touches every row and returns 0 only while the table is
        // empty, so the insert runs on the first save alone and the table keeps one row.
        if (db.update(DbOpenHelper.InfoTable, cv, null, null) == 0) {
            db.insert(DbOpenHelper.InfoTable, null, cv);
        }
        db.close();
    }

    /**
     * Reads the saved settings into Model; with no row yet Model keeps its defaults.
     */
    public void loadInfoTable() {
        SQLiteDatabase db = open();
        Cursor c = db.query(DbOpenHelper.InfoTable, new String[]{"alert", "nameFon"}, null, null, null, null, null);
        if (c.moveToFirst()) {
            // The flag is stored as 1 or 0; any other stored value reads back as false.
            Model.getInstance().setVibrateNotif(c.getInt(0) == 1);
            Model.getInstance().setCurNameFon(c.getString(1));
        }
        c.close();
        db.close();
    }
}
