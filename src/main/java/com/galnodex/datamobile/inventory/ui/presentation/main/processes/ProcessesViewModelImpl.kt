package com.galnodex.datamobile.inventory.ui.presentation.main.processes

import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.domain.enums.AppMenuItem

/**
 * Default implementation of [ProcessesViewModel].
 *
 * Builds the process menu based on license state and demo mode,
 * sorts items by priority, and emits them to the UI via [Event.ItemsLoaded].
 *
 * @property licenseProvider Source of license state and demo-mode flag.
 */
class ProcessesViewModelImpl(
    private val licenseProvider: LicenseProvider
) : ProcessesViewModel() {

    override fun init() {
       loadItems()
    }

    /**
     * Builds the list of available process items and emits it.
     *
     * Current rule:
     * - If license is available **or** demo mode is on -> include
     *   [AppMenuItem.INVENT_SUBJECT] and [AppMenuItem.INVENT_ARTICLE].
     * Items are then sorted by [AppMenuItem.priority].
     */
    private fun loadItems() {
        launchOnMain {
            // License checks run inside withIo, and the result is sent from the launchOnMain
            // block.
            val list = withIo {
                // Sorted by priority, so menu order does not depend on the order items are added.
                buildList {
                    // Either flag enables both items; with neither, an empty list is still sent.
                    if (licenseProvider.isAvailable || licenseProvider.isDemoMode) {
                        add(AppMenuItem.INVENT_SUBJECT)
                        add(AppMenuItem.INVENT_ARTICLE)
                    }
                    // else -> empty
                }.sortedBy { it.priority }
            }
            sendEvent(Event.ItemsLoaded(items = list))
        }
    }
}
