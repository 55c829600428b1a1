/*
 * Drives the database settings screen by turning the database path lookup and database import,
 * export and table clearing into events. Import, export and clearing each send an InProcess event
 * first, then run their use case inside withIo and send either Error with the failure or Success,
 * depending on the returned result. The result is read only after withIo returns, so for each call
 * the InProcess event comes before its outcome event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import com.galnodex.datamobile.inventory.core.functional.onSuccess
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.enums.ClearDatabaseElement
import com.galnodex.datamobile.inventory.domain.usecases.db.ClearDatabaseTablesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.DatabaseExportUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.DatabaseImportUseCase

class SettingsDbViewModelImpl(
    private val databaseImportUseCase: DatabaseImportUseCase,
    private val databaseExportUseCase: DatabaseExportUseCase,
    private val clearDatabaseTablesUseCase: ClearDatabaseTablesUseCase,
    private val fileStorage: FileStorage
) : SettingsDbViewModel() {

    /**
     * Reads the path from fileStorage and sends it as a Path event, with no in-process or error
     * events around it.
     */
    override fun initFileOutPath() {
        launchOnMain {
            val odDatabaseFileOutPath = fileStorage.databasePath()
            sendEvent(Event.Path(odDatabaseFileOutPath))
        }
    }

    override fun clearDatabase(elements: List<ClearDatabaseElement>) {
        launchOnMain {
            sendEvent(Event.Clear.InProcess)
            val operationResult = withIo {
                clearDatabaseTablesUseCase.run(ClearDatabaseTablesUseCase.Params(elements))
            }

            operationResult.onFailure { failure ->
                sendEvent(Event.Clear.Error(failure))
            }

            operationResult.onSuccess {
                // For example, clearing [USER] sends Success(true), while an empty list sends
                // Success(false), so the receiver learns whether USER was among the cleared
                // elements.
                val withCurrentUser = elements.contains(ClearDatabaseElement.USER)
                sendEvent(Event.Clear.Success(withCurrentUser))
            }
        }
    }

    override fun importDatabase() {
        launchOnMain {
            sendEvent(Event.Import.InProcess)

            val operationResult = withIo {
                // The import use case takes no parameters here, so null is passed as its params,
                // as export does below.
                databaseImportUseCase.run(null)
            }

            operationResult.onFailure { failure ->
                sendEvent(Event.Import.Error(failure))
            }

            operationResult.onSuccess {
                sendEvent(Event.Import.Success)
            }
        }
    }

    override fun exportDatabase() {
        launchOnMain {

            sendEvent(Event.Export.InProcess)

            val operationResult = withIo {
                databaseExportUseCase.run(null)
            }

            operationResult.onFailure { failure ->
                sendEvent(Event.Export.Error(failure))
            }

            operationResult.onSuccess {
                sendEvent(Event.Export.Success)
            }
        }
    }
}
