/*
 * Wraps a String callback as a no-argument action that passes this detail's subjectId, or an empty
 * string when it is null.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail

internal class CreatePhotoAction(
    private val onCreatePhoto: (String) -> Unit,
    private val docDetails: InventSubjectDocDetail
) : () -> Unit {
    override fun invoke() = onCreatePhoto.invoke(docDetails.subjectId.orEmpty())
}
