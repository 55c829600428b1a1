/*
 * Puts a subject document back into work by setting its status to IN_WORK through the status use
 * case, and reports whether any row changed.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

/**
 * Takes a completed or unloaded subject document back into work: its status becomes IN_WORK.
 * Right(true) when the document was changed.
 */
class ContinueSubjectDocUseCase(
    private val settingsManager: SettingsManager,
    private val fileRepository: FileRepository,
    private val ftpRepository: FtpRepository,
    private val yandexDiskRepository: YandexDiskRepository,
    private val updateSubjectDocStatusByDocIdUseCase: UpdateSubjectDocStatusByDocIdUseCase,
) : UseCase<Boolean, ContinueSubjectDocUseCase.Params>() {

    /**
     * The current status is not read, so a document in any status is set to IN_WORK. A changed-row
     * count of 0 gives Right(false), and a count above zero gives Right(true).
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        updateSubjectDocStatusByDocIdUseCase.run(
            UpdateSubjectDocStatusByDocIdUseCase.Params(params.docId, InventDocStatus.IN_WORK)
        ).map { it > 0 }

    data class Params(val docId: String, val rowId: Long? = null)
}
