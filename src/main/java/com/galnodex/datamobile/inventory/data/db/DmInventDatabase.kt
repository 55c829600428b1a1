/*
 * Contract for opening, rebuilding, closing and fetching the current SqlDb instance.
 */
package com.galnodex.datamobile.inventory.data.db

import com.galnodex.datamobile.inventory.data.sources.SqlDb

interface DmInventDatabase {
    fun open()
    fun restoreDatabase()
    fun close()
    fun activeDatabase(): SqlDb
}
