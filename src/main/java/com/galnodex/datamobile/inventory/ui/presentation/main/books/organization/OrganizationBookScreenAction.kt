/*
 * Actions of the organizations book screen: a changed search text, and an organization picked to
 * be returned.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.organization

import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class OrganizationBookScreenAction : ScreenAction {
    /**
     * A null value means no search text.
     */
    data class SetSearchText(val value: String?) : OrganizationBookScreenAction()
    data class SelectOrganizationOnNavigateBack(val organization: Organization) : OrganizationBookScreenAction()
}
