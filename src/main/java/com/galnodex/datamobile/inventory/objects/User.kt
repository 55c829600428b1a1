/*
 * Maps rows of the Users SQLite table to User objects and sends them between Android components as
 * Parcels. Reads run SELECT queries whose IFNULL aliases feed readFromCursor. Writes build INSERT,
 * UPDATE or DELETE statements as strings. The instance methods just pass this to the companion
 * functions. updateOrInsert picks UPDATE or INSERT from a count of rows with the same code. The
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package com.galnodex.datamobile.inventory.objects

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.galnodex.datamobile.inventory.helpers.SQLQuery
import com.galnodex.datamobile.inventory.helpers.SQLiteDB
import com.galnodex.dmelements.extensions.toSql

class User() : Parcelable {

    /**
     * code is the key that delete and updateOrInsert match rows on.
     */
    var code: String? = null
    var login: String? = null
    var name: String? = null
    var password: String? = null
    var isAdmin: Boolean = false

    /**
     * Reads code, login, name and password, then isAdmin as one byte, in the order writeToParcel
     * writes them. Reordering either side shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        code = parcel.readString()
        login = parcel.readString()
        name = parcel.readString()
        password = parcel.readString()
        isAdmin = parcel.readByte() != 0.toByte()
    }

    companion object {
        /**
         * Returns every row, or an empty list for an empty table. IFNULL keeps NULL columns from
         * reaching readFromCursor, so a row with NULL Code yields code "0" and NULL Login yields
         * "".
         */
        fun getList(): MutableList<User> {
            val user = mutableListOf<User>()
            val query =
                "SELECT IFNULL(Code, 0) as Code, \n" +
                        "       IFNULL(Login, '') as Login, \n" +
                        "       IFNULL(Name, '') as Name, \n" +
                        "       IFNULL(Password, '') as Password, \n" +
                        "       IFNULL(IsAdmin, 0) as IsAdmin \n" +
                        "FROM Users"
            val cursor = SQLiteDB.getInstance().rawQuery(query, null)
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    user.add(readFromCursor(cursor))
                }
            }
            cursor.close()
            return user
        }

        /**
         * login is bound as a parameter. If several rows match, each pass of the loop overwrites
         * user, so the last row wins. With no match, null is returned.
         */
        fun getByLogin(login: String): User? {
            var user: User? = null
            val query =
                "SELECT IFNULL(Code, 0) as Code, \n" +
                        "IFNULL(Login, '') as Login, \n" +
                        "IFNULL(Name, '') as Name, \n" +
                        "IFNULL(Password, '') as Password, \n" +
                        "IFNULL(IsAdmin, 0) as IsAdmin \n" +
                        " FROM USERS \n" +
                        " WHERE Login = ?"
            val cursor = SQLiteDB.getInstance().rawQuery(query, arrayOf(login))
            while (cursor.moveToNext()) {
                user = readFromCursor(cursor)
            }
            cursor.close()
            return user
        }

        /**
         * Columns are found by name, so the cursor must carry columns named Code, Login, Name,
         * Password and IsAdmin, as the queries alias them. IsAdmin of 1 or 2 gives true, while 0
         * or a negative value gives false.
         */
        fun readFromCursor(cursor: Cursor): User {
            val user: User = User()
            user.code = cursor.getString(cursor.getColumnIndex("Code"))
            user.login = cursor.getString(cursor.getColumnIndex("Login"))
            user.name = cursor.getString(cursor.getColumnIndex("Name"))
            user.password = cursor.getString(cursor.getColumnIndex("Password"))
            user.isAdmin = cursor.getInt(cursor.getColumnIndex("IsAdmin")) > 0
            return user
        }

        /**
         * Each field goes through toSql before concatenation. The result is always true, because a
         * failing execSQL throws instead of returning.
         */
        fun insert(user: User): Boolean {
            SQLiteDB.getInstance().execSQL(
                "INSERT INTO USERS(Code, Login, Name, Password, IsAdmin) " +
                        "VALUES (" + user.code.toSql() + ", " + user.login.toSql() + ", " +
                        user.name.toSql() + ", " +
                        user.password.toSql() + ", " + user.isAdmin.toSql() + " ) "
            )
            return true
        }

        fun delete(user: User): Boolean {
            // Single quotes in code are doubled so the value stays inside the literal, e.g. O'Neil
            // becomes O''Neil. A null code is concatenated as the text null, giving code = 'null'.
            SQLiteDB.getInstance().execSQL("DELETE FROM Users WHERE code = '" + user.code?.replace("'", "''") + "'")
            return true
        }

        fun updateOrInsert(user: User): Boolean {
            // A count above zero updates every row with that code. Otherwise the user is inserted,
            // so the call never adds a duplicate code itself.
            if (SQLQuery.getCountRowInTable("users", " code = '" + user.code?.replace("'", "''") + "'", null) > 0) {
                SQLiteDB.getInstance().execSQL(
                    "UPDATE Users SET \n" +
                            "Login = " + user.login.toSql() + ", \n" +
                            "Name = " + user.name.toSql() + ", \n" +
                            "Password = " + user.password.toSql() + ", \n" +
                            "IsAdmin = " + user.isAdmin.toSql() + " \n" +
                            "WHERE code = '" + user.code?.replace("'", "''") + "' "
                )
            } else {
                insert(user)
            }
            return true
        }

        @JvmField
        var CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel) = User(parcel)
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }

    }

    /**
     * Instance forms that pass this to the companion functions of the same name.
     */
    fun delete(): Boolean {
        return delete(this)
    }

    fun insert(): Boolean {
        return insert(this)
    }

    fun updateOrInsert(): Boolean {
        return updateOrInsert(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(login)
        parcel.writeString(name)
        parcel.writeString(password)
        // isAdmin is written as byte 1 or 0, and the Parcel constructor treats any nonzero byte as
        // true.
        parcel.writeByte(if (isAdmin) 1 else 0)
    }

    /**
     * 0 means the Parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
