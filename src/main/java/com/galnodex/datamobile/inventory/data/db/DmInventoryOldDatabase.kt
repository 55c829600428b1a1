/*
 * Wraps a plain SQLiteOpenHelper around a database file given by name and version, and keeps one
 * writable connection. Callers fetch that connection through activeDatabase, after open has run.
 * onCreate only stores the connection and creates no tables, and onUpgrade does nothing, so all
 * tables come from the existing file.
 */
package com.galnodex.datamobile.inventory.data.db

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DmInventoryOldDatabase(
    context: Context,
    dbName: String,
    version: Int
) : SQLiteOpenHelper(context, dbName, null, version) {

    private var dbConnection: SQLiteDatabase? = null

    fun open() {
        try {
            val sqliteDb = writableDatabase
            dbConnection = sqliteDb
            try {
                // Turns off change counting and disk syncing after writes. This trades durability
                // on a crash or power loss for faster writes. A failure here is only logged, and
                // the connection stays in use.
                sqliteDb.execSQL("PRAGMA count_changes=false")
                sqliteDb.execSQL("PRAGMA synchronous=OFF")
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun close() {
        try {
            if (dbConnection != null) {
                dbConnection?.close()
                dbConnection = null
            }
            super.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        dbConnection = db
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    @Throws(Exception::class)
    fun activeDatabase(): SQLiteDatabase {
        // Throws until open succeeds or onCreate runs, and again after close clears the field.
        val connection = dbConnection ?: throw Exception("DB not found")
        return connection
    }
}
