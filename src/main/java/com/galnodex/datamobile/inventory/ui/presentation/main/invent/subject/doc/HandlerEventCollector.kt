/*
 * Maps each InventSubjectDocHandler event to the matching InventSubjectDocScreenAction and hands
 * it to the action handler. The collector keeps no state of its own, so it only forwards what it
 * receives.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.InventSubjectDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.InventSubjectDocActionHandler

import kotlinx.coroutines.flow.FlowCollector

/**
 * Коллектор событий от [InventSubjectDocHandler].
 *
 * @property actionHandler Обработчик действий.
 */
internal class HandlerEventCollector(
    private val actionHandler: InventSubjectDocActionHandler
) : FlowCollector<InventSubjectDocHandler.Event> {

    override suspend fun emit(value: InventSubjectDocHandler.Event) {
        when (value) {
            is InventSubjectDocHandler.Event.VerifyAndInsertLog -> {
                // A single detail and its scan info become one VerifyAndInsertLog action.
                actionHandler.handle(
                    InventSubjectDocScreenAction.VerifyAndInsertLog(
                        value.docDetail, value.scanInfo
                    )
                )
            }

            is InventSubjectDocHandler.Event.VerifyAndInsertLogList -> {
                // The whole list goes out as one action together with its scan info, not as one
                // action per item.
                actionHandler.handle(
                    InventSubjectDocScreenAction.VerifyAndInsertLogList(
                        value.docDetailList, value.scanInfo
                    )
                )
            }
        }
    }
}
