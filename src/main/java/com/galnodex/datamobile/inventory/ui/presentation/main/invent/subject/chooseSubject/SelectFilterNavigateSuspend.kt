/*
 * Closes the bottom sheet, then navigates to the subject filters destination and passes the screen
 * state's current filter items as its data.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations

internal class SelectFilterNavigateSuspend(
    private val bottomSheetState: AppBottomSheetState,
    private val navigator: Navigator,
    private val screenState: ChooseSubjectScreenState
) {

    suspend operator fun invoke() {
        bottomSheetState.hide()
        // Navigation starts only after the suspending hide returns, and the filter items are read
        // at that moment.
        navigator.navigate(
            AppDestinations.Main.Books.Subjects.SubjectFilters.data(
                filters = screenState.filterItems
            )
        )
    }

}
