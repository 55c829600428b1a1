/*
 * Shows the database screen's confirmation sheets on the shared bottom sheet state. Export and
 * import use the confirm helper; clearing builds its own sheet with one checkbox per clearable
 * element. Every button first hides the sheet through hide, which launches in the given scope. A
 * positive answer then sends its action to the handler passed into handle.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.ClearDatabaseElement
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The questions of the database screen: export, import, and which tables to clear. A positive
 * answer hides the sheet and sends the action that does the work.
 */
class SettingsDbScreenBottomSheetHandler(
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * The action handler is passed per call rather than held, so each sheet sends its answer to
     * the handler of the call that opened it.
     */
    suspend fun handle(event: SettingsDbScreenEvent.BottomSheet, handleAction: SettingsDbActionHandler) {
        when (event) {
            // Export and import differ only in their texts and in the action sent on confirm.
            SettingsDbScreenEvent.BottomSheet.ShowConfirmExportDb -> confirm(
                title = R.string.dialog_settings_db_export_title,
                question = R.string.dialog_settings_db_export_question,
                positive = R.string.action_export,
            ) { handleAction.handle(SettingsDbScreenAction.ExportDb) }

            SettingsDbScreenEvent.BottomSheet.ShowConfirmImportDb -> confirm(
                title = R.string.dialog_settings_db_import_title,
                question = R.string.dialog_settings_db_import_question,
                positive = R.string.action_import,
            ) { handleAction.handle(SettingsDbScreenAction.ImportDb) }

            SettingsDbScreenEvent.BottomSheet.SelectElementsToClear -> {
                // A fresh snapshot state list per sheet, so each opening starts with nothing
                // ticked and the checkboxes recompose when it changes.
                val selected = mutableStateListOf<ClearDatabaseElement>()
                bottomSheetState.show(
                    AppBottomSheetState.Content.Commit(
                        title = resourcesProvider.getString(R.string.dialog_settings_db_clear_title),
                        question = resourcesProvider.getString(R.string.dialog_settings_db_clear_question),
                        leftButtonData = positiveBottomSheetButtonData(
                            resourcesProvider.getString(R.string.title_settings_service_db_clear_db)
                        ),
                        rightButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_cancel)),
                        content = {
                            Column {
                                // One row per enum entry, in declaration order.
                                ClearDatabaseElement.entries.forEach { element ->
                                    val toggle = {
                                        if (element in selected) selected.remove(element) else selected.add(element)
                                    }
                                    // Tapping the row or the checkbox runs the same toggle, so one
                                    // tap flips the element once.
                                    Row(
                                        modifier = Modifier.fillMaxWidth().clickable { toggle() },
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        Checkbox(checked = element in selected, onCheckedChange = { toggle() })
                                        Text(text = element.stringValue(resourcesProvider))
                                    }
                                }
                            }
                        },
                        onPositiveButtonClick = {
                            hide()
                            // Nothing chosen clears nothing.
                            if (selected.isNotEmpty()) {
                                // toList copies the selection in the order it was ticked. Ticking
                                // the second entry and then the first sends them in that order,
                                // not in enum order, and later changes to selected do not reach
                                // the action.
                                handleAction.handle(SettingsDbScreenAction.ClearDbElements(selected.toList()))
                            }
                        },
                        onNegativeButtonClick = { hide() },
                    )
                )
            }
        }
    }

    /**
     * The positive button sits on the left. Confirming hides the sheet and then runs onConfirm,
     * while cancel only hides.
     */
    private suspend fun confirm(title: Int, question: Int, positive: Int, onConfirm: () -> Unit) {
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = resourcesProvider.getString(title),
                question = resourcesProvider.getString(question),
                leftButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(positive)),
                rightButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_cancel)),
                onPositiveButtonClick = {
                    hide()
                    onConfirm()
                },
                onNegativeButtonClick = { hide() },
            )
        )
    }

    private fun hide() {
        // Launched rather than awaited, so the caller goes on at once. Work after hide may start
        // before the sheet has finished hiding.
        coroutineScope.launch { bottomSheetState.hide() }
    }
}
