package com.galnodex.datamobile.inventory.helpers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Small queries over the old app's database ({@link SQLiteDB}). The table, condition and column
 * come from the app's own code, never from user input; the callers escape the values they put
 * into a condition.
 */
public class SQLQuery {

    /**
     * Number of rows of the table that meet the condition (all rows when it is null). With a
     * column, counts its distinct values instead, e.g. the different arts in Logs.
     */
    public static int getCountRowInTable(String table, String where, String distinctColumn) {
        String query = "SELECT COUNT(" + (distinctColumn == null ? "*" : "DISTINCT " + distinctColumn) + ") FROM " + table
                + (where == null || where.trim().isEmpty() ? "" : " WHERE " + where);
        SQLiteDatabase db = SQLiteDB.getInstance();
        try (Cursor cursor = db.rawQuery(query, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Deletes the rows that meet the condition, or every row when it is null.
     */
    public static void clearTable(String table, String where) {
        SQLiteDatabase db = SQLiteDB.getInstance();
        db.delete(table, where == null || where.trim().isEmpty() ? null : where, null);
    }

    /**
     * ID of the newest Logs row, 0 when the table is empty.
     */
    public static int getLastLogID() {
        SQLiteDatabase db = SQLiteDB.getInstance();
        try (Cursor cursor = db.rawQuery("SELECT MAX(ID) FROM Logs", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
