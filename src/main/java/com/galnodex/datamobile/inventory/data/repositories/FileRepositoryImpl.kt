/*
 * Resolves the app's local files under the directories FileStorage supplies, and parses incoming
 * exchange text files into lazy flows of typed lines. Listing and directory work sits in
 * try/catch, so I/O errors come back as Left(Failure.FileExchange.LocalStorage). The parsers
 * instead go through readLines, which returns Left(FileNotFound) up front and reads nothing until
 * the flow is collected. Each parser hands readLines a lambda that turns the first non-blank line
 * into a file operation and every later line into an item, document, task or log value. A line
 * that fails to parse is emitted as a wrong-item or error value, and reading goes on.
 */
package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogExchangeEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskExchangeEntity
import com.galnodex.datamobile.inventory.data.files.XlsxSheetReader
import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.entities.CsvLine
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocCsvLine
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocLogCsvLine
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocCsvLine
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocLogCsvLine
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogExchangeEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskExchangeEntity
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemOperation
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Exchange files are text, fields separated by ';'. The first line holds the file operation:
 * "+" adds to the table, "-" clears it first. Blank lines are skipped.
 *
 * Book files (users, articles, subjects…): every other line is "op;field1;field2…", op "+" saves
 * the item and "-" deletes it; the fields are read by the book's mapper.
 *
 * Document files: a document line "D;id;number;warehouseId;comment" is followed by its task lines
 * "T;articleId;qty". Document log files: "D;id;number" followed by log lines "L;articleId;qty".
 * Subject documents are alike: "D;id;number;organizationId;ownerId;placeId;comment", then
 * "T;subjectId;qty" task lines, or "L;subjectId;qty" log lines in a log file (whole quantities).
 */
class FileRepositoryImpl(private val fileStorage: FileStorage) : FileRepository {

    /**
     * Re-evaluated on each access with nothing cached, so a license file copied in later is seen
     * at once.
     */
    override val isLifetimeLicenseFileExist: Boolean
        get() = lifetimeLicenseFile().exists()

    override fun lifetimeLicenseFile(): File = File(fileStorage.licensePath(), LIFETIME_LICENSE_FILE_NAME)

    override val isInventLifetimeLicenseFileExist: Boolean
        get() = inventLifetimeLicenseFile().exists()

    override fun inventLifetimeLicenseFile(): File =
        File(fileStorage.licensePath(), INVENT_LIFETIME_LICENSE_FILE_NAME)

    /**
     * Creates the exchange root and then its in and out directories, each only when missing. The
     * first one that can't be created throws, which ends the loop and becomes Left(LocalStorage),
     * so the directories after it are not attempted.
     */
    override fun verifyExchangeDirs(): Either<Failure, None> = try {
        listOf(fileStorage.exchangePath(), fileStorage.inPath(), fileStorage.outPath())
            .map(::File)
            .forEach { if (!it.exists() && !it.mkdirs()) throw IllegalStateException("Can't create ${it.path}") }
        Either.Right(None)
    } catch (e: Exception) {
        Either.Left(Failure.FileExchange.LocalStorage(e))
    }

    /**
     * Any .dm or .csv file in the in directory counts, whatever its type. A listing failure is
     * passed through as the same Left.
     */
    override fun areIncomingFilesExist(): Either<Failure, Boolean> =
        incomingFiles { it.extension.lowercase() in EXCHANGE_EXTENSIONS }.let { result ->
            when (result) {
                is Either.Left -> result
                is Either.Right -> Either.Right(result.b.isNotEmpty())
            }
        }

    /**
     * The extension test is case-insensitive, so REPORT.XLSX matches as well as report.xlsx.
     */
    override fun areIncomingExcelFilesExist(): Either<Failure, Boolean> =
        incomingFiles { it.extension.lowercase() in EXCEL_EXTENSIONS }.let { result ->
            when (result) {
                is Either.Left -> result
                is Either.Right -> Either.Right(result.b.isNotEmpty())
            }
        }

    /**
     * A file matches when its name before the extension ends with the type's name part, in any
     * case. For example, if fileNamePart were "users", "20_Users.csv" would match while
     * "users_20.csv" would not.
     */
    override fun getIncomingFilesByType(fileType: ExchangeFileType): Either<Failure, List<File>> =
        incomingFiles {
            it.extension.lowercase() in EXCHANGE_EXTENSIONS &&
                it.nameWithoutExtension.endsWith(fileType.fileNamePart, ignoreCase = true)
        }

