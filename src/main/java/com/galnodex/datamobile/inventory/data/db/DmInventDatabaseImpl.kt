/*
 * Keeps one Room database for the file toirinvent.db, built with a chain of schema migrations so
 * older files are upgraded. The constructor already calls activeDatabase. close clears the field,
 * and restoreDatabase is close followed by a fresh open.
 */
package com.galnodex.datamobile.inventory.data.db

import android.app.Application

import androidx.room.Room

import com.galnodex.datamobile.inventory.core.exceptions.DatabaseException
import com.galnodex.datamobile.inventory.data.sources.SqlDb

class DmInventDatabaseImpl(private val application: Application) : DmInventDatabase {
    override fun close() {
        db?.close()
        db = null
    }

    private var db: SqlDb? = null

    init {
        db = activeDatabase()
    }

    @Synchronized
    override fun open() {
        db = Room.databaseBuilder(application, SqlDb::class.java, "toirinvent.db")
            .addMigrations(
                Migration1To2(),
                Migration2To3(),
                Migration3To4(),
                Migration4To5(),
                Migration5To6(),
                Migration6To7(),
                Migration7To8(),
                Migration8To9(),
                Migration9To10(),
            )
            .build()
    }

    override fun restoreDatabase() {
        this.close()
        this.open()
    }

    override fun activeDatabase(): SqlDb {
        // Rebuilds when close has cleared the field or isOpen reports false. The null check after
        // it covers open leaving the field unset.
        if (db == null || !db!!.isOpen) open()
        if (db == null) throw DatabaseException("Database not found")
        return db!!
    }
}
