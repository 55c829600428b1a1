package com.galnodex.datamobile.inventory.data.files.mappers

/**
 * Turns the fields of one exchange line into an item. The fields come after the item operation
 * column ("+" save, "-" delete), in the file's column order. A line that does not fit throws, and
 * the reader reports it as a wrong item.
 */
interface CsvToEntityMapper<T> {
    fun map(fields: List<String>): T
}

/** Column [index], or throws when the line is too short. */
internal fun List<String>.column(index: Int): String =
    getOrNull(index) ?: throw IllegalArgumentException("Column $index is missing")

/** Optional column: missing or empty gives null. */
internal fun List<String>.optColumn(index: Int): String? = getOrNull(index)?.takeIf { it.isNotEmpty() }

/** Required column that may not be empty, e.g. an id. */
internal fun List<String>.idColumn(index: Int): String =
    column(index).takeIf { it.isNotBlank() } ?: throw IllegalArgumentException("Column $index is empty")

/** Only "1" and "true" are true, as in the old exchange format. */
internal fun List<String>.boolColumn(index: Int): Boolean = getOrNull(index).let { it == "1" || it == "true" }