    /**
     * Excel counterpart of getIncomingFilesByType, with the same name-suffix rule.
     */
    override fun getIncomingExcelFilesByType(fileType: ExchangeFileType): Either<Failure, List<File>> =
        incomingFiles {
            it.extension.lowercase() in EXCEL_EXTENSIONS &&
                it.nameWithoutExtension.endsWith(fileType.fileNamePart, ignoreCase = true)
        }

    /**
     * All rows come back as one list of cell strings, and any exception from the reader becomes
     * Excel.ReadError.
     */
    override fun getExcelRows(file: File): Either<Failure, List<List<String>>> = try {
        Either.Right(XlsxSheetReader.read(file))
    } catch (e: Exception) {
        Either.Left(Failure.FileExchange.Excel.ReadError(e))
    }

    override fun getPrintTemplateFiles(): Either<Failure, List<File>> = try {
        // The mkdirs() result is ignored. An existing directory is fine, and a directory that
        // can't be made lists as null, which gives an empty list.
        val dir = File(fileStorage.prnTemplatesPath()).apply { mkdirs() }
        // Only plain files are kept, sorted by name so the template order stays the same between
        // calls.
        Either.Right(dir.listFiles()?.filter { it.isFile }?.sortedBy { it.name } ?: emptyList())
    } catch (e: Exception) {
        Either.Left(Failure.FileExchange.LocalStorage(e))
    }

    override fun getOutgoingFiles(): Either<Failure, List<File>> = try {
        // Unlike the template list, the out directory is not created here. When it is absent,
        // listFiles() returns null and the result is an empty list.
        Either.Right(File(fileStorage.outPath()).listFiles()?.filter { it.isFile } ?: emptyList())
    } catch (e: Exception) {
        Either.Left(Failure.FileExchange.LocalStorage(e))
    }

    /**
     * Only builds the path inside the in directory; nothing is created on disk.
     */
    override fun createIncomingFile(fileName: String): File = File(fileStorage.inPath(), fileName)

    /**
     * Creates the out directory if needed and overwrites any file of the same name.
     * Charset.forName throws for an unknown encoding code, and this method does not catch it.
     */
    override fun createOutgoingFileWithContent(fileName: String, content: String, encoding: Encoding): File {
        val dir = File(fileStorage.outPath()).apply { mkdirs() }
        return File(dir, fileName).apply { writeText(content, Charset.forName(encoding.code)) }
    }

    /**
     * Only existing files are passed to fileStorage.scanFile; a missing file is silently ignored.
     */
    override fun saveFile(file: File) {
        if (file.exists()) fileStorage.scanFile(file)
    }

    /**
     * Returns false both for a missing file and for a failed delete, so a caller can't tell the
     * two apart.
     */
    override fun deleteFile(file: File): Boolean = file.exists() && file.delete()

    /**
     * Builds images/<book dir>/<id>/<current millis> without creating anything. The millisecond
     * name gives each call a new path, unless two calls fall in the same millisecond.
     */
    override fun getImagePathByImageSource(source: ExchangeItemSource.BookItem, id: String): String =
        File(File(File(fileStorage.imagesPath(), source.dirName()), id), System.currentTimeMillis().toString())
            .absolutePath

    /**
     * Previews sit beside the images directory, not inside it. For example, an images path of
     * /x/images gives /x/previews/articles/<id> for ArticleBook.
     */
    override fun getPreviewDirByImageSource(source: ExchangeItemSource.BookItem, id: String): File =
        File(File(File(File(fileStorage.imagesPath()).parentFile, PREVIEWS_DIR), source.dirName()), id)

    /**
     * Document images add one more level: images/<source dir>/<docId>/<imageId>/<millis>.
     */
    override fun getImagePathByImageSource(docSource: ExchangeItemSource, docId: String, imageId: String): String =
        File(File(File(File(fileStorage.imagesPath(), docSource.dirName()), docId), imageId), System.currentTimeMillis().toString())
            .absolutePath

    /**
     * Writes the lines to out/inventory/<source dir>/<srcFileName>, joined with CRLF and with no
     * trailing line break, replacing any existing file; then it passes the file to saveFile.
     * Right(true) only reports that the file exists afterwards, while write or charset errors
     * become Left(LocalStorage).
     */
    override fun unloadOperationLogFile(
        itemSource: ExchangeItemSource.OperationItem,
        srcFileName: String,
        content: List<String>,
        encoding: Encoding
    ): Either<Failure, Boolean> = try {
        val dir = File(File(fileStorage.outPath(), OUT_INVENTORY_DIR), itemSource.dirName()).apply { mkdirs() }
        val file = File(dir, srcFileName)
        file.writeText(content.joinToString(separator = "\r\n"), Charset.forName(encoding.code))
        saveFile(file)
        Either.Right(file.exists())
    } catch (e: Exception) {
        Either.Left(Failure.FileExchange.LocalStorage(e))
    }

