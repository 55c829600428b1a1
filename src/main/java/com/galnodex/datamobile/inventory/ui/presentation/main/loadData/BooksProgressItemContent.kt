/*
 * Places one book progress card in a lazy grid cell, looking up the book and its data by index. It
 * adds padding only on the top and end sides, so cards get gaps between them but none on the
 * grid's outer top row.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.theme.AppTheme

internal class BooksProgressItemContent(
    private val progressItems: List<Pair<LoadDataScreenState.BookElement, LoadDataScreenState.BookData>>,
    private val gridSize: Int,
) {

    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        val (book, info) = progressItems[index]
        // Items with index below gridSize get no top padding. With gridSize 2, indices 0 and 1 get
        // 0.dp, and index 2 gets the content start padding.
        val topPadding = if (index >= gridSize) AppTheme.paddings.content.start else 0.dp
        // Even indices get end padding and odd ones get none. In a two-column grid, this puts the
        // gap only between the left and right card.
        val endPadding = if (index % 2 == 0) AppTheme.paddings.content.start else 0.dp

        BookProgressItemCard(
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = topPadding,
                    end = endPadding,
                    bottom = 0.dp
                )
                .height(150.dp),
            element = book,
            data = info,
        )
    }

}
