/*
 * Holds the screen state in Compose state, so any composable that reads a field redraws when it
 * changes; private setters leave the two update methods as the only writers.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class SearchRfidScreenStateImpl(
    contentState: ContentState = ContentState.EMPTY,
    bookElement: BookElement? = null,
    rfid: String? = null,
    signalStrength: Int = 0,
) : SearchRfidScreenState() {

    override var contentState by mutableStateOf(contentState)
        private set
    override var bookElement by mutableStateOf(bookElement)
        private set
    override var rfid by mutableStateOf(rfid)
        private set
    override var signalStrength by mutableStateOf(signalStrength)
        private set
    override var isSubjectsExists by mutableStateOf(false)
        private set
    override var isArticlesExists by mutableStateOf(false)
        private set

    override fun updateBooksExist(isSubjectsExists: Boolean, isArticlesExists: Boolean) {
        this.isSubjectsExists = isSubjectsExists
        this.isArticlesExists = isArticlesExists
    }

    /**
     * This always switches to CONTENT; nothing in this class sets EMPTY again, so later finds and
     * reader reports only replace the item, tag and percent.
     */
    override fun updateFound(bookElement: BookElement, rfid: String?, signalStrength: Int) {
        this.bookElement = bookElement
        this.rfid = rfid
        this.signalStrength = signalStrength
        contentState = ContentState.CONTENT
    }
}
