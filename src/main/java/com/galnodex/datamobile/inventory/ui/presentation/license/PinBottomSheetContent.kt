/*
 * Renders the PIN entry body of a license bottom sheet and keeps its state in MutableStates the
 * caller owns. Three launched effects run off that state: one focuses the field once on entry, one
 * reruns ValidatePin with the PIN, the validators and the sheet data whenever the PIN text
 * changes, and one reruns UpdatePositiveEnabled whenever the sheet data changes. Any sheet data
 * state other than SUCCESS greys the field and its clear button and shows the error content below
 * it. The field's icon and its change, clear, scan and Done handlers are small callable objects
 * built from the same shared states.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.ErrorContent
import com.galnodex.component.ui.element.placeholder.PlaceholderWithTitleSubtitle
import com.galnodex.component.ui.element.textfield.AppTextField
import com.galnodex.component.ui.element.textfield.textFieldIcon
import com.galnodex.component.utils.Validator
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.validator.EmptyStringValidator
import com.galnodex.datamobile.inventory.data.validator.LicensePinValueMaskValidator
import com.galnodex.datamobile.inventory.theme.textFieldOutlinedClearButtonBackground
import com.galnodex.datamobile.inventory.theme.textFieldOutlinedClearButtonContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Body of the PIN bottom sheet as a composable. It reads and writes the shared
 * MutableStates, so the caller sees the typed PIN, the validation result and the positive button
 * state.
 */
