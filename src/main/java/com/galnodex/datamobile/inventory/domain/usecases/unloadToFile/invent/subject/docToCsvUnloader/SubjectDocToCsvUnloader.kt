/*
 * Reads a subject document and its logs and turns them into semicolon-separated lines under a
 * title row. It hands the lines to the local, FTP or Yandex Disk unloader, chosen by the exchange
 * type setting. A failed read of the document or of its logs stops the chain as a Left before any
 * file is written.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.docToCsvUnloader

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.SimpleUseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectLog
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.fromDbEntity
import com.galnodex.datamobile.inventory.extensions.fromTimestampWithMillis
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Unloads a subject document as a table to be opened in Excel: a title line, then one line per
 * log with the names of what was counted. The file goes where the exchange settings say (local
 * out folder, FTP or Yandex Disk); the document status is not changed.
 */
class SubjectDocToCsvUnloader(
    private val inventSubjectDocRepository: InventSubjectDocDbRepository,
    private val inventSubjectDocLogRepository: InventSubjectLogDbRepository,
    private val settingsManager: SettingsManager,
    private val subjectDocToCsvLocalUnloader: SubjectDocToCsvLocalUnloader,
    private val subjectDocToCsvFtpUnloader: SubjectDocToCsvFtpUnloader,
    private val subjectDocToCsvYandexDiskUnloader: SubjectDocToCsvYandexDiskUnloader,
) : SimpleUseCase {

    /**
     * Uses a fresh flow that nobody collects, so its progress events are dropped. Call run with
     * your own flow to observe them.
     */
    suspend fun unload(docId: String): Either<Failure, Boolean> =
        run(docId, MutableSharedFlow(extraBufferCapacity = 64))

    suspend fun run(docId: String, progress: MutableSharedFlow<LoadingProgress>): Either<Failure, Boolean> =
        inventSubjectDocRepository.getById(docId).flatMap { docDb ->
            val doc = docDb.fromDbEntity()
            // With no logs the list still holds the title line, so an empty document still gives a
            // one-line file.
            inventSubjectDocLogRepository.getListByDocId(docId)
                .map { logs -> csvLines(doc, logs.map { it.fromDbEntity() }) }
                .flatMap { lines ->
                    when (settingsManager.exchange.exchangeType) {
                        // The when is an expression without else, so a new ExchangeType value will
                        // not compile until it gets a branch here.
                        ExchangeType.LOCAL -> subjectDocToCsvLocalUnloader.run(lines, doc.rowId, progress)
                        ExchangeType.FTP -> subjectDocToCsvFtpUnloader.run(lines, doc.rowId, progress)
                        ExchangeType.YANDEX_DISK -> subjectDocToCsvYandexDiskUnloader.run(lines, doc.rowId, progress)
                    }
                }
        }

    private fun csvLines(doc: InventSubjectDoc, logs: List<InventSubjectLog>): List<String> {
        // The BOM goes only in front of the title line, so it lands at the very start of the file.
        val bom = if (settingsManager.exchange.isUnloadDataUseEncodingBom) "\uFEFF" else ""
        // Each related name falls back to its raw id: a log with no loaded owner and ownerId 7
        // shows 7 in that column. Other nulls become empty fields.
        return listOf(bom + row(TITLE)) + logs.map { log ->
            row(
                listOf(
                    doc.number, log.subjectId, log.subject?.name, log.subject?.inventoryNumber, log.barcode,
                    log.rfid, log.owner?.name ?: log.ownerId, log.place?.name ?: log.placeId,
                    log.employee?.name ?: log.employeeId, log.writeOff?.name ?: log.writeOffId,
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
        // Quoted fields double their inner quotes, so a;b becomes "a;b" and say "hi" becomes "say
        // ""hi""". A field without these characters is written as is.
        if (text.any { it == ';' || it == '"' || it == '\n' || it == '\r' }) "\"${text.replace("\"", "\"\"")}\""
        else text
    }

    private companion object {
        /**
         * The 14 headers line up with the 14 fields of each log row. A column added or moved in
         * one list must be matched in the other.
         */
        val TITLE = listOf(
            "Документ", "Код", "Наименование", "Инв. номер", "Штрихкод", "RFID", "МОЛ", "Место",
            "Сотрудник", "Списание", "Количество", "Комментарий", "Пользователь", "Дата",
        )
    }
}
