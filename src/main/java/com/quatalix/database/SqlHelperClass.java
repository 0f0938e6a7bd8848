package com.quatalix.database;

import android.content.Context;
import android.database.Cursor;

/** PLACEHOLDER */
public class SqlHelperClass {
    public SqlHelperClass(Context context) {}
    public void openDatabase() {}
    public Cursor getNomDates() { return null; }
    public Cursor getAgiyarasDates() { return null; }
}
