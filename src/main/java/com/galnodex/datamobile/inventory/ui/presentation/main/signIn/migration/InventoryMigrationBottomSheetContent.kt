/*
 * A migration sheet driven by a four-step state: view model events collected in a LaunchedEffect
 * move the sheet between COMMIT, IN_PROCESS, SUCCESS and FAILED and accumulate per-table counts,
 * while the body renders whichever step is current. The never-ask switch starts from the app
 * settings' reject-migration flag read through LocalSettingsManager. Buttons call into the view
 * model (runMigration, setNeverAskForMigration), and the view model's events in turn move the
 * sheet on or close it. The caller's onClose and onMigrated are invoked only from this composable.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.switch_.AppSwitch
import com.galnodex.component.ui.element.text.HintSmallText
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.theme.LocalSettingsManager
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration.InventoryMigrationBottomSheetState.State
import org.koin.androidx.compose.koinViewModel

/**
 * The sheet offering to carry the old inventory app's data over: the question, the progress by
 * table, the result. [onClose] when the user declines or the run failed, [onMigrated] after a
 * successful run.
 */
@Composable
fun InventoryMigrationBottomSheetContent(
    onClose: () -> Unit,
    onMigrated: () -> Unit,
    viewModel: InventoryMigrationViewModel = koinViewModel(),
    state: InventoryMigrationBottomSheetState = rememberInventoryMigrationBottomSheetState(
        LocalSettingsManager.current.app.isRejectMigrationFromInvent
    ),
) {
    // The string resources come from the composition local, so every text below is resolved
    // against the current resources.
    val resources = LocalResources.current
    // Keyed on Unit, so the collector starts once and is not restarted by recompositions, even if
    // viewModel or state change.
    LaunchedEffect(Unit) {
        // Finished with isSuccess false lands in FAILED just like Failed, so both show the error
        // text and close through onClose. TableProgressChanged only updates counts and leaves the
        // step unchanged.
        viewModel.eventFlow.collect { event ->
            when (event) {
                InventoryMigrationViewModel.Event.Migration.InProcess -> state.updateState(State.IN_PROCESS)
                is InventoryMigrationViewModel.Event.Migration.TableProgressChanged ->
                    state.updateProgress(event.sqlTable, event.qtyLoaded)

                is InventoryMigrationViewModel.Event.Migration.Finished ->
                    state.updateState(if (event.isSuccess) State.SUCCESS else State.FAILED)

                is InventoryMigrationViewModel.Event.Migration.Failed -> state.updateState(State.FAILED)
                is InventoryMigrationViewModel.Event.UpdateNeverAskForMigration -> onClose()
            }
        }
    }
    // The column spaces title and step content 8dp apart, with the theme's bottom-sheet card
    // padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.paddings.bottomSheetCard.values()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TitleText(text = resources.getString(R.string.title_migration_data_found))
        // Reading state.state (snapshot state) here makes every updateState call recompose this
        // branch.
        when (state.state) {
            State.COMMIT -> {
                HintSmallText(text = resources.getString(R.string.subtitle_migration_data_found))
                // Toggling the switch only changes local state; nothing is saved until Later is
                // pressed. Migrate ignores the switch entirely.
                AppSwitch(
                    title = resources.getString(R.string.action_never_ask_migration),
                    checked = state.isNeverAskForMigration,
                    onCheckedChange = state::updateNeverAskForMigration,
                )
                // Pressing Migrate does not change the step by itself; the view model's InProcess
                // event moves the sheet to IN_PROCESS.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = resources.getString(R.string.action_migrate),
                    style = AppTheme.style.button.positiveFilled(),
                    onClick = viewModel::runMigration
                )
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = resources.getString(R.string.action_later),
                    style = AppTheme.style.button.outlined(),
                    onClick = {
                        // "Never ask" is stored first; the sheet closes when it is.
                        if (state.isNeverAskForMigration) viewModel.setNeverAskForMigration(true) else onClose()
                    }
                )
            }

            State.IN_PROCESS -> {
                HintSmallText(text = resources.getString(R.string.state_migration_in_process))
                // Tables are listed in the order they first reported, and a repeated report
                // updates its line in place. For example, USERS 10, then ARTS 5, then USERS 20
                // gives "USERS: 20" then "ARTS: 5". The label is the enum constant name.
                state.progress.forEach { (table, qty) -> HintSmallText(text = "${table.name}: $qty") }
            }

            // Both end steps share one layout and differ only in the text and the close callback.
            State.SUCCESS, State.FAILED -> {
                val isSuccess = state.state == State.SUCCESS
                HintSmallText(
                    text = resources.getString(
                        if (isSuccess) R.string.state_migration_success else R.string.error_migration_failed
                    )
                )
                // Only a successful run reports onMigrated; a failed one closes like a refusal.
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = resources.getString(R.string.action_close),
                    style = AppTheme.style.button.primaryFilled(),
                    onClick = if (isSuccess) onMigrated else onClose
                )
            }
        }
    }
}
