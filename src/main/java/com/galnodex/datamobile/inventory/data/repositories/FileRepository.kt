package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper
import com.galnodex.datamobile.inventory.domain.entities.CsvLine
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocCsvLine
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocLogCsvLine
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocCsvLine
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocLogCsvLine
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Local files of the app: the exchange folders (in/out), images, logs and licence files.
 */
interface FileRepository {

    val isLifetimeLicenseFileExist: Boolean
    val isInventLifetimeLicenseFileExist: Boolean

    /** The licence file of this app, whether it exists or not. */
    fun lifetimeLicenseFile(): File

    /** The licence file of the old product (DM Inventory), whether it exists or not. */
    fun inventLifetimeLicenseFile(): File

    /** Creates the exchange folders that are missing. */
    fun verifyExchangeDirs(): Either<Failure, None>

    /** True when the in folder holds exchange files (*.dm, *.csv). */
    fun areIncomingFilesExist(): Either<Failure, Boolean>

    /** True when the in folder holds Excel files (*.xls, *.xlsx). */
    fun areIncomingExcelFilesExist(): Either<Failure, Boolean>

    /** Excel files of the in folder whose name (without extension) ends with the type's part. */
    fun getIncomingExcelFilesByType(fileType: ExchangeFileType): Either<Failure, List<File>>

    /** Cells of the first sheet of an .xlsx file, row by row, as text. */
    fun getExcelRows(file: File): Either<Failure, List<List<String>>>

    /** Exchange files of the in folder whose name (without extension) ends with the type's part. */
    fun getIncomingFilesByType(fileType: ExchangeFileType): Either<Failure, List<File>>

    /** Label templates of the app's templates folder, by name. */
    fun getPrintTemplateFiles(): Either<Failure, List<File>>

    /** Files waiting in the out folder (sub folders not included). */
    fun getOutgoingFiles(): Either<Failure, List<File>>

    /** A file of that name in the in folder; the file itself is not created. */
    fun createIncomingFile(fileName: String): File

    /** Writes [content] in [encoding] to a file of that name in the out folder. */
    fun createOutgoingFileWithContent(fileName: String, content: String, encoding: Encoding): File

    /** Makes a file written by the app visible to a connected computer. */
    fun saveFile(file: File)

    fun deleteFile(file: File): Boolean

    /**
     * Path of a new photo of a book item, without extension: images/<books>/<id>/<time>. The
     * caller creates the folders and adds ".jpg".
     */
    fun getImagePathByImageSource(source: ExchangeItemSource.BookItem, id: String): String

    /** Folder of the downloaded previews of a book item: previews/<books>/<id>, next to images. */
    fun getPreviewDirByImageSource(source: ExchangeItemSource.BookItem, id: String): File

    /**
     * Path of a new photo of an operation log item, without extension:
     * images/<docs>/<docId>/<imageId>/<time>; the doc folder is what the unloaders send.
     */
    fun getImagePathByImageSource(docSource: ExchangeItemSource, docId: String, imageId: String): String

    /**
     * Writes the lines of an operation log (CRLF between lines) to the out folder of that
     * operation.
     */
    fun unloadOperationLogFile(
        itemSource: ExchangeItemSource.OperationItem,
        srcFileName: String,
        content: List<String>,
        encoding: Encoding
    ): Either<Failure, Boolean>

    /** Lines of an exchange file of one book; see [FileRepositoryImpl] for the format. */
    fun <T> getCsvLineFlow(file: File, mapper: CsvToEntityMapper<T>): Either<Failure, Flow<CsvLine<T>>>

    fun getInventArticleDocsCsvLineFlow(file: File): Either<Failure, Flow<InventArticleDocCsvLine>>

    fun getInventArticleDocLogsCsvLineFlow(file: File): Either<Failure, Flow<InventArticleDocLogCsvLine>>

    fun getInventSubjectDocsCsvLineFlow(file: File): Either<Failure, Flow<InventSubjectDocCsvLine>>

    fun getInventSubjectDocLogsCsvLineFlow(file: File): Either<Failure, Flow<InventSubjectDocLogCsvLine>>

    /** Appends a line to the error log file. */
    fun writeStringInLogFile(text: String)

    /** Writes one network log of the cloud client to its own file in the logs folder. */
    fun writeCloudLog(fileName: String, content: String)
}
