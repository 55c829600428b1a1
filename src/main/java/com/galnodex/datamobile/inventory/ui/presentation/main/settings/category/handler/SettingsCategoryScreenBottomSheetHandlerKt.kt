/*
 * Builds the category screen's bottom sheet handler once per composition. remember has no keys, so
 * the state, resources, sheet state, scope and component of the first call stay in use.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenState
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberSettingsCategoryScreenBottomSheetHandler(
    state: SettingsCategoryScreenState,
    resources: ResourcesProvider,
    component: SettingsCategoryScreenComponent,
    sheetState: AppBottomSheetState,
    scope: CoroutineScope,
): SettingsCategoryScreenBottomSheetHandler = remember {
    // The constructor takes the component last, after the scope.
    SettingsCategoryScreenBottomSheetHandler(state, resources, sheetState, scope, component)
}