    /**
     * Each item line is split on ';'. The mapper gets every field after the op code, and the op
     * code then picks save or delete; for example, "+;42;Chair" gives the mapper ["42", "Chair"].
     * The mapper runs before the code is checked, so a line the mapper rejects is WrongItem
     * whatever its code.
     */
    override fun <T> getCsvLineFlow(file: File, mapper: CsvToEntityMapper<T>): Either<Failure, Flow<CsvLine<T>>> =
        readLines(file) { isFirst, line ->
            if (isFirst) {
                // An unrecognized first line is kept as WrongFileOperation with its raw text, and
                // the flow still goes on to the item lines.
                fileOperation(line)?.let { CsvLine.FileOperation<T>(it) } ?: CsvLine.WrongFileOperation<T>(line)
            } else {
                val fields = line.split(SEPARATOR)
                try {
                    val item = mapper.map(fields.drop(1))
                    // trim() lets a code written with spaces around it still match. A null from
                    // byCode means an unknown code.
                    when (ExchangeItemOperation.byCode(fields.first().trim())) {
                        ExchangeItemOperation.SAVE -> CsvLine.ItemOperation.SaveItem(item)
                        ExchangeItemOperation.DELETE -> CsvLine.ItemOperation.DeleteItem(item)
                        null -> CsvLine.WrongItem<T>(line)
                    }
                } catch (e: Exception) {
                    CsvLine.WrongItem<T>(line)
                }
            }
        }

    /**
     * Each line is parsed on its own and the results come out in file order. Linking each task to
     * the document line before it is left to the consumer.
     */
    override fun getInventArticleDocsCsvLineFlow(file: File): Either<Failure, Flow<InventArticleDocCsvLine>> =
        readLines(file) { isFirst, line ->
            if (isFirst) {
                fileOperation(line)?.let { InventArticleDocCsvLine.FileOperation(it) }
                    ?: InventArticleDocCsvLine.WrongFileOperation(IllegalArgumentException(line))
            } else try {
                val fields = line.split(SEPARATOR)
                when (fields.first().trim()) {
                    DOC_LINE -> InventArticleDocCsvLine.ArticleDoc(articleDoc(fields))
                    // Article quantities are floats and accept a decimal comma, so "T;A1;2,5"
                    // gives qty 2.5.
                    TASK_LINE -> InventArticleDocCsvLine.ArticleTask(
                        InventArticleTaskExchangeEntity(articleId = fields.requireId(1), qty = fields.qty(2))
                    )
                    else -> throw IllegalArgumentException("Unknown line: $line")
                }
            } catch (e: Exception) {
                // The exception is kept in Error so the consumer sees why the line was rejected.
                // For example, "T;;5" gives "Column 1 is empty".
                InventArticleDocCsvLine.Error(e)
            }
        }

    /**
     * Same grammar as the document flow, with L lines in place of T lines. A T line in this file
     * is reported as an unknown line.
     */
    override fun getInventArticleDocLogsCsvLineFlow(file: File): Either<Failure, Flow<InventArticleDocLogCsvLine>> =
        readLines(file) { isFirst, line ->
            if (isFirst) {
                fileOperation(line)?.let { InventArticleDocLogCsvLine.FileOperation(it) }
                    ?: InventArticleDocLogCsvLine.WrongFileOperation(IllegalArgumentException(line))
            } else try {
                val fields = line.split(SEPARATOR)
                when (fields.first().trim()) {
                    DOC_LINE -> InventArticleDocLogCsvLine.ArticleDoc(articleDoc(fields))
                    LOG_LINE -> InventArticleDocLogCsvLine.ArticleLog(
                        InventArticleLogExchangeEntity(articleId = fields.requireId(1), qty = fields.qty(2))
                    )
                    else -> throw IllegalArgumentException("Unknown line: $line")
                }
            } catch (e: Exception) {
                InventArticleDocLogCsvLine.Error(e)
            }
        }

