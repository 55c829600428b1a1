/*
 * Moves an article document back to IN_WORK by delegating the status write to
 * UpdateArticleDocStatusByDocIdUseCase. The count that use case returns is turned into a yes/no
 * answer.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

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
 * Takes a completed or unloaded article document back into work: its status becomes IN_WORK.
 * Right(true) when the document was changed.
 */
class ContinueArticleDocUseCase(
    private val settingsManager: SettingsManager,
    private val fileRepository: FileRepository,
    private val ftpRepository: FtpRepository,
    private val yandexDiskRepository: YandexDiskRepository,
    private val updateArticleDocStatusByDocIdUseCase: UpdateArticleDocStatusByDocIdUseCase,
) : UseCase<Boolean, ContinueArticleDocUseCase.Params>() {

    /**
     * The returned count becomes a Boolean with it > 0. For example, 1 gives Right(true) and 0
     * gives Right(false). A Left from the status update passes through map unchanged.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        updateArticleDocStatusByDocIdUseCase.run(
            UpdateArticleDocStatusByDocIdUseCase.Params(params.docId, InventDocStatus.IN_WORK)
        ).map { it > 0 }

    data class Params(val docId: String, val rowId: Long? = null)
}
