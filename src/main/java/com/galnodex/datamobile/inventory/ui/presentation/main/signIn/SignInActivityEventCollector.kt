/*
 * Collects activity-wide events for the sign-in screen and passes only barcode scans to
 * onBarcodeScanned, together with the view model, screen state and bottom sheet state it was built
 * with; any other ActivityEvent falls into else and is dropped.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.ui.base.view.ContentBottomSheetState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Обработчик событий активити.
 */
internal class SignInActivityEventCollector(
    private val viewModel: SignInViewModel,
    private val screenState: SignInScreenState,
    private val bottomSheetState: ContentBottomSheetState
) : FlowCollector<ActivityEvent> {

    /**
     * The flow waits for this call to return, so one scan's handling finishes before the next
     * event is delivered.
     */
    override suspend fun emit(value: ActivityEvent) {
        when (value) {
            is ActivityEvent.BarcodeScanned -> onBarcodeScanned(
                barcodeData = value.barcodeArgs,
                viewModel = viewModel,
                screenState = screenState,
                bottomSheetState = bottomSheetState
            )
            else -> Unit
        }
    }
}
