/*
 * Keeps the books tab's list in Compose state, remembered per composition, so it survives
 * recomposition but not leaving the composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.domain.enums.BooksItem

/** The books the tab shows; setting [items] recomposes the grid. */
class BooksTabScreenState {
    /**
     * Empty until set; assigning a new list is what triggers recomposition.
     */
    var items: List<BooksItem> by mutableStateOf(emptyList())
}

@Composable
fun rememberBooksTabScreenState(): BooksTabScreenState = remember { BooksTabScreenState() }
