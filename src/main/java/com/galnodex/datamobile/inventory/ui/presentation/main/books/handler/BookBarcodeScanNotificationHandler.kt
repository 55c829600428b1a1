package com.galnodex.datamobile.inventory.ui.presentation.main.books.handler

import androidx.annotation.StringRes
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams

/**
 * What the owner, place and warehouse books show while a scanned barcode is looked up: progress,
 * then a warning when nothing is found, or the error.
 */
open class BookBarcodeScanNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) {
    protected fun showSearchProgress() = notificationBus.showProgress(
        ProgressParams(message = resourcesProvider.getString(R.string.state_books_search_by_barcode))
    )

    protected fun hideProgress() = notificationBus.hideProgress()

    protected fun showNotFound(@StringRes message: Int) {
        notificationBus.hideProgress()
        notificationBus.showSnackbar(SnackbarParams.byWarning(resourcesProvider.getString(message)))
    }

    protected fun showFailure(failure: Failure) {
        notificationBus.hideProgress()
        notificationBus.showError(failure)
    }
}
