package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.component.theme.style.button.ButtonStyle
import com.galnodex.component.ui.element.badge.ContentWithBadge

/**
 * Handler for filter badge content display.
 *
 * Displays a badge with count next to the filter button.
 *
 * @property countFilterItems Number of active filters
 * @property buttonStyle Style to apply to the button
 */
class SubjectFilterBadgeContent(
    private val countFilterItems: Int,
    private val buttonStyle: ButtonStyle
) {

    @Composable
    operator fun invoke() {
        // The count lambda goes before the button lambda. The arguments are positional, so
        // swapping them swaps which content ContentWithBadge puts in each slot.
        ContentWithBadge(
            Modifier,
            {
                FilterCountBadgeContent(countFilterItems).invoke()
            },
            {
                FilterIconButtonContent(buttonStyle).invoke()
            }
        )
    }

}
