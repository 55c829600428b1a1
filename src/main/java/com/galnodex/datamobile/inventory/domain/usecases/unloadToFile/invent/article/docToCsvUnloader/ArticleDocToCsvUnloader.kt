/*
 * Builds the table lines of an article document and hands them to the unloader for the configured
 * exchange. run reads the document, then its logs, and turns both into semicolon-separated lines
 * in csvLines and row. Only when both reads succeed does it dispatch to the local, FTP or Yandex
 * Disk unloader with the document's row id. A Left from any step is returned, and the later steps
 * are skipped.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.SimpleUseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleLog
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.extensions.entity.invent.article.fromDbEntity
import com.galnodex.datamobile.inventory.extensions.fromTimestampWithMillis
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Unloads a article document as a table to be opened in Excel: a title line, then one line per
 * log with the names of what was counted. The file goes where the exchange settings say (local
 * out folder, FTP or Yandex Disk); the document status is not changed.
 */
class ArticleDocToCsvUnloader(
    private val inventArticleDocRepository: InventArticleDocDbRepository,
    private val inventArticleLogRepository: InventArticleLogDbRepository,
    private val settingsManager: SettingsManager,
    private val localFileUnloader: ArticleDocToCsvLocalUnloader,
    private val ftpFileUnloader: ArticleDocToCsvFtpUnloader,
    private val yandexDiskFileUnloader: ArticleDocToCsvYandexDiskUnloader,
) : SimpleUseCase {

    /**
     * Entry point for callers without a progress listener; the fresh flow has no collector, so
     * events emitted into it are dropped.
     */
    suspend fun unload(docId: String): Either<Failure, Boolean> =
        run(docId, MutableSharedFlow(extraBufferCapacity = 64))

    suspend fun run(docId: String, progress: MutableSharedFlow<LoadingProgress>): Either<Failure, Boolean> =
        inventArticleDocRepository.getById(docId).flatMap { docDb ->
            val doc = docDb.fromDbEntity()
            // The logs are read only after the document was found; an empty log list still yields
            // a file holding the title line alone.
            inventArticleLogRepository.getListByDocId(docId)
                .map { logs -> csvLines(doc, logs.map { it.fromDbEntity() }) }
                .flatMap { lines ->
                    when (settingsManager.exchange.exchangeType) {
                        // The when has no else branch, so any new ExchangeType constant must get a
                        // branch here before this compiles; every branch receives the same lines,
                        // row id and progress flow.
                        ExchangeType.LOCAL -> localFileUnloader.run(lines, doc.rowId, progress)
                        ExchangeType.FTP -> ftpFileUnloader.run(lines, doc.rowId, progress)
                        ExchangeType.YANDEX_DISK -> yandexDiskFileUnloader.run(lines, doc.rowId, progress)
                    }
                }
        }

    /**
     * Name columns fall back to ids when the joined entity is missing, e.g. a log with a null
     * writeOff shows its writeOffId; values that stay null, such as a missing article name, become
     * empty fields in row.
     */
    private fun csvLines(doc: InventArticleDoc, logs: List<InventArticleLog>): List<String> {
        // The byte order mark is prepended to the title line only, which makes it the first
        // character of the file; it is added to the text itself rather than by the writer.
        val bom = if (settingsManager.exchange.isUnloadDataUseEncodingBom) "\uFEFF" else ""
        return listOf(bom + row(TITLE)) + logs.map { log ->
            row(
                listOf(
                    doc.number, doc.warehouse?.name ?: doc.warehouseId, log.articleId, log.article?.name,
                    log.barcode, log.rfid, log.writeOff?.name ?: log.writeOffId,
                    log.qty, log.comment, log.user?.name ?: log.userId,
                    // The logs' times are milliseconds; the table shows them as dates.
                    log.createdAt?.let { fromTimestampWithMillis(it, "yyyy-MM-dd HH:mm:ss") },
                )
            )
        }
    }

    /** Fields are separated by ';', a field holding ';', '"' or a line break is quoted. */
    private fun row(fields: List<Any?>): String = fields.joinToString(";") { field ->
        val text = field?.toString() ?: ""
        // Worked example: the value a;"b" is written as "a;""b"", wrapped in quotes with each
        // inner quote doubled; a value such as 12.5 has none of these characters and is written as
        // is.
        if (text.any { it == ';' || it == '"' || it == '\n' || it == '\r' }) "\"${text.replace("\"", "\"\"")}\""
        else text
    }

    private companion object {
        /**
         * The title has 11 columns, matching the 11 values that csvLines lists for each log; a new
         * column has to be added to both in the same position.
         */
        val TITLE = listOf(
            "Документ", "Склад", "Код", "Наименование", "Штрихкод", "RFID", "Списание", "Количество",
            "Комментарий", "Пользователь", "Дата",
        )
    }
}
