/*
 * Routes a scanned list of doc details by the configured change-place policy. NOT_ALLOW sends a
 * forbidden event. ALLOW goes straight on to the task check. WITH_QUESTION only sends an event
 * that carries the list and scan info, leaving the decision to whoever handles that event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangePlaceType
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocViewModel.Event.ObjectDataChangeForbidden
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocViewModel.Event.ObjectDataWillChange

internal suspend fun InventSubjectDocViewModelImpl.checkSubjectListPlaceAndContinueBody(
        isChangePlaceForbidden: Boolean,
        list: List<InventSubjectDocDetail>,
        scanInfo: InventSubjectScanInfo,
) {
    when (settingsManager.inventSubject.changePlaceType) {
        InventSubjectChangePlaceType.NOT_ALLOW -> {
            sendEvent(ObjectDataChangeForbidden.ListPlace)
        }

        InventSubjectChangePlaceType.ALLOW -> {
            if (isChangePlaceForbidden) {
                // When the flag is set, every item is marked to use its subject place before the
                // task check. Without the flag, the items pass on unchanged.
                list.forEach { it.isUseSubjectPlace = true }
            }
            checkSubjectListTaskAndContinue(list, scanInfo)
        }

        InventSubjectChangePlaceType.WITH_QUESTION -> {
            if (isChangePlaceForbidden) {
                // The forbidden flag only picks which event variant is sent. Nothing continues
                // from this branch, so what happens next depends on the event's handler.
                ObjectDataWillChange.ListPlaceWithForbidden(list, scanInfo)
                    .also { sendEvent(it) }
            } else {
                ObjectDataWillChange.ListPlace(list, scanInfo)
                    .also { sendEvent(it) }
            }
        }
    }
}
