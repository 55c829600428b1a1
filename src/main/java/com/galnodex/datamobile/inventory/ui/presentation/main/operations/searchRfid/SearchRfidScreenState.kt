package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/** The item searched for, its tag and how near the reader says the tag is. */
abstract class SearchRfidScreenState : BaseScreenState() {

    enum class ContentState { EMPTY, CONTENT }

    abstract val contentState: ContentState
    abstract val bookElement: BookElement?
    abstract val rfid: String?

    /** Percent: 0 far or not heard, 100 at the reader. */
    abstract val signalStrength: Int
    abstract val isSubjectsExists: Boolean
    abstract val isArticlesExists: Boolean

    abstract fun updateBooksExist(isSubjectsExists: Boolean, isArticlesExists: Boolean)

    abstract fun updateFound(bookElement: BookElement, rfid: String?, signalStrength: Int)
}

@Composable
fun rememberSearchRfidScreenState(): SearchRfidScreenState = remember { SearchRfidScreenStateImpl() }
