package com.galnodex.datamobile.inventory.ui.presentation.main.invent

/**
 * Extras a document activity puts into its result for the documents list that opened it.
 */
sealed class DocResultKey(val key: String) {
    /** The document was unloaded; the extra holds its id. */
    data object Unloaded : DocResultKey("doc_result_unloaded")
}
