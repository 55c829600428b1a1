package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.utils.Validator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Puts the cursor into the PIN field when the sheet opens. */
internal class FocusPinOnStart(private val focusRequester: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { focusRequester.requestFocus() }
    }
}

/**
 * Checks the typed PIN with each validator in turn; the first failure is the error shown. Nothing
 * typed yet shows no error.
 */
internal class ValidatePin(
    private val pinState: MutableState<String?>,
    private val validators: List<Validator<String?>>,
    private val dataState: MutableState<BottomSheetData>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pin = pinState.value ?: return
        val failed = validators.map { it.validate(pin) }.firstOrNull { !it.isValid }
        dataState.value = if (failed == null) BottomSheetData(BottomSheetDataState.SUCCESS)
        else BottomSheetData(BottomSheetDataState.ERROR, failed.message)
    }
}

/** The positive button is enabled only while the PIN is valid and typed. */
internal class UpdatePositiveEnabled(
    private val positiveEnabledState: MutableState<Boolean>,
    private val dataState: MutableState<BottomSheetData>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        positiveEnabledState.value = dataState.value.state == BottomSheetDataState.SUCCESS
    }
}

/** Camera icon: the sheet closes, then the camera scanner reads the PIN. */
internal class ScanPhotoClick(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: AppBottomSheetState,
    private val onScanClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            bottomSheetState.hide()
            onScanClick()
        }
    }
}

internal class ClearPin(private val pinState: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        pinState.value = ""
    }
}

internal class PinChanged(private val pinState: MutableState<String?>) : (String) -> Unit {
    override fun invoke(value: String) {
        pinState.value = value
    }
}

/** "Done" on the keyboard commits a typed, valid PIN. */
internal class PinImeDone(
    private val dataState: MutableState<BottomSheetData>,
    private val onCommit: (String) -> Job,
    private val pinState: MutableState<String?>,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        val pin = pinState.value
        if (!pin.isNullOrEmpty() && dataState.value.state == BottomSheetDataState.SUCCESS) onCommit(pin)
    }
}