    /**
     * Subject tasks use intQty, so "T;S1;2.5" or "T;S1;2,5" fails with NumberFormatException and
     * becomes Error.
     */
    override fun getInventSubjectDocsCsvLineFlow(file: File): Either<Failure, Flow<InventSubjectDocCsvLine>> =
        readLines(file) { isFirst, line ->
            if (isFirst) {
                fileOperation(line)?.let { InventSubjectDocCsvLine.FileOperation(it) }
                    ?: InventSubjectDocCsvLine.WrongFileOperation(IllegalArgumentException(line))
            } else try {
                val fields = line.split(SEPARATOR)
                when (fields.first().trim()) {
                    DOC_LINE -> InventSubjectDocCsvLine.SubjectDoc(subjectDoc(fields))
                    TASK_LINE -> InventSubjectDocCsvLine.SubjectTask(
                        InventSubjectTaskExchangeEntity(subjectId = fields.requireId(1), qty = fields.intQty(2))
                    )
                    else -> throw IllegalArgumentException("Unknown line: $line")
                }
            } catch (e: Exception) {
                InventSubjectDocCsvLine.Error(e)
            }
        }

    /**
     * Log counterpart for subjects: D lines and L lines with whole quantities.
     */
    override fun getInventSubjectDocLogsCsvLineFlow(file: File): Either<Failure, Flow<InventSubjectDocLogCsvLine>> =
        readLines(file) { isFirst, line ->
            if (isFirst) {
                fileOperation(line)?.let { InventSubjectDocLogCsvLine.FileOperation(it) }
                    ?: InventSubjectDocLogCsvLine.WrongFileOperation(IllegalArgumentException(line))
            } else try {
                val fields = line.split(SEPARATOR)
                when (fields.first().trim()) {
                    DOC_LINE -> InventSubjectDocLogCsvLine.SubjectDoc(subjectDoc(fields))
                    LOG_LINE -> InventSubjectDocLogCsvLine.SubjectLog(
                        InventSubjectLogExchangeEntity(subjectId = fields.requireId(1), qty = fields.intQty(2))
                    )
                    else -> throw IllegalArgumentException("Unknown line: $line")
                }
            } catch (e: Exception) {
                InventSubjectDocLogCsvLine.Error(e)
            }
        }

