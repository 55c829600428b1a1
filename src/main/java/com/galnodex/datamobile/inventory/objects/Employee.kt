/*
 * Employee holds a code, a barcode and a name, and its companion object lists, looks up, inserts,
 * updates and deletes rows of the Employees table through SQL text run on the SQLiteDB singleton.
 * The instance methods insert, insertOrUpdate and delete just pass this to the companion overloads
 * of the same name. Both select queries wrap every column in IFNULL and alias it to the exact name
 * readFromCursor looks up, so readFromCursor depends on those aliases.
 */
package com.galnodex.datamobile.inventory.objects

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.galnodex.datamobile.inventory.helpers.SQLQuery
import com.galnodex.datamobile.inventory.helpers.SQLiteDB
import com.galnodex.dmelements.extensions.toSql

class Employee() : Parcelable {
    var code: String? = null
    var barcode: String? = null
    var name: String? = null

    /**
     * Field order must match writeToParcel: code, barcode, name.
     */
    constructor(parcel: Parcel) : this() {
        code = parcel.readString()
        barcode = parcel.readString()
        name = parcel.readString()
    }

    fun insert(): Boolean {
        return insert(this)
    }

    fun insertOrUpdate(): Boolean {
        return insertOrUpdate(this)
    }

    fun delete(): Boolean {
        return delete(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(barcode)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<Employee> = object : Parcelable.Creator<Employee> {
            override fun createFromParcel(parcel: Parcel): Employee {
                return Employee(parcel)
            }

            override fun newArray(size: Int): Array<Employee?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The filter text is appended verbatim after FROM, so the caller supplies a whole clause
         * such as "WHERE Name LIKE 'A%'" or "ORDER BY Name"; null appends nothing and lists every
         * row.
         */
        fun getList(filter: String?): List<Employee> {
            val result = ArrayList<Employee>()
            val s =
                "SELECT IFNULL(Code, 0) as Code, \n" +
                        "       IFNULL(Barcode, '') as Barcode, \n" +
                        "       IFNULL(Name, '') as Name \n" +
                        "FROM Employees \n" +
                        "${filter.orEmpty()}"
            val cursor = SQLiteDB.getInstance().rawQuery(s, null)
            while (cursor.moveToNext()) {
                result.add(readFromCursor(cursor))
            }
            cursor.close()
            return result
        }

        /**
         * Returns null when no row matches; when several rows share the barcode, the loop keeps
         * the last one read.
         */
        fun getByBarcode(barcode: String?): Employee? {
            val s =
                "SELECT IFNULL(Code, 0) as Code, \n" +
                        "       IFNULL(Barcode, '') as Barcode, \n" +
                        "       IFNULL(Name, '') as Name \n" +
                        "FROM Employees \n" +
                        "WHERE Barcode = ${barcode.toSql()}"
            var result: Employee? = null
            val cursor = SQLiteDB.getInstance().rawQuery(s, null)

            while (cursor.moveToNext()) {
                result = readFromCursor(cursor)
            }
            cursor.close()
            return result
        }

        /**
         * Looks up the columns Code, Name and Barcode without checking that they exist, unlike
         * Barcode.readFromCursor, so the query must select all three under those names.
         */
        fun readFromCursor(cursor: Cursor): Employee {
            val emp = Employee()
            emp.code =
                cursor.getString(cursor.getColumnIndex("Code"))
            emp.name =
                cursor.getString(cursor.getColumnIndex("Name"))
            emp.barcode =
                cursor.getString(cursor.getColumnIndex("Barcode"))
            return emp
        }

        /**
         * Returns true once execSQL runs; any exception from it reaches the caller instead of
         * producing false.
         */
        fun insert(employee: Employee): Boolean {
            val sInsert =
                "INSERT INTO Employees(Code, Barcode, Name) VALUES " +
                        "(${employee.code.toSql()}, \n" +
                        "${employee.barcode.toSql()}, \n" +
                        "${employee.name.toSql()} \n" +
                        ") "
            SQLiteDB.getInstance().execSQL(sInsert)
            return true
        }

        /**
         * Single quotes in the code are doubled, e.g. O'Brien becomes 'O''Brien'; a null code is
         * interpolated as the text null, giving Code = 'null'.
         */
        fun delete(employee: Employee): Boolean {
            val sDelete =
                "DELETE FROM Employees WHERE Code = '${employee.code?.replace("'", "''")}'"
            SQLiteDB.getInstance().execSQL(sDelete)
            return true
        }

        /**
         * Counts rows with the same code through SQLQuery.getCountRowInTable, then either updates
         * Barcode and Name and leaves Code as it is, or inserts a new row; it returns true on both
         * paths.
         */
        fun insertOrUpdate(employee: Employee): Boolean {
            val rowCount = SQLQuery.getCountRowInTable(
                "Employees",
                " Code = '${employee.code?.replace("'", "''")}'",
                null
            )
            if (rowCount > 0) {
                val sUpdate =
                    "UPDATE Employees SET \n" +
                            "Barcode = ${employee.barcode.toSql()}, \n" +
                            "Name = ${employee.name.toSql()} \n" +
                            "WHERE code = '${employee.code?.replace("'", "''")}' "

                SQLiteDB.getInstance().execSQL(sUpdate)
            } else {
                insert(employee)
            }
            return true
        }
    }
}
