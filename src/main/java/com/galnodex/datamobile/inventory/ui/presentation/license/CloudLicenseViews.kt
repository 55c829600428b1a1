/*
 * Shows two cloud-licence bottom sheets on the shared AppBottomSheetState. The PIN sheet uses
 * custom content plus its own button row, and the registration sheet uses the stock edit-text
 * content. Both hide the sheet in a coroutine on the given scope and only then pass the input on,
 * so callers always see a closed sheet. In the PIN sheet, three states are created per call: the
 * PIN, the sheet data and the button's enabled flag. They are handed to PinBottomSheetContent, and
 * the button row reads them.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.SheetButtons
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The cloud sign-in sheet: a PIN code typed (or read by the camera when [isShowSoftScan]); the
 * positive button is enabled while the PIN is valid. [onCommit] gets the PIN after the sheet has
 * closed; [onDismiss] runs when the sheet is closed without one.
 */
suspend fun showInputPinBottomSheet(
    bottomSheetState: AppBottomSheetState,
    resourcesProvider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    isShowSoftScan: Boolean,
    onCommit: (String) -> Unit,
    onScanClick: () -> Unit,
    onDismiss: () -> Unit = {},
) {
    // Null means nothing entered yet, so the positive button's click does nothing until a value is
    // set.
    val pinState: MutableState<String?> = mutableStateOf(null)
    val dataState = mutableStateOf(BottomSheetData())
    // Starts false, so the sign-in button is disabled until the PIN is found valid.
    val positiveEnabledState = mutableStateOf(false)
    // Hide is awaited before onCommit, so the PIN reaches the caller only after the sheet is
    // closed; the launched Job is returned instead of Unit.
    val commit: (String) -> kotlinx.coroutines.Job = { pin ->
        coroutineScope.launch {
            bottomSheetState.hide()
            onCommit(pin)
        }
    }
    // Built once per call, outside composition; the Custom lambda captures the same state objects,
    // so they keep their values across recompositions without remember.
    val content = PinBottomSheetContent(
        pinState = pinState,
        dataState = dataState,
        positiveEnabledState = positiveEnabledState,
        resourcesProvider = resourcesProvider,
        isShowSoftScan = isShowSoftScan,
        onCommit = commit,
        coroutineScope = coroutineScope,
        bottomSheetState = bottomSheetState,
        onScanClick = onScanClick,
    )
    bottomSheetState.show(
        AppBottomSheetState.Content.Custom {
            Column {
                // Only the content gets the card padding; the button row below sits outside it.
                Column(modifier = Modifier.padding(AppTheme.paddings.bottomSheetCard.values())) {
                    content()
                }
                // positiveEnabledState.value is read during composition, so the button's enabled
                // look follows every change of that state.
                SheetButtons(
                    positiveBottomSheetButtonData(
                        resourcesProvider.getString(R.string.action_cloud_sign_in),
                        isEnabled = positiveEnabledState.value
                    ),
                    { pinState.value?.let { commit(it) } },
                    negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_cancel)),
                    {
                        // Within this function, onDismiss is called only from this cancel button,
                        // after the sheet has hidden.
                        coroutineScope.launch {
                            bottomSheetState.hide()
                            onDismiss()
                        }
                    },
                )
            }
        }
    )
}

/**
 * The cloud registration sheet: an e-mail address, to which the cloud sends the account.
 */
suspend fun showCloudRegistrationBottomSheet(
    bottomSheetState: AppBottomSheetState,
    resourcesProvider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    onCommit: (String) -> Unit,
) {
    // Each call gets fresh states, so the field always opens empty.
    bottomSheetState.show(
        AppBottomSheetState.Content.EditText(
            bottomSheetData = mutableStateOf(BottomSheetData()),
            value = mutableStateOf(null),
            title = resourcesProvider.getString(R.string.title_cloud_registration),
            placeholder = resourcesProvider.getString(R.string.placeholder_cloud_email),
            keyboardType = KeyboardType.Email,
            positiveButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_cloud_register)),
            negativeButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_cancel)),
            onSubmit = { email ->
                if (email.isNotBlank()) {
                    // Blank input such as "   " leaves the sheet open and calls nothing.
                    coroutineScope.launch {
                        bottomSheetState.hide()
                        onCommit(email.trim())
                    }
                }
            },
            onNegativeClick = { coroutineScope.launch { bottomSheetState.hide() } },
        )
    )
}
