package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.LocalResources

/**
 * remember has no keys, so the state is created once per composition. Later changes to state or
 * provider passed here are ignored.
 */
@Composable
fun rememberLoadDataScreenState(
    state: LoadDataScreenState.ContentState = LoadDataScreenState.ContentState.USUAL,
    provider: ResourcesProvider = LocalResources.current,
): LoadDataScreenState {
    return remember {
        LoadDataScreenStateImpl(
            initialContentState = state,
            resourcesProvider = provider,
        )
    }
}
