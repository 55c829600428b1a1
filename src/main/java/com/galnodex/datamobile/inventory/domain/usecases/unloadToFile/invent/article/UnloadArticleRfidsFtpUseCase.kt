package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.UnloadCsvFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.UnloadCsvParams
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Writes the lines of the changed article RFID tags to a file of the FTP out folder
 * (out/<time>_article_rfid.csv) in the unload encoding, lines joined with CRLF.
 */
class UnloadArticleRfidsFtpUseCase(ftpRepository: FtpRepository, settingsManager: SettingsManager) :
    UnloadCsvFtpUseCase(ftpRepository, settingsManager, ExchangeFileType.ARTICLE_RFID) {

    class Params(progress: MutableSharedFlow<LoadingProgress>, csvStrings: List<String>) : UnloadCsvParams(progress, csvStrings)
}
