/*
 * Screen events of the organizations book; the only notification carries a Failure.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.organization

import com.galnodex.datamobile.inventory.core.functional.Failure

sealed class OrganizationBookScreenEvent {
    sealed class Notification {
        data class Failed(val failure: Failure) : Notification()
    }
}
