/*
 * A bottom sheet where the user either types a barcode by hand or picks one from a subject or
 * article database instead. The public composable keeps the typed text and the sheet state in
 * remembered state and passes both to EditTextBottomSheet with an empty-string validator. It also
 * fills the sheet's buttons slot with a layout chosen by which databases exist. Each layout holds
 * an accept button that passes the current text to onCommitClicked, plus select buttons that only
 * forward to their own callbacks.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.EditTextBottomSheet
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.validator.EmptyStringValidator

/**
 * Renders the manual barcode sheet; the two flags decide only which select buttons appear, while
 * typing and accepting work the same in every case.
 */
@Composable
fun PrintingEnterBarcodeOrSelectFromDbBottomSheet(
    isSubjectBookExists: Boolean,
    isArticleBookExists: Boolean,
    onCommitClicked: (String) -> Unit,
    onSelectFromSubjectDbClicked: () -> Unit,
    onSelectFromArticleDbClicked: () -> Unit
) {
    val resources = LocalResources.current

    // Starts as null, so the accept button is disabled and every commit path does nothing until
    // the user has typed something.
    val textState = remember { mutableStateOf<String?>(null) }
    // Starts in SUCCESS and is handed to EditTextBottomSheet, which owns any later changes to it.
    val state = remember { mutableStateOf(BottomSheetData(BottomSheetDataState.SUCCESS)) }

    EditTextBottomSheet(
        title = resources.getString(R.string.dialog_printing_screen_enter_barcode_by_manual_title),
        textState = textState,
        state = state,
        onCommit = { _ -> textState.value?.let { onCommitClicked(it) } },
        validators = listOf(
            EmptyStringValidator(resources.getString(R.string.error_barcode_data_cant_be_empty))
        ),
        buttons = {
            when {
                // Branch order matters: with both flags true, this case must come before the
                // single-flag cases, or the subject branch would match first and the article
                // button would never show.
                isSubjectBookExists && isArticleBookExists -> {
                    // Two rows 8dp apart; in the first row the 4dp end and start paddings add up
                    // to an 8dp gap between the two equal-weight select buttons.
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Row(verticalAlignment = Alignment.Top) {
                            SelectFromSubjectDbButton(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = 4.dp),
                                onClick = onSelectFromSubjectDbClicked
                            )

                            SelectFromArticleDbButton(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = 4.dp),
                                onClick = onSelectFromArticleDbClicked
                            )
                        }

                        Row(verticalAlignment = Alignment.Top) {

                            // Keyed on onCommitClicked so the lambda is rebuilt only when the
                            // callback changes. The trailing Unit makes the type () -> Unit,
                            // because the safe-call let alone would give Unit?.
                            val onClicked = remember(onCommitClicked) {
                                {
                                    textState.value?.let(onCommitClicked)
                                    Unit
                                }
                            }

                            // Fills the whole second row. It is enabled only for non-null,
                            // non-empty text, so "" gives false just like null.
                            CommitBarcodeButton(
                                modifier = Modifier.weight(1f),
                                onClick = onClicked,
                                isEnabled = textState.value?.isNotEmpty() == true
                            )
                        }
                    }
                }

                // Only subjects exist: the subject select button and the accept button share one
                // row at equal weight, with 4dp padding on each side of the gap.
                isSubjectBookExists -> {
                    Row(verticalAlignment = Alignment.Top) {
                        SelectFromSubjectDbButton(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 4.dp),
                            onClick = onSelectFromSubjectDbClicked
                        )

                        val onClicked = remember(onCommitClicked) {
                            {
                                textState.value?.let(onCommitClicked)
                                Unit
                            }
                        }

                        CommitBarcodeButton(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 4.dp),
                            onClick = onClicked,
                            isEnabled = textState.value?.isNotEmpty() == true
                        )
                    }
                }

                // Mirrors the subject-only case, with the article select button on the left.
                isArticleBookExists -> {
                    Row(verticalAlignment = Alignment.Top) {
                        SelectFromArticleDbButton(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 4.dp),
                            onClick = onSelectFromArticleDbClicked
                        )

                        val onClicked = remember(onCommitClicked) {
                            {
                                textState.value?.let(onCommitClicked)
                                Unit
                            }
                        }
                        CommitBarcodeButton(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 4.dp),
                            onClick = onClicked,
                            isEnabled = textState.value?.isNotEmpty() == true
                        )
                    }
                }

                else -> {
                    // With neither database present, the accept button is the only button and
                    // takes the full row.
                    Row(verticalAlignment = Alignment.Top) {

                        val onClicked = remember(onCommitClicked) {
                            {
                                textState.value?.let(onCommitClicked)
                                Unit
                            }
                        }
                        CommitBarcodeButton(
                            modifier = Modifier.weight(1f),
                            onClick = onClicked,
                            isEnabled = textState.value?.isNotEmpty() == true
                        )
                    }
                }
            }

        }
    )
}

/**
 * The same flag drives both enabled and the positiveFilled style, so the look always matches
 * whether the button reacts to clicks.
 */
@Composable
private fun CommitBarcodeButton(
    modifier: Modifier,
    onClick: () -> Unit,
    isEnabled: Boolean) {
    val resources = LocalResources.current

    AppButton(
        modifier = modifier,
        text = resources.getString(R.string.action_accept),
        onClick = onClick,
        enabled = isEnabled,
        style = AppTheme.style.button.positiveFilled(
            enabled = isEnabled
        )
    )
}

/**
 * Uses AppButton's default style and no enabled flag, so this button can be tapped whenever it is
 * shown.
 */
@Composable
private fun SelectFromSubjectDbButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    val resources = LocalResources.current

    AppButton(
        modifier = modifier,
        text = resources.getString(R.string.action_printing_screen_find_in_subjects),
        onClick = onClick,
    )
}

/**
 * Same shape as the subject button, differing only in its label string and the callback it
 * forwards to.
 */
@Composable
private fun SelectFromArticleDbButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    val resources = LocalResources.current


    AppButton(
        modifier = modifier,
        text = resources.getString(R.string.action_printing_screen_find_in_articles),
        onClick = onClick,
    )
}
