package com.galnodex.datamobile.inventory.domain.usecases.db

import android.content.Context
import java.io.File

/** Name of the app's database file, as DmInventDatabaseImpl opens it. */
internal const val DATABASE_FILE_NAME = "toirinvent.db"

/** The database file and its journal files (-wal, -shm) in the folder Android keeps them in. */
internal fun Context.databaseFiles(): List<File> =
    getDatabasePath(DATABASE_FILE_NAME).let { db ->
        listOf(db, File(db.path + "-wal"), File(db.path + "-shm"))
    }
