/*
 * Turns the screen state held by this object into a request to show the subject's operation
 * images, exposed as a () -> Unit callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler.InventSubjectLogConfirmActionHandler

class ShowSubjectImagesAction(
    private val screenState: InventSubjectLogConfirmScreenState,
    private val actionHandler: InventSubjectLogConfirmActionHandler,
) : () -> Unit {
    override fun invoke() {
        // Nothing is sent unless both the subject id and operationImages are non-null; an empty
        // image list is still sent. The request is always tagged with the InventSubjectLog
        // operation-item source.
        screenState.docDetail?.subject?.id?.let { subjectId ->
            screenState.operationImages?.let { operationImages ->
                actionHandler.handle(
                    InventSubjectLogConfirmScreenAction.RequestShowSubjectImages(
                        images = operationImages,
                        itemId = subjectId,
                        imageSource = ExchangeItemSource.OperationItem.InventSubjectLog
                    )
                )
            }
        }
    }
}
