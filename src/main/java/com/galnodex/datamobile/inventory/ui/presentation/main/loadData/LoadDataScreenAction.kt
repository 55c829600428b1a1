/*
 * Lists every action the load-data screen can dispatch as a sealed hierarchy implementing
 * ScreenAction, so a when over them can be exhaustive without an else branch. All but
 * ShowBookError are data objects without payload; ShowBookError carries both a book element and
 * its data.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class LoadDataScreenAction : ScreenAction {
    data object Init : LoadDataScreenAction()
    data object StartLoadData : LoadDataScreenAction()
    data class ShowBookError(
        val element: LoadDataScreenState.BookElement,
        val data: LoadDataScreenState.BookData,
    ) : LoadDataScreenAction()

    data object ShowConfirmCancelLoading : LoadDataScreenAction()
    data object ShowConfirmCancelLoadingAndExit : LoadDataScreenAction()
    data object Logout : LoadDataScreenAction()
    data object Exit : LoadDataScreenAction()
    data object CancelLoadData : LoadDataScreenAction()
}
