/*
 * Turns a document line and an optional scanned barcode or RFID into a new log row, inserts it and
 * returns it as read back from the database. The article and the user are resolved first. If
 * either is missing, a Left is returned before anything is written.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleLog
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import java.util.UUID

/**
 * Writes one scan of an article in a document: a new log row with the entered quantity (1 when
 * none was entered), the write-off reason and the signed user. Returns the stored log.
 */
class CreateArticleLogAndInsertUseCase(
    private val sessionSettingsRepository: SessionSettingsRepository,
    private val inventArticleLogDbRepository: InventArticleLogDbRepository,
) : UseCase<InventArticleLog, CreateArticleLogAndInsertUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, InventArticleLog> {
        val detail = params.docDetail
        // The line's own articleId wins over the id of its joined article. With neither,
        // ArticleIsNull is returned.
        val articleId = detail.articleId ?: detail.article?.id
            ?: return Either.Left(Failure.Feature.Invent.InventArticle.ArticleIsNull)
        // The user comes from the line, else from lastSignedUserId in the session settings. With
        // neither, Unauthorized is returned.
        val userId = detail.user?.id ?: sessionSettingsRepository.settings().lastSignedUserId
            ?: return Either.Left(Failure.User.Unauthorized)
        // One millisecond value is taken, so createdAt and updatedAt match.
        val now = System.currentTimeMillis()
        val entity = InventArticleLogDbEntity().apply {
            id = UUID.randomUUID().toString()
            docId = params.docId
            this.articleId = articleId
            // A value passed in Params takes precedence over the one stored on the line; rfid on
            // the next line follows the same rule.
            barcode = params.barcode ?: detail.barcode
            rfid = params.rfid ?: detail.rfid
            writeOffId = detail.logWriteOff?.id
            this.userId = userId
            comment = detail.comment
            // qty is stored as text. An inputQty of 2.5f gives "2.5", and no input falls back to
            // 1f, stored as "1.0".
            qty = (detail.inputQty ?: 1f).toString()
            // The Local source marks the row as collected on this device, as opposed to rows
            // loaded from a file.
            source = DocLogSource.Local
            createdAt = now
            updatedAt = now
        }
        // Reading back by id returns the stored row rather than the in-memory entity. A Left from
        // insert skips the read.
        return inventArticleLogDbRepository.insert(entity)
            .flatMap { inventArticleLogDbRepository.getById(entity.id) }
            .map { it.toModel() }
    }

    /**
     * barcode and rfid default to null, which makes run fall back to the line's own values.
     */
    data class Params(
        val docId: String,
        val docDetail: InventArticleDocDetail,
        val barcode: String? = null,
        val rfid: String? = null,
    )
}
