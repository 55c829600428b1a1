@file:JvmName("InventSubjectDocViewModelEventHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.core.bus.InventSubjectDocEventBus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenState

/**
 * Функция для создания экземпляра [InventSubjectDocViewModelEventHandler] с использованием Jetpack Compose [remember].
 *
 * @param screenState Состояние экрана.
 * @param docEventBus Шина событий документа.
 * @return Экземпляр [InventSubjectDocViewModelEventHandler].
 */
@Composable
fun rememberInventSubjectDocViewModelEventHandler(
    screenState: InventSubjectDocScreenState,
    docEventBus: InventSubjectDocEventBus
) = remember {
    // remember has no keys, so the handler is built once while this call stays in the composition.
    // A new screenState or docEventBus passed later does not reach it.
    InventSubjectDocViewModelEventHandler(
        screenState = screenState,
        docEventBus = docEventBus
    )
}
