/*
 * Reacts to the result of the organization picker for document creation. If the result is null and
 * the screen state holds no organization from earlier, it sends the user back and shows a warning
 * snackbar. A non-null result, or a null one when an organization is already selected, changes
 * nothing here.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector для обработки результата экрана выбора организации.
 * Если пользователь вернулся без результата и организация не была выбрана ранее,
 * выполняется возврат назад с предупреждением.
 */
internal class ChooseOrganizationCollector(
    private val screenState: CreateInventSubjectDocScreenState,
    private val navigator: Navigator,
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider
) : FlowCollector<NavigatorResult.ChooseOrganization?> {

    override suspend fun emit(result: NavigatorResult.ChooseOrganization?) {
        // Both conditions must hold: if an organization was chosen earlier, cancelling the picker
        // leaves this screen as it is.
        if (result == null && screenState.selectedOrganization == null) {
            // The screen is left first, and the warning is then posted through the shared
            // notification bus instead of being drawn by this screen.
            navigator.navigateUp()
            notificationBus.showSnackbar(
                SnackbarParams.byWarning(
                    resourcesProvider.getString(R.string.error_invent_subject_doc_need_organization_message)
                )
            )
            return
        }
    }
}
