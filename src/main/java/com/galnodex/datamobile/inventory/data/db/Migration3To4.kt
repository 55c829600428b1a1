/*
 * Moves the schema from version 3 to 4 by creating an organization table and adding a nullable
 * organization_id text column to invent_subject_doc, owner, place and subject, plus a nullable
 * place_id on owner. Existing rows get NULL in every new column. Only the invent_subject_doc
 * column gets an index. The ALTER TABLE steps are unguarded, so each of these columns must not
 * exist yet.
 */
package com.galnodex.datamobile.inventory.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration3To4 : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {

        // organization
        createOrganizationTable(db)

        // invent_subject_doc
        addOrganizationIdColumnToInventSubjectDocTable(db)

        // owner
        addOrganizationIdColumnToOwnerTable(db)
        addPlaceIdColumnToOwnerTable(db)

        // place
        addOrganizationIdColumnToPlaceTable(db)

        // subject
        addOrganizationIdColumnToSubjectTable(db)
    }

    /**
     * Same pattern as the version 3 tables: a generated row_id plus a text id kept unique by its
     * own index.
     */
    private fun createOrganizationTable(database: SupportSQLiteDatabase) {
        // Create table
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS organization (
    row_id INTEGER PRIMARY KEY AUTOINCREMENT,
    id TEXT NOT NULL,
    name TEXT,
    created_at INTEGER,
    updated_at INTEGER
)                       """.trimIndent()
        )

        // Create indexes
        database.execSQL("""CREATE UNIQUE INDEX IF NOT EXISTS index_organization_id ON organization (id)""")
    }

    /**
     * The index must be created after the ALTER TABLE, since it names the new column.
     */
    private fun addOrganizationIdColumnToInventSubjectDocTable(database: SupportSQLiteDatabase) {
        // Add column
        database.execSQL("""ALTER TABLE invent_subject_doc ADD COLUMN organization_id TEXT""")

        // Create indexes
        database.execSQL("""CREATE INDEX IF NOT EXISTS index_invent_subject_doc_organization_id ON invent_subject_doc (organization_id)""")
    }

    private fun addOrganizationIdColumnToOwnerTable(database: SupportSQLiteDatabase) {
        // Add column
        database.execSQL("""ALTER TABLE owner ADD COLUMN organization_id TEXT""")
    }

    private fun addPlaceIdColumnToOwnerTable(database: SupportSQLiteDatabase) {
        // Add column
        database.execSQL("""ALTER TABLE owner ADD COLUMN place_id TEXT""")
    }

    private fun addOrganizationIdColumnToPlaceTable(database: SupportSQLiteDatabase) {
        // Add column
        database.execSQL("""ALTER TABLE place ADD COLUMN organization_id TEXT""")
    }

    private fun addOrganizationIdColumnToSubjectTable(database: SupportSQLiteDatabase) {
        // Add column
        database.execSQL("""ALTER TABLE subject ADD COLUMN organization_id TEXT""")
    }


}
