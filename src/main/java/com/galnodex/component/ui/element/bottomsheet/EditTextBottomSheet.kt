package com.galnodex.component.ui.element.bottomsheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.utils.Validator

/**
 * The data state after checking [text] with [validators]: ERROR with the message of the first
 * check that fails, SUCCESS when all pass.
 */
fun validateBottomSheetText(text: String, validators: List<Validator<String>>): BottomSheetData {
    for (validator in validators) {
        val result = validator.validate(text)
        if (!result.isValid) return BottomSheetData(BottomSheetDataState.ERROR, result.message)
    }
    return BottomSheetData(BottomSheetDataState.SUCCESS)
}

/**
 * A sheet with [title] and one text field bound to [textState]. Each edit is checked with
 * [validators] into [state]; the keyboard's Done commits the text through [onCommit] when it is
 * valid. [buttons] draws the sheet's buttons under the field.
 */
@Composable
fun EditTextBottomSheet(
    title: String,
    textState: MutableState<String?>,
    state: MutableState<BottomSheetData>,
    onCommit: (String) -> Unit,
    validators: List<Validator<String>> = emptyList(),
    placeholder: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    buttons: @Composable () -> Unit = {},
) {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
    LaunchedEffect(textState.value) {
        // Nothing typed yet shows no error.
        textState.value?.let { state.value = validateBottomSheetText(it, validators) }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        BottomSheetTitle(title, Modifier.padding(AppTheme.paddings.bottomSheetCard.values()))
        Column(modifier = Modifier.padding(horizontal = AppTheme.paddings.bottomSheetCard.start)) {
            OutlinedTextField(
                value = textState.value.orEmpty(),
                onValueChange = { textState.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                placeholder = placeholder?.let { { Text(it) } },
                isError = state.value.state == BottomSheetDataState.ERROR,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    val text = textState.value.orEmpty()
                    val checked = validateBottomSheetText(text, validators)
                    state.value = checked
                    if (checked.state == BottomSheetDataState.SUCCESS) onCommit(text)
                }),
            )
            AnimatedVisibility(
                visible = state.value.state == BottomSheetDataState.ERROR,
                content = editTextBottomSheetErrorContent(state),
            )
        }
        buttons()
    }
}
