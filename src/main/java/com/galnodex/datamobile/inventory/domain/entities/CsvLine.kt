package com.galnodex.datamobile.inventory.domain.entities

import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType

/**
 * One line of a book exchange file, as read by FileRepository.getCsvLineFlow: the file operation
 * of the first line, or an item to save or delete, or a line that could not be read.
 */
sealed interface CsvLine<out T> {
    data class FileOperation<out T>(val type: ExchangeFileOperationType) : CsvLine<T>

    /** The first line holds no known file operation. */
    data class WrongFileOperation<out T>(val line: String) : CsvLine<T>

    /** An item line with an unknown operation or fields that don't fit the book. */
    data class WrongItem<out T>(val line: String) : CsvLine<T>

    sealed interface ItemOperation<out T> : CsvLine<T> {
        val item: T

        data class SaveItem<out T>(override val item: T) : ItemOperation<T>
        data class DeleteItem<out T>(override val item: T) : ItemOperation<T>
    }
}
