@file:JvmName("InventSubjectDocScreenBottomSheetHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState

import kotlinx.coroutines.CoroutineScope

/**
 * **rememberInventSubjectDocScreenBottomSheetHandler** - Сборка обработчика нижних шторок для
 * экрана документа инвентаризации по предметам.
 *
 * ### Описание:
 * Обеспечивает обработку нижних шторок экрана документа инвентаризации по предметам.
 */
@Composable
fun rememberInventSubjectDocScreenBottomSheetHandler(
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
) = remember {
    // remember has no keys, so the handler is built once while this call stays in the composition.
    // Later values of resourcesProvider, bottomSheetState or coroutineScope are ignored.
    InventSubjectDocScreenBottomSheetHandler(
        resourcesProvider = resourcesProvider,
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope,
    )
}
