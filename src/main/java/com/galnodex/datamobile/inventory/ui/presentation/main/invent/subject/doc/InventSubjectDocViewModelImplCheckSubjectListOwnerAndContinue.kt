/*
 * Reacts to scanned subjects whose owner data would change, following the configured change-owner
 * type. Depending on that setting, it either asks, refuses through an event, or does nothing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeOwnerType

internal suspend fun InventSubjectDocViewModelImpl.checkSubjectListOwnerAndContinue(
    list: List<InventSubjectDocDetail>,
    scanInfo: InventSubjectScanInfo
) {
    // WITH_QUESTION sends an event carrying the list and the scan info. NOT_ALLOW sends a
    // forbidding event with no data. Any other type sends nothing.
    when (settingsManager.inventSubject.changeOwnerType) {
        // При необходимости выбрасываем вопрос
        InventSubjectChangeOwnerType.WITH_QUESTION ->
            sendEvent(InventSubjectDocViewModel.Event.ObjectDataWillChange.ListOwner(
                list = list,
                scanInfo = scanInfo
            ))
        // Если нельзя изменить данные, то шлем ивент о запрете на эту операцию
        InventSubjectChangeOwnerType.NOT_ALLOW -> sendEvent(
            InventSubjectDocViewModel.Event.ObjectDataChangeForbidden.ListOwner
        )
        else -> {}
    }
}
