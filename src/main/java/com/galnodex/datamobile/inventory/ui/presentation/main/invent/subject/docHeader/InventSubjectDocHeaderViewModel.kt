/*
 * Declares the two operations the header needs and the events their results come back as: a full
 * data load, a changed comment or a failure. Implementations do the work and report through the
 * AppViewModel event type.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/** The header of an open subject document: organization, owner, place and the comment. */
abstract class InventSubjectDocHeaderViewModel : AppViewModel<InventSubjectDocHeaderViewModel.Event>() {

    abstract fun loadData()

    /**
     * Takes a non-null comment, while CommentUpdated and the header state allow null.
     */
    abstract fun updateDocComment(comment: String)

    sealed class Event : VMEvent {
        // Fields match the header state's setData one to one, with the document always present.
        data class DataLoaded(
            val doc: InventSubjectDoc,
            val organization: Organization?,
            val owner: Owner?,
            val place: Place?,
            val comment: String?,
        ) : Event()

        data class CommentUpdated(val comment: String?) : Event()
        data class Failed(val failure: Failure) : Event()
    }
}
