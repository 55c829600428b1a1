package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.component.exchange.ExchangeItem
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Exchange through Yandex Disk. Every call connects on its own; Right(false) means the
 * connection failed.
 */
interface YandexDiskRepository {

    fun savePrintFile(fileName: String, printData: String, encoding: Encoding): Either<Failure, Boolean>

    /** Connects with [token] (not the saved one); Right(false) when the disk refuses it. */
    fun checkConnection(token: String): Either<Failure, Boolean>

    fun unloadOperationLogFile(
        operationSource: ExchangeItemSource.OperationItem,
        operationId: String?,
        file: File,
        isDeleteFile: Boolean
    ): Either<Failure, Boolean>

    fun unloadOperationLogImageFile(
        operationSource: ExchangeItemSource.OperationItem,
        docId: String,
        itemId: String,
        imageFile: File,
        isDeleteFile: Boolean
    ): Either<Failure, Boolean>

    fun unloadBookImageFile(
        imageSource: ExchangeItemSource.BookItem,
        imageId: String,
        file: File,
        isDeleteFile: Boolean
    ): Either<Failure, Boolean>

    fun deleteOperationLogFile(
        fileName: String,
        operationSource: ExchangeItemSource.OperationItem
    ): Either<Failure, Boolean>

    /** Downloads the in folder's exchange files (all, or of [fileType]) and deletes them there. */
    suspend fun downloadIncomingFilesToLocalDir(
        progressListener: MutableSharedFlow<LoadingProgress>,
        fileType: ExchangeFileType?
    ): Either<Failure, Boolean>

    fun downloadFile(source: ExchangeItem.File, destination: File): Either<Failure, Boolean>

    /** Uploads the local out folder's files to the out folder and deletes them locally. */
    suspend fun unloadExchangeFiles(progressListener: MutableSharedFlow<LoadingProgress>): Either<Failure, None>

    fun getImageDirs(imageSource: ExchangeItemSource.BookItem): Either<Failure, List<ExchangeItem.Folder>>

    fun getImageFilesById(
        imageSource: ExchangeItemSource.BookItem,
        sourceId: String
    ): Either<Failure, List<ExchangeItem.File>>

    fun getPreviewDirs(imageSource: ExchangeItemSource.BookItem): Either<Failure, List<ExchangeItem.Folder>>

    fun getPreviewFilesById(
        imageSource: ExchangeItemSource.BookItem,
        sourceId: String
    ): Either<Failure, List<ExchangeItem.File>>
}
