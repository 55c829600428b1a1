package com.galnodex.datamobile.inventory.ui.presentation.main.books.organization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/** In select mode a tapped organization is returned to the screen that asked for it. */
class OrganizationBookScreenState(val isSelectMode: Boolean) : BaseScreenState()

@Composable
fun rememberOrganizationBookScreenState(isSelectMode: Boolean): OrganizationBookScreenState =
    remember { OrganizationBookScreenState(isSelectMode) }
