package com.galnodex.datamobile.inventory.ui.presentation.license

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.colors.ComponentColors
import com.galnodex.component.theme.style.textfield.TextFieldStyles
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
 * Body of the PIN bottom sheet as a (Composer, Int) function. It reads and writes the shared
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
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the bits of changed masked by 11 equal 2 and the composer
        // allows skipping. Otherwise everything below recomposes.
        if ((changed and 11) != 2 || !composer.skipping) {
            // Trace start and end are emitted only while a trace is recording, and the two must
            // stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -2049159069,
                    changed,
                    -1,
                    "com.galnodex.datamobile.inventory.ui.presentation.license.showInputPinBottomSheet.<anonymous>.<anonymous> (CloudLicenseViews.kt:471)"
                )
            }
            // Each remembered value sits in its own replaceable group. Group keys and their order
            // must stay the same across recompositions, or a slot returns another slot's value and
            // the cast fails.
            composer.startReplaceableGroup(590983833)
            // Composer.Empty marks an unwritten slot, so the FocusRequester is created once and
            // survives recomposition. That lets the start effect and the text field share it.
            val focusRequester =
                (composer.rememberedValue().takeUnless { it === Composer.Empty } ?: FocusRequester()
                    .also {
                        composer.updateRememberedValue(
                            it
                        )
                    }) as FocusRequester
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(590983897)
            val validatorsResourcesProvider = resourcesProvider
            // Built once, with the error strings read at first composition. There is no change
            // key, so later string changes never rebuild the list. The empty check is listed
            // before the mask check.
            val validators =
                composer.rememberedValue().takeUnless { it === Composer.Empty } ?: listOf(
                    EmptyStringValidator(
                        validatorsResourcesProvider.getString(R.string.error_pin_cant_be_empty)
                    ),
                    LicensePinValueMaskValidator(
                        validatorsResourcesProvider.getString(R.string.error_value_not_match_the_mask)
                    )
                )
                    .also {
                        composer.updateRememberedValue(
                            it
                        )
                    }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(590984246)
            val focusPinOnStart =
                composer.rememberedValue().takeUnless { it === Composer.Empty } ?: FocusPinOnStart(focusRequester)
                    .also(composer::updateRememberedValue)
            composer.endReplaceableGroup()
            // Keyed on Unit, so it runs once when the sheet enters composition and not on every
            // recomposition.
            LaunchedEffect(
                Unit,
                focusPinOnStart as suspend CoroutineScope.() -> Unit,
                composer,
                70
            )
            // Keyed on the PIN text. Each edit cancels the running validation and starts a new one
            // that writes into dataState.
            LaunchedEffect(
                pinState.value,
                ValidatePin(
                    pinState,
                    validators as List<Validator>,
                    dataState
                ),
                composer,
                64
            )

            // Keyed on dataState.value, so the positive button's enabled flag is recomputed after
            // every validation result.
            LaunchedEffect(
                dataState.value,
                run {
                    composer.startReplaceableGroup(590984543)

                    // Uses non-short-circuit or because each changed() call consumes a slot.
                    // Skipping one would shift every later slot.
                    val isChanged = composer.changed(positiveEnabledState) or
                            composer.changed(dataState)

                    (composer.rememberedValue().takeUnless { isChanged || it === Composer.Empty } ?: UpdatePositiveEnabled(
                        positiveEnabledState,
                        dataState
                    ).also(composer::updateRememberedValue)) as suspend CoroutineScope.() -> Unit
                }.also {
                    composer.endReplaceableGroup()
                },
                composer,
                64 or BottomSheetData.`$stable`
            )

            // Any state other than SUCCESS counts as an error. It draws the field as disabled,
            // tints the clear button and shows ErrorContent.
            val isVisibleError = dataState.value.state != BottomSheetDataState.SUCCESS
            val column = Arrangement.spacedBy(AppTheme.sizes.verticalContentSpacer)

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
                composer,
                0
            ) {

                PlaceholderWithTitleSubtitle(
                    null,
                    R.drawable.placeholder_pin_code,
                    columnResourcesProvider.getString(R.string.dialog_license_pin_title),
                    columnResourcesProvider.getString(R.string.dialog_license_pin_message),
                    composer,
                    48,
                    1
                )

                run {
                    val value = columnPinState.value

                    val hint = columnResourcesProvider.getString(R.string.placeholder_cloud_enter_pin)

                    val styleOutlined = AppTheme.style.textField.defaultTextFieldStyle(
                        hasFocus = false,
                        hasError = false,
                        disabled = isVisibleError,
                        composer,
                        TextFieldStyles.`$stable` shl 9,
                        3
                    )

                    // A null or empty PIN shows the scan icon, and only when soft scan is enabled.
                    // Otherwise the clear button is shown. Each branch has its own group key, so
                    // switching branches never reuses the other branch's slots.
                    val sideContentTextFieldValue = if (columnPinState.value.isNullOrEmpty()) {
                        run {
                            composer.startReplaceableGroup(1637250919)
                            if (columnIsShowSoftScan) {
                                textFieldIcon(
                                    drawableResId = R.drawable.icon_photo,
                                    contentColor = AppTheme.colors.element.primaryVariant,
                                    backgroundColor = AppTheme.colors.material.secondary,
                                    onClickTextFieldIcon = ScanPhotoClick(
                                        columnCoroutineScope,
                                        columnBottomSheetState,
                                        columnOnScanClick
                                    ), composer, 6, 0
                                )
                            } else {
                                // No leading icon when soft scan is off and the field is empty.
                                null
                            }
                        }.also {
                            composer.endReplaceableGroup()
                        }
                    } else {
                        run {
                            composer.startReplaceableGroup(1637251681)
                            textFieldIcon(
                                drawableResId = R.drawable.icon_clear_textfield,
                                contentColor = AppTheme.colors.textFieldOutlinedClearButtonContent(
                                    disabled = isVisibleError,
                                    composer,
                                    ComponentColors.`$stable`
                                ),
                                backgroundColor = AppTheme.colors.textFieldOutlinedClearButtonBackground(
                                    disabled = isVisibleError,
                                    composer,
                                    ComponentColors.`$stable`
                                ),
                                onClickTextFieldIcon = run {
                                    composer.startReplaceableGroup(1637252073)
                                    // ClearPin is rebuilt only when the pin state object itself
                                    // changes, not when its text changes.
                                    val isChanged = composer.changed(columnPinState)
                                    (composer.rememberedValue().takeUnless { isChanged || it === Composer.Empty } ?: ClearPin(columnPinState)
                                        .also(composer::updateRememberedValue)) as () -> Unit
                                }.also {
                                    composer.endReplaceableGroup()
                                }, composer, 6, 0
                            )
                        }.also {
                            composer.endReplaceableGroup()
                        }
                    }

                    val keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done,
                        keyboardType = KeyboardType.Number
                    )

                    // Done on the numeric keyboard goes to PinImeDone with the current data state,
                    // commit callback and pin state.
                    val keyboardActions = KeyboardActions(onDone = run {
                        composer.startReplaceableGroup(1637252525)
                        // changedInstance compares the commit function by identity. All three
                        // checks run every time so that slot use stays constant.
                        val isChanged = (composer.changed(columnDataState)
                                or composer.changedInstance(columnOnCommit)) or
                                composer.changed(columnPinState)
                        (composer.rememberedValue().takeUnless { isChanged || it === Composer.Empty } ?: PinImeDone(
                            columnDataState,
                            columnOnCommit,
                            columnPinState
                        )
                            .also(composer::updateRememberedValue)) as KeyboardActionScope.() -> Unit
                    }.also {
                        composer.endReplaceableGroup()
                    })

                    val onValueChanged = run {
                        composer.startReplaceableGroup(1637252810)
                        val isChanged = composer.changed(columnPinState)
                        (composer.rememberedValue().takeUnless { isChanged || it === Composer.Empty } ?: PinChanged(columnPinState)
                            .also(composer::updateRememberedValue)) as (String) -> Unit
                    }.also {
                        composer.endReplaceableGroup()
                    }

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

                // This group wraps the conditional ErrorContent so that showing or hiding it keeps
                // the surrounding slots aligned.
                composer.startReplaceableGroup(590988055)
                if (isVisibleError)
                    ErrorContent(
                        modifier = Modifier.padding(top = 8.dp),
                        columnDataState,
                        composer,
                        6
                    )
                composer.endReplaceableGroup()
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The previous UI for this group is kept unchanged.
            composer.skipToGroupEnd()
        }
    }
}
