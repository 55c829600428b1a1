package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler

/**
 * Handler for hiding the additional menu bottom sheet.
 *
 * @property handler Parent handler with bottom sheet state
 */
internal class HideMenuBottomSheet(
    private val handler: SubjectBookScreenBottomSheetHandler
) {
    /**
     * This hides the same bottomSheetState that HideBottomSheet uses.
     */
    suspend operator fun invoke() {
        handler.bottomSheetState.hide()
    }
}
