/*
 * Maps rows of the Places table to Parcelable objects with three string fields, and back. Reads
 * build a SELECT that replaces NULL columns and pass each cursor row to readFromCursor. Writes go
 * through the shared database from SQLiteDB.getInstance(), and the instance methods delegate to
 * the static ones. Rows are matched by Code, which insertOrUpdate uses to choose between UPDATE
 * and INSERT.
 */
package com.galnodex.datamobile.inventory.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.galnodex.datamobile.inventory.helpers.SQLQuery;
import com.galnodex.datamobile.inventory.helpers.SQLiteDB;

import java.util.ArrayList;
import java.util.List;

public class Place implements Parcelable {
    public Place() {
        this.Code = "";
        this.Barcode = "";
        this.Name = "";
    }

    public String Code;
    public String Barcode;
    public String Name;


    /**
     * Reads the fields in the same order writeToParcel writes them: Code, Barcode, Name. Changing
     * one order without the other would swap values between fields.
     */
    protected Place(Parcel in) {
        this.Code = in.readString();
        this.Barcode = in.readString();
        this.Name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Code);
        dest.writeString(this.Barcode);
        dest.writeString(this.Name);
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    /**
     * Where is appended verbatim after FROM Places, so it must carry its own keyword, e.g. "WHERE
     * Name LIKE 'A%'" or "ORDER BY Name". A null Where adds nothing and returns every row.
     */
    public static List<Place> getList(String Where) throws Exception {
        List<Place> lst = new ArrayList<>();
        SQLiteDatabase db = SQLiteDB.getInstance();
        // A NULL Code comes back as 0, which getString reads as "0". NULL Barcode and Name become
        // empty strings.
        String sql = "SELECT IFNULL(Code, 0) as Code, \n" +
                "IFNULL(Barcode, '') as Barcode, \n" +
                "IFNULL(Name, '') as Name \n" +
                "FROM Places \n" +
                (Where == null ? "" : Where);

        Cursor c = db.rawQuery(sql, null);

        while (c.moveToNext()) {
            lst.add(readFromCursor(c));
        }

        c.close();

        return lst;
    }

    /**
     * Returns null when no row matches. If several rows share the code, the loop keeps the last
     * row read.
     */
    public static Place getByCode(String code) throws Exception {
        Place obj = null;
        SQLiteDatabase db = SQLiteDB.getInstance();
        String sql = "SELECT IFNULL(Code, 0) as Code, \n" +
                "       IFNULL(Barcode, '') as Barcode, \n" +
                "       IFNULL(Name, '') as Name \n" +
                "FROM Places \n" +
                "WHERE code = ?";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(code)});

        while (c.moveToNext()) {
            obj = readFromCursor(c);
        }

        c.close();

        return obj;
    }

    /**
     * Reads the cursor's current row, which the caller must already have positioned. Columns are
     * found by the aliases Code, Name and Barcode, so any query feeding this method must select
     * those names.
     */
    public static Place readFromCursor(Cursor c) throws Exception {
        Place item = new Place();
        item.Code = c.getString(c.getColumnIndex("Code"));
        item.Name = c.getString(c.getColumnIndex("Name"));
        item.Barcode = c.getString(c.getColumnIndex("Barcode"));
        return item;
    }

    public boolean insert() throws Exception {
        return insert(this);
    }

    /**
     * String.valueOf turns a null field into the text "null" rather than SQL NULL. The method
     * always returns true; a failing statement surfaces as an exception from execSQL.
     */
    public static boolean insert(Place obj) throws Exception {
        SQLiteDatabase db = SQLiteDB.getInstance();
        db.execSQL("INSERT INTO Places(Code, Barcode, Name) VALUES " +
                "(?, ?, ? ) ",
                new Object[]{String.valueOf(obj.Code), String.valueOf(obj.Barcode), String.valueOf(obj.Name)});
        return true;
    }

    public boolean delete() throws Exception {
        return delete(this);
    }

    /**
     * Deletes every row whose code equals obj.Code. Zero matching rows is not an error and still
     * returns true.
     */
    public static boolean delete(Place obj) throws Exception {
        SQLiteDatabase db = SQLiteDB.getInstance();
        db.execSQL("DELETE FROM Places WHERE code = ?", new Object[]{String.valueOf(obj.Code)});
        return true;
    }

    public boolean insertOrUpdate() throws Exception {
        return insertOrUpdate(this);
    }

    /**
     * Counts the rows with this code. If at least one exists, it updates Barcode and Name;
     * otherwise it inserts a new row.
     */
    public static boolean insertOrUpdate(Place obj) throws Exception {
        // Single quotes in the code are doubled before being spliced into the condition, so A'1
        // becomes A''1.
        int count = SQLQuery.getCountRowInTable("places",
                " code = '" + String.valueOf(obj.Code).replace("'", "''") + "'", null);

        if (count > 0) {
            SQLiteDatabase db = SQLiteDB.getInstance();
            db.execSQL("UPDATE Places SET \n" +
                    "Barcode = ?, \n" +
                    "Name = ? \n" +
                    "WHERE code = ? ",
                    new Object[]{String.valueOf(obj.Barcode), String.valueOf(obj.Name), String.valueOf(obj.Code)});
        } else {
            obj.insert();
        }

        return true;
    }

    /**
     * Two places are equal only when Code, Barcode and Name all match by String.equals. This
     * object's fields are dereferenced, so they must not be null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Place)) {
            return false;
        }
        Place c = (Place) o;

        return (!this.Code.equals(c.Code) || !this.Barcode.equals(c.Barcode) ||
                !this.Name.equals(c.Name)) ? false : true;
    }
}
