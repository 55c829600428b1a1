package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.UnloadCsvFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.UnloadCsvParams
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Writes the lines of the changed article barcodes to a file of the FTP out folder
 * (out/<time>_article_barcode.csv) in the unload encoding, lines joined with CRLF.
 */
class UnloadArticleBarcodesFtpUseCase(ftpRepository: FtpRepository, settingsManager: SettingsManager) :
    UnloadCsvFtpUseCase(ftpRepository, settingsManager, ExchangeFileType.ARTICLE_BARCODE) {

    class Params(progress: MutableSharedFlow<LoadingProgress>, csvStrings: List<String>) : UnloadCsvParams(progress, csvStrings)
}
