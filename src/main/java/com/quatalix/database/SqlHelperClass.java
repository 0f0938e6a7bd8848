package com.quatalix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

/**
 * The Nom and Agiyaras dates the alarm settings remind of. On first open the tables are made from
 * assets/dates.sql and filled from assets/dates.csv (lines of table,day,month,year).
 */
public class SqlHelperClass extends SQLiteOpenHelper {
    private final Context context;
    private SQLiteDatabase db;

    public SqlHelperClass(Context context) {
        super(context, "dates.db", null, 1);
        this.context = context;
    }

    public void openDatabase() {
        db = getReadableDatabase();
    }

    /** Rows of _id, day, month and year, in the data file's order. */
    public Cursor getNomDates() {
        return db.query("nom", null, null, null, null, null, "_id");
    }

    public Cursor getAgiyarasDates() {
        return db.query("agiyaras", null, null, null, null, null, "_id");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : asset("dates.sql").split(";")) {
            if (!sql.trim().isEmpty()) db.execSQL(sql);
        }
        for (String line : asset("dates.csv").split("\n")) {
            String[] f = line.trim().split(",");
            ContentValues row = new ContentValues();
            row.put("day", Integer.parseInt(f[1]));
            row.put("month", Integer.parseInt(f[2]));
            row.put("year", Integer.parseInt(f[3]));
            db.insert(f[0], null, row);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String asset(String name) {
        try (Scanner in = new Scanner(context.getAssets().open(name), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
