/*
 * Left holds a code and a name for a row of the Lefts table, and its companion object lists,
 * inserts, deletes and upserts those rows through SQL text run on the SQLiteDB singleton. The
 * instance methods delete, insert and updateOrInsert pass this to the companion overloads, and the
 * object travels between components as a Parcelable written as code then name.
 */
package com.galnodex.datamobile.inventory.objects

import android.os.Parcel
import android.os.Parcelable
import com.galnodex.datamobile.inventory.helpers.SQLQuery
import com.galnodex.datamobile.inventory.helpers.SQLiteDB
import com.galnodex.dmelements.extensions.toSql

class Left(): Parcelable {
    var code: String? = null
    var name: String? = null

    /**
     * Reads must follow writeToParcel's order: code, then name.
     */
    constructor(parcel: Parcel) : this() {
        code = parcel.readString()
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }

    fun delete(): Boolean {
        return delete(this)
    }

    fun insert(): Boolean {
        return insert(this)
    }

    fun updateOrInsert(): Boolean{
        return updateOrInsert(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<Left> = object : Parcelable.Creator<Left> {
            override fun createFromParcel(parcel: Parcel): Left {
                return Left(parcel)
            }

            override fun newArray(size: Int): Array<Left?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * mFilter is appended after FROM Lefts as written, e.g. "WHERE Name <> ''"; null lists all
         * rows, and the IFNULL aliases turn a NULL code into "0" and a NULL name into "".
         */
        fun getList(mFilter: String?): List<Left> {
            val result = ArrayList<Left>()
            val sSelectLefts =
            "SELECT IFNULL(Code, 0) as Code, \n" +
            "       IFNULL(Name, '') as Name \n" +
            "FROM Lefts \n" +
            "${mFilter ?: ""}"

            val cursor = SQLiteDB.getInstance().rawQuery(sSelectLefts, null)

            // The count check only skips the loop on an empty result, which moveToNext would also
            // end at once.
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {

                    val item = Left()
                    item.code = cursor.getString(cursor.getColumnIndex("Code"))
                    item.name = cursor.getString(cursor.getColumnIndex("Name"))
                    result.add(item)
                }
            }
            cursor.close()

            return result
        }

        /**
         * Returns true once execSQL runs; a failure throws instead of returning false.
         */
        fun insert(left: Left): Boolean {
            val sInsert =
                "INSERT INTO Lefts(Code, Name) VALUES " +
                "(${left.code.toSql()}, " +
                "${left.name.toSql()}  ) "
            SQLiteDB.getInstance().execSQL(sInsert)

            return true
        }

        /**
         * Single quotes in the code are doubled before matching; a null code is interpolated as
         * the text null.
         */
        fun delete(left: Left): Boolean {
            val sDelete =
                    "DELETE FROM Lefts WHERE code = '${left.code?.replace("'", "''")}'"
            SQLiteDB.getInstance().execSQL(sDelete)

            return true
        }

        /**
         * Looks up an existing row by code through SQLQuery.getCountRowInTable; if one exists only
         * Name is rewritten, otherwise insert adds the row, and true is returned either way.
         */
        fun updateOrInsert(left: Left): Boolean {
            val rowCount = SQLQuery.getCountRowInTable(
                "Lefts",
                " code = '${left.code?.replace("'", "''")}'",
                null
            )
            if (rowCount > 0) {
                val sUpdate =
                        "UPDATE Lefts SET \n" +
                        "Name = ${left.name.toSql()} \n" +
                        "WHERE code = '${left.code?.replace("'", "''")}' "

                SQLiteDB.getInstance().execSQL(sUpdate)
            } else {
                insert(left)
            }
            return true
        }

    }
}