internal class PinBottomSheetContent(
    private val pinState: MutableState<String?>,
    private val dataState: MutableState<BottomSheetData>,
    private val positiveEnabledState: MutableState<Boolean>,
    private val resourcesProvider: ResourcesProvider,
    private val isShowSoftScan: Boolean,
    private val onCommit: (String) -> Job,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: AppBottomSheetState,
    private val onScanClick: () -> Unit
) {
    /**
     * As an operator invoke, an instance is called like a composable function, and each call
     * re-reads the shared states.
     */
    @Composable
    operator fun invoke() {
        run {
            // The FocusRequester is created once and survives recomposition. That lets the start
            // effect and the text field share it.
            val focusRequester = remember { FocusRequester() }
            val validatorsResourcesProvider = resourcesProvider
            // Built once with messages looked up at first composition, so the list and its texts
            // stay the same across recompositions; the empty check comes before the mask check.
            val validators = remember {
                listOf(
                    EmptyStringValidator(
                        validatorsResourcesProvider.getString(R.string.error_pin_cant_be_empty)
                    ),
                    LicensePinValueMaskValidator(
                        validatorsResourcesProvider.getString(R.string.error_value_not_match_the_mask)
                    )
                )
            }
            val focusPinOnStart = remember { FocusPinOnStart(focusRequester) }
            // Two-argument form: Unit is the only key and focusPinOnStart is the body, so it runs
            // once on entering composition. Effects launch after the composition is applied, by
            // which time the text field's modifier has attached the requester.
            LaunchedEffect(
                Unit,
                focusPinOnStart,
            )
            // Keyed on the PIN text: each change cancels the running validation and starts the
            // ValidatePin built in that composition; instances built when the key did not change
            // are dropped unused. Typing "1" then "12" restarts it twice.
            LaunchedEffect(
                pinState.value,
                ValidatePin(
                    pinState,
                    validators as List<Validator<String?>>,
                    dataState
                ),
            )

            // Keyed on the sheet data value, so the positive button flag is recomputed after each
            // new data value; the body is remembered against the two state objects.
            LaunchedEffect(
                dataState.value,
                remember(positiveEnabledState, dataState) {
                    UpdatePositiveEnabled(
                        positiveEnabledState,
                        dataState
                    )
                },
            )

            // Any state except SUCCESS counts as an error: it disables the field style and the
            // clear button colours and shows ErrorContent at the end of the column.
            val isVisibleError = dataState.value.state != BottomSheetDataState.SUCCESS
            val column = Arrangement.spacedBy(AppTheme.sizes.verticalContentSpacer)

            // Plain aliases of the properties for the Column lambda; they point at the same state
            // objects, so reads and writes still reach the caller.
            val columnResourcesProvider = resourcesProvider
            val columnPinState = pinState
            val columnIsShowSoftScan = isShowSoftScan
            val columnDataState = dataState
            val columnOnCommit = onCommit
            val columnCoroutineScope = coroutineScope
            val columnBottomSheetState = bottomSheetState
            val columnOnScanClick = onScanClick

            Column(
                Modifier,
                column,
                Alignment.Start,
            ) {

                PlaceholderWithTitleSubtitle(
                    Modifier,
                    R.drawable.placeholder_pin_code,
                    columnResourcesProvider.getString(R.string.dialog_license_pin_title),
                    columnResourcesProvider.getString(R.string.dialog_license_pin_message),
                )

                run {
                    val value = columnPinState.value

                    val hint = columnResourcesProvider.getString(R.string.placeholder_cloud_enter_pin)

                    // Focus and error flags are fixed false here; the error state reaches the
                    // field only through the disabled flag.
                    val styleOutlined = AppTheme.style.textField.defaultTextFieldStyle(
                        hasFocus = false,
                        hasError = false,
                        disabled = isVisibleError,
                    )

                    // A null or empty PIN gets the scan icon, or no icon when soft scan is off;
                    // any typed text swaps in the clear icon. Example: "" with isShowSoftScan
                    // false gives null, so no leading icon; "12" gives the clear icon.
                    val sideContentTextFieldValue = if (columnPinState.value.isNullOrEmpty()) {
                        run {
                            if (columnIsShowSoftScan) {
                                textFieldIcon(
                                    drawableResId = R.drawable.icon_photo,
                                    contentColor = AppTheme.colors.element.primaryVariant,
                                    backgroundColor = AppTheme.colors.material.secondary,
                                    onClickTextFieldIcon = ScanPhotoClick(
                                        columnCoroutineScope,
                                        columnBottomSheetState,
                                        columnOnScanClick
                                    )
                                )
                            } else {
                                null
                            }
                        }
                    } else {
                        run {
                            // The clear handler is remembered per pin state object, and its
                            // colours follow the same disabled flag as the field.
                            textFieldIcon(
                                drawableResId = R.drawable.icon_clear_textfield,
                                contentColor = AppTheme.colors.textFieldOutlinedClearButtonContent(
                                    disabled = isVisibleError,
                                ),
                                backgroundColor = AppTheme.colors.textFieldOutlinedClearButtonBackground(
                                    disabled = isVisibleError,
                                ),
                                onClickTextFieldIcon = remember(columnPinState) { ClearPin(columnPinState) }
                            )
                        }
                    }

                    // Numeric keyboard with a Done action, which is what fires the onDone handler
                    // below.
                    val keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done,
                        keyboardType = KeyboardType.Number
                    )

                    // PinImeDone gets the sheet data, the commit callback and the pin state, and
                    // is remembered against those three so one handler survives recomposition.
                    val keyboardActions = KeyboardActions(onDone = remember(columnDataState, columnOnCommit, columnPinState) {
                        PinImeDone(
                            columnDataState,
                            columnOnCommit,
                            columnPinState
                        )
                    })

                    val onValueChanged = remember(columnPinState) { PinChanged(columnPinState) }

                    // A null PIN shows as an empty field, and focusRequester ties this field to
                    // the start focus effect.
                    AppTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        style = styleOutlined,
                        valueTextField = value ?: "",
                        leadingIcon = sideContentTextFieldValue,
                        keyboardOptions = keyboardOptions,
                        onChangeTextField = onValueChanged,
                        hint = hint,
                        keyboardActions = keyboardActions,
                        singleLine = true,
                        maxLines = 1
                    )
                }

                // Shown only for a non-SUCCESS state; the 8dp top padding adds to the column's
                // spacing.
                if (isVisibleError)
                    ErrorContent(
                        modifier = Modifier.padding(top = 8.dp),
                        columnDataState,
                    )
            }
        }
    }
}
