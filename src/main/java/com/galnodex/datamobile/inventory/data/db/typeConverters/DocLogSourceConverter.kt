package com.galnodex.datamobile.inventory.data.db.typeConverters

import androidx.room.TypeConverter
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource

/**
 * Stores a DocLogSource as its id in the integer source column of the log tables.
 */
class DocLogSourceConverter {

    @TypeConverter
    fun fromDocLogSource(source: DocLogSource): Int = source.id

    /**
     * An id no DocLogSource carries reads as Local.
     */
    @TypeConverter
    fun toDocLogSource(id: Int): DocLogSource = DocLogSource.getById(id) ?: DocLogSource.Local
}
