/*
 * Turns creation progress, failures and organization mismatches into calls on the NotificationBus,
 * using texts from the resources. Progress is shown on InProcess and hidden again by either
 * hideProgress or showCreateFailed.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.functional.Failure

/** Tells the user how the document creation goes and which selection does not fit. */
class CreateInventSubjectDocScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resources: ResourcesProvider,
) {
    fun showCreateInProcess() = notificationBus.showProgress(
        ProgressParams(message = resources.getString(R.string.state_invent_subject_doc_create))
    )

    fun hideProgress() = notificationBus.hideProgress()

    fun showCreateFailed(failure: Failure) {
        // Failed is the last creation event and no Finished follows it, so the progress must be
        // hidden here before the error shows.
        notificationBus.hideProgress()
        notificationBus.showError(failure)
    }

    /**
     * The two flags pick one of three warnings.
     */
    fun showNotInOrganization(isOwner: Boolean, isPlace: Boolean) = notificationBus.showWarning(
        resources.getString(
            when {
                // If both flags are false, the place warning is chosen. The event handler always
                // passes at least one true.
                isOwner && isPlace -> R.string.warning_invent_subject_doc_owner_and_place_not_in_organization
                isOwner -> R.string.warning_invent_subject_doc_owner_not_in_organization
                else -> R.string.warning_invent_subject_doc_place_not_in_organization
            }
        )
    )
}

@Composable
fun rememberCreateInventSubjectDocScreenNotificationHandler(
    notificationBus: NotificationBus,
    resources: ResourcesProvider,
): CreateInventSubjectDocScreenNotificationHandler = remember {
    CreateInventSubjectDocScreenNotificationHandler(notificationBus, resources)
}
