/*
 * Runs the migration use case off the main thread and turns its Either result into events. The
 * view model passes itself in the use case params and reports per-table progress through
 * onTableProgressChanged, which re-posts each report on main as an event. Saving the never-ask
 * choice goes to the app settings first and is announced afterwards.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent.MigrateFromDmInventoryUseCase

/**
 * Carries the old inventory app's data over, reporting each table's progress; or records that
 * the user does not want it.
 */
class InventoryMigrationViewModelImpl(
    private val settingsManager: SettingsManager,
    private val migrateFromDmInventoryUseCase: MigrateFromDmInventoryUseCase,
    private val logger: Logger,
) : InventoryMigrationViewModel() {

    override fun runMigration() {
        launchOnMain {
            // Sent before the use case starts, so the sheet shows the progress view while tables
            // are reported.
            sendEvent(Event.Migration.InProcess)
            // Left becomes Failed carrying the failure. Right becomes Finished carrying its
            // Boolean, which the sheet reads as success or failure. Only Left is logged.
            when (val result = withIo { migrateFromDmInventoryUseCase.run(MigrateFromDmInventoryUseCase.Params(this@InventoryMigrationViewModelImpl)) }) {
                is Either.Left -> {
                    logger.writeActionIfEnabled("Миграция данных не удалась", result.a)
                    sendEvent(Event.Migration.Failed(result.a))
                }

                is Either.Right -> sendEvent(Event.Migration.Finished(result.b))
            }
        }
    }

    override fun setNeverAskForMigration(isNeverAskForMigration: Boolean) {
        launchOnMain {
            // The setting is written before the event is sent, so the sheet closes only once the
            // choice is stored.
            withIo { settingsManager.app().saveIsRejectMigrationFromInvent(isNeverAskForMigration) }
            sendEvent(Event.UpdateNeverAskForMigration(isNeverAskForMigration))
        }
    }

    /**
     * This is called during the use case run, which executes inside withIo, so each report is
     * moved to main before being sent.
     */
    override fun onTableProgressChanged(sqlTable: MigrationListener.SqlTable, qtyLoaded: Int) {
        launchOnMain { sendEvent(Event.Migration.TableProgressChanged(sqlTable, qtyLoaded)) }
    }
}
