package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.UnloadCsvLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.UnloadCsvParams
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Writes the lines of the changed subject RFID tags to a file of the local out folder
 * (out/<time>_subject_rfid.csv) in the unload encoding, lines joined with CRLF.
 */
class UnloadSubjectRfidsLocalUseCase(fileRepository: FileRepository, settingsManager: SettingsManager) :
    UnloadCsvLocalUseCase(fileRepository, settingsManager, ExchangeFileType.SUBJECT_RFID) {

    class Params(progress: MutableSharedFlow<LoadingProgress>, csvStrings: List<String>) : UnloadCsvParams(progress, csvStrings)
}