    /**
     * Appends one line to the error log, creating the logs directory as needed. Failures are only
     * printed, never returned to the caller.
     */
    override fun writeStringInLogFile(text: String) {
        try {
            val dir = File(fileStorage.logsPath()).apply { mkdirs() }
            File(dir, ERROR_LOG_FILE_NAME).appendText(text + "\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the error log, each cloud log goes to its own file under logs/cloud and replaces any
     * earlier file of that name.
     */
    override fun writeCloudLog(fileName: String, content: String) {
        try {
            val dir = File(File(fileStorage.logsPath()), CLOUD_LOGS_DIR).apply { mkdirs() }
            File(dir, fileName).writeText(content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only files directly in the in directory are checked; subdirectories are skipped. A missing
     * directory gives an empty list.
     */
    private fun incomingFiles(filter: (File) -> Boolean): Either<Failure, List<File>> = try {
        Either.Right(File(fileStorage.inPath()).listFiles()?.filter { it.isFile && filter(it) } ?: emptyList())
    } catch (e: Exception) {
        Either.Left(Failure.FileExchange.LocalStorage(e))
    }

    /**
     * The file is opened here, so a missing file is a Left; the lines are read lazily on IO when
     * the flow is collected. A byte order mark before the first line is dropped.
     */
    private fun <T> readLines(file: File, parse: (isFirst: Boolean, line: String) -> T): Either<Failure, Flow<T>> {
        // Checked before the flow is built, so the caller gets FileNotFound at once rather than an
        // exception during collection.
        if (!file.exists() || !file.isFile) return Either.Left(Failure.FileExchange.FileNotFound)
        return Either.Right(
            flow {
                // Kotlin's bufferedReader defaults to UTF-8, so incoming files are decoded as
                // UTF-8 whatever Encoding is used for outgoing ones. use closes the reader when
                // reading ends or the collector cancels.
                file.bufferedReader().use { reader ->
                    var isFirst = true
                    while (true) {
                        // removePrefix is tried on every line, not only the first; a line without
                        // the mark is left unchanged.
                        val line = reader.readLine()?.removePrefix(BOM) ?: break
                        // Blank lines are skipped before isFirst is cleared, so leading blank
                        // lines don't take the file-operation slot.
                        if (line.isBlank()) continue
                        emit(parse(isFirst, line))
                        isFirst = false
                    }
                }
            }.flowOn(Dispatchers.IO)
        )
    }

    /**
     * Only the first field counts, so a header such as "-;anything" still reads as the "-" code.
     */
    private fun fileOperation(line: String): ExchangeFileOperationType? =
        ExchangeFileOperationType.byCode(line.split(SEPARATOR).first().trim())

    /**
     * Number falls back to the id when column 2 is absent or empty. For example, "D;7;;W1" gives
     * number "7" and warehouseId "W1". Only the id is trimmed, and empty optional columns become
     * null. Every imported document starts as NEW, in filter view, with all data shown and manual
     * quantity entry off.
     */
    private fun articleDoc(fields: List<String>) = InventArticleDoc(
        id = fields.requireId(1),
        number = fields.getOrNull(2)?.takeIf { it.isNotEmpty() } ?: fields.requireId(1),
        warehouseId = fields.getOrNull(3)?.takeIf { it.isNotEmpty() },
        comment = fields.getOrNull(4)?.takeIf { it.isNotEmpty() },
        status = InventDocStatus.NEW,
        filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA,
        isAllowManualInputQty = false,
    )

    /**
     * Same defaults and number fallback as articleDoc. Columns 3 to 6 are organization, owner,
     * place and comment, each null when missing or empty.
     */
    private fun subjectDoc(fields: List<String>) = InventSubjectDoc(
        id = fields.requireId(1),
        number = fields.getOrNull(2)?.takeIf { it.isNotEmpty() } ?: fields.requireId(1),
        organizationId = fields.getOrNull(3)?.takeIf { it.isNotEmpty() },
        ownerId = fields.getOrNull(4)?.takeIf { it.isNotEmpty() },
        placeId = fields.getOrNull(5)?.takeIf { it.isNotEmpty() },
        comment = fields.getOrNull(6)?.takeIf { it.isNotEmpty() },
        status = InventDocStatus.NEW,
        filterViewMode = InventDocFilterViewMode.FILTER,
        filter = InventDocDetailsFilter.ALL_DATA,
        isAllowManualInputQty = false,
    )

    /**
     * Throws "No quantity" when the column is missing, and NumberFormatException from toInt() when
     * the value is not a whole number.
     */
    private fun List<String>.intQty(index: Int): Int =
        getOrNull(index)?.trim()?.toInt() ?: throw IllegalArgumentException("No quantity")

    /**
     * Whitespace-only ids count as empty, since the value is trimmed before the check.
     */
    private fun List<String>.requireId(index: Int): String =
        getOrNull(index)?.trim()?.takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("Column $index is empty")

    /**
     * A comma becomes a dot before toFloat(), so "1,5" and "1.5" both give 1.5. A value such as
     * "1,000.5" turns into "1.000.5" and fails.
     */
    private fun List<String>.qty(index: Int): Float =
        getOrNull(index)?.trim()?.replace(',', '.')?.toFloat() ?: throw IllegalArgumentException("No quantity")

    /**
     * Book and operation sources of the same kind share a directory name. Subject book images and
     * subject log files both use "subjects", each below its own root.
     */
    private fun ExchangeItemSource.dirName(): String = when (this) {
        ExchangeItemSource.BookItem.SubjectBook -> "subjects"
        ExchangeItemSource.BookItem.ArticleBook -> "articles"
        ExchangeItemSource.OperationItem.InventSubjectLog -> "subjects"
        ExchangeItemSource.OperationItem.InventArticleLog -> "articles"
    }

    private companion object {
        const val SEPARATOR = ";"
        /**
         * U+FEFF is the byte order mark some editors write at the start of UTF-8 files.
         */
        const val BOM = "\uFEFF"
        const val DOC_LINE = "D"
        const val TASK_LINE = "T"
        const val LOG_LINE = "L"
        const val OUT_INVENTORY_DIR = "inventory"
        const val PREVIEWS_DIR = "previews"
        const val CLOUD_LOGS_DIR = "cloud"
        const val ERROR_LOG_FILE_NAME = "errorLog.txt"
        const val LIFETIME_LICENSE_FILE_NAME = "inventory.lic"
        const val INVENT_LIFETIME_LICENSE_FILE_NAME = "dminventory.lic"
        /**
         * Extensions are compared after lowercase(), so these entries must stay lower case.
         */
        val EXCHANGE_EXTENSIONS = listOf("dm", "csv")
        val EXCEL_EXTENSIONS = listOf("xls", "xlsx")
    }
}
