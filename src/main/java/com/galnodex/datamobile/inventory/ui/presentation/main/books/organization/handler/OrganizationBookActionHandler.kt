/*
 * Applies the organizations book's actions. A search text is passed to the view model's
 * onSearchText, which refreshes the paged list only when the text changes. A selected organization
 * ends the screen through navigateUp, with a ChooseOrganization result that carries it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookViewModel

/** Search goes to the view model; a selected organization goes back as ChooseOrganization. */
class OrganizationBookActionHandler(
    private val model: OrganizationBookViewModel,
    private val navigator: Navigator,
) : ScreenActionHandler<OrganizationBookScreenAction> {

    /**
     * A search action does not navigate; the new list reaches the screen through the view model's
     * paged flow.
     */
    override fun handle(action: OrganizationBookScreenAction) {
        when (action) {
            is OrganizationBookScreenAction.SetSearchText -> model.onSearchText(action.value)
            is OrganizationBookScreenAction.SelectOrganizationOnNavigateBack ->
                navigator.navigateUp(NavigatorResult.ChooseOrganization(action.organization))
        }
    }
}

/**
 * remember has no keys, so this handler keeps the model and navigator from the first composition.
 */
@Composable
fun rememberOrganizationBookActionHandler(model: OrganizationBookViewModel, navigator: Navigator): OrganizationBookActionHandler =
    remember { OrganizationBookActionHandler(model, navigator) }
