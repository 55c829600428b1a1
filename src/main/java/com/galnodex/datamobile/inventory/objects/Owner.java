/*
 * Maps rows of the Owners table to Owner objects and back, and lets an Owner travel inside a
 * Parcel. Reads go through SQLiteDB.getInstance() and select each column with IFNULL so NULLs
 * become empty strings, and readFromCursor builds each object. Writes bind values as parameters.
 * insertOrUpdate counts rows with the same code, then updates the row or inserts a new one. The
 * Parcel read order must match the write order: Code, Barcode, Name.
 */
package com.galnodex.datamobile.inventory.objects;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.galnodex.datamobile.inventory.helpers.SQLQuery;
import com.galnodex.datamobile.inventory.helpers.SQLiteDB;

import java.util.ArrayList;
import java.util.List;

public class Owner implements Parcelable {

    public String Code;
    public String Barcode;
    public String Name;

    public Owner() {
        Code = "";
        Barcode = "";
        Name = "";
    }

    /**
     * Reads strings in the same order writeToParcel writes them; changing one order requires
     * changing the other.
     */
    protected Owner(Parcel in) {
        Code = in.readString();
        Barcode = in.readString();
        Name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
        dest.writeString(Barcode);
        dest.writeString(Name);
    }

    @SuppressWarnings("unused")
    public static final Creator<Owner> CREATOR = new Creator<Owner>() {
        @Override
        public Owner createFromParcel(Parcel in) {
            return new Owner(in);
        }

        @Override
        public Owner[] newArray(int size) {
            return new Owner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // Получение всех владельцев
    public static List<Owner> getList(String where) throws Exception {
        List<Owner> ownersList = new ArrayList<>();
        SQLiteDatabase dbInstance = SQLiteDB.getInstance();
        StringBuilder sql = new StringBuilder("");

        sql.append("SELECT IFNULL(Code, '') as Code, \n" +
                "       IFNULL(Barcode, '') as Barcode, \n" +
                "       IFNULL(Name, '') as Name \n" +
                "FROM Owners \n");

        // The text is appended verbatim after "FROM Owners", so the caller supplies the whole
        // clause with its keyword, such as WHERE or ORDER BY; null selects every row.
        sql.append(where == null ? "" : where);

        Cursor c = dbInstance.rawQuery(sql.toString(), null);
        while (c.moveToNext()) {
            ownersList.add(readFromCursor(c));
        }
        c.close();

        return ownersList;
    }

    // Загрузить объект из таблицы по коду
    public static Owner getByCode(String code) throws Exception {
        SQLiteDatabase dbInstance = SQLiteDB.getInstance();

        Owner obj = null;
        Cursor c = dbInstance.rawQuery("SELECT IFNULL(Code, '') as Code, \n" +
                "       IFNULL(Barcode, '') as Barcode, \n" +
                "       IFNULL(Name, '') as Name \n" +
                "FROM Owners \n" +
                "WHERE Code = ?", new String[]{String.valueOf(code)});

        // Code is the primary key, so at most one row matches; the method returns null when none
        // does.
        while (c.moveToNext()) {
            obj = readFromCursor(c);
        }
        c.close();
        return obj;
    }

    // Создание нового объекта
    public static Owner readFromCursor(Cursor cursor) throws Exception {
        Owner obj = new Owner();
        // Looks columns up by name, so any cursor passed here must expose columns named Code, Name
        // and Barcode, as the aliased SELECTs above do.
        obj.Code = cursor.getString(cursor.getColumnIndex("Code"));
        obj.Name = cursor.getString(cursor.getColumnIndex("Name"));
        obj.Barcode = cursor.getString(cursor.getColumnIndex("Barcode"));
        return obj;
    }

    // Вставка
    public boolean insert() throws Exception {
        return insert(this);
    }

    // Вставка записи в БД
    public static boolean insert(Owner obj) throws Exception {
        SQLiteDatabase dbInstance = SQLiteDB.getInstance();

        // A null field is stored as the text "null" through String.valueOf. A duplicate Code
        // violates the primary key and makes execSQL throw, so the method either returns true or
        // throws.
        dbInstance.execSQL("INSERT INTO Owners(" +
                "Code, " +
                "Barcode, " +
                "Name" +
                ") VALUES (?, ?, ? ) ",
                new Object[]{String.valueOf(obj.Code), String.valueOf(obj.Barcode), String.valueOf(obj.Name)});
        return true;
    }

    // Удаление
    public boolean delete() throws Exception {
        return delete(this);
    }

    // Удаление записи в БД
    public static boolean delete(Owner obj) throws Exception {
        SQLiteDatabase dbInstance = SQLiteDB.getInstance();

        // Matches by code only; when no row has that code nothing is deleted and true is still
        // returned.
        dbInstance.execSQL("DELETE FROM Owners " +
                "WHERE code = ?", new Object[]{String.valueOf(obj.Code)});
        return true;
    }

    // Вставка/обновление записи в БД
    public boolean insertOrUpdate() throws Exception {
        return insertOrUpdate(this);
    }

    // Вставка/обновление записи в БД
    public static boolean insertOrUpdate(Owner obj) throws Exception {
        SQLiteDatabase dbInstance = SQLiteDB.getInstance();
        // Counts rows with the same code to choose between UPDATE and INSERT; Code is the primary
        // key, so the count is 0 or 1.
        long countFound = DatabaseUtils.queryNumEntries(dbInstance, "Owners",
                " code = ?",
                new String[]{String.valueOf(obj.Code)});

        if (countFound > 0) {
            dbInstance.execSQL("UPDATE Owners SET \n" +
                    "Barcode = ?, \n" +
                    "Name = ? \n" +
                    "WHERE code = ? ",
                    new Object[]{String.valueOf(obj.Barcode), String.valueOf(obj.Name), String.valueOf(obj.Code)});
        } else {
            if (!obj.insert()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Owner)) {
            return false;
        }
        Owner owner = (Owner) obj;
        // Compares all three fields, not just Code; a null Code on this object throws
        // NullPointerException, while the no-argument constructor starts every field as an empty
        // string.
        return Code.equals(owner.Code) &&
                Barcode.equals(owner.Barcode) &&
                Name.equals(owner.Name);
    }

}
