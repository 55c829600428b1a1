/*
 * Closes the bottom sheet and, only when the list sheet returned a filter status, sends it as a
 * ChangeFilter action; a result with null data just closes the sheet.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.component.ui.element.bottomsheet.ListBottomSheetResult
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction

internal suspend fun InventArticleDocumentsScreenBottomSheetHandler.applyFilterResult(
    result: ListBottomSheetResult<DocListFilterStatus>,
    actionHandler: InventArticleDocumentsActionHandler,
) {
    bottomSheetState.hide()
    val data = result.data
    if (data != null) {
        actionHandler.handle(InventArticleDocumentsScreenAction.ChangeFilter(data))
    }
}
