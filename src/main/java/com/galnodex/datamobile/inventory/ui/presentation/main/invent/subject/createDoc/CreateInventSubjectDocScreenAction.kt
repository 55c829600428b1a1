/*
 * Defines the closed set of actions a screen can emit. Parameterless events are singleton objects,
 * and the rest are data classes carrying an organization, an owner and place, or a document id.
 * Because the class is sealed, a `when` over these actions can be exhaustive without an else
 * branch.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc

import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class CreateInventSubjectDocScreenAction : ScreenAction {

    data object ShowInputComment : CreateInventSubjectDocScreenAction()

    data object NavigateSelectOrganization : CreateInventSubjectDocScreenAction()

    /** An organization came back from the selection screen. */
    data class SelectOrganization(val organization: Organization) : CreateInventSubjectDocScreenAction()

    data object NavigateSelectOwner : CreateInventSubjectDocScreenAction()

    data object NavigateSelectPlace : CreateInventSubjectDocScreenAction()

    /**
     * Owner and place may each be null, but an organization is always required.
     */
    data class CheckOwnerAndPlaceBelongsToOrganization(
        val owner: Owner?,
        val place: Place?,
        val organization: Organization
    ) : CreateInventSubjectDocScreenAction()

    data object CreateDoc : CreateInventSubjectDocScreenAction()

    data class Commit(val docId: String) : CreateInventSubjectDocScreenAction()
}
