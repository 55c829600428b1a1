package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.UnloadCsvYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.UnloadCsvParams
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Writes the lines of the changed subject RFID tags to a file of the local out folder
 * (<time>_subject_rfid.csv), then sends the out folder to the Yandex Disk out folder; sent files
 * are deleted locally. Right(false) when the file could not be sent: it waits in the out folder.
 */
class UnloadSubjectRfidsYandexDiskUseCase(
    settingsManager: SettingsManager, fileRepository: FileRepository, yandexDiskRepository: YandexDiskRepository,
) : UnloadCsvYandexDiskUseCase(settingsManager, fileRepository, yandexDiskRepository, ExchangeFileType.SUBJECT_RFID) {

    class Params(progress: MutableSharedFlow<LoadingProgress>, csvStrings: List<String>) : UnloadCsvParams(progress, csvStrings)
}
