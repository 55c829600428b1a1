/*
 * Brings exchange data into the app in one pass: it optionally pulls exchange files from FTP or
 * Yandex Disk, checks the local exchange folders, imports every dataset from the incoming files
 * and from Excel files, and finally loads user files. run drives the pipeline as a chain of Either
 * steps, and each step starts only after the previous one produced a Right. Inside the dataset
 * imports, handleLoad turns a per-dataset failure into a Failed event on the shared progress flow
 * and lets the next dataset proceed. The progress flow from Params and the isFromRemoteExchange
 * flag are the only state passed between stages. Settings and the license are read from their
 * providers when a stage runs, not stored in the class.
 */
package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.functional.ifEitherOrNone
import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.ARTICLE
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.ARTICLE_BARCODE
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.ARTICLE_EXCEL
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.ARTICLE_RFID
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.EMPLOYEE
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.INVENT_ARTICLE_DOC
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.INVENT_ARTICLE_DOC_LOG
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.INVENT_SUBJECT_DOC
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.INVENT_SUBJECT_DOC_LOG
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.ORGANIZATION
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.OWNER
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.PLACE
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.SUBJECT
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.SUBJECT_BARCODE
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.SUBJECT_EXCEL
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.SUBJECT_RFID
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.USER
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.WAREHOUSE
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType.WRITE_OFF
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.GetUserFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.GetWriteOffFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.ArticlesWithDataFromExcelFilesLoader
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleBarcodeFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleRfidFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetInventArticleDocLogFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetWarehouseFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetEmployeeFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetInventSubjectDocLogFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetOrganizationFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetOwnerFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetPlaceFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectBarcodeFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectRfidFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.SubjectsWithDataFromExcelFilesLoader
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadPreviewsFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadPreviewsFromYandexDiskUseCase

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Holds one injected loader per exchange dataset plus the FTP and Yandex Disk downloaders for
 * exchange files, images and previews; the result type Boolean is whatever the user-file loader
 * returns at the end of run.
 */
class LoadDataFromExchangeUseCase(
    private val licenseProvider: LicenseProvider,
    private val settingsManager: SettingsManager,
    private val fileRepository: FileRepository,
    private val loadExchangeFilesFromFtpUseCase: LoadExchangeFilesFromFtpUseCase,
    private val loadExchangeFilesFromYandexDiskUseCase: LoadExchangeFilesFromYandexDiskUseCase,
    internal val getUserFilesIfExistsAndLoadUseCase: GetUserFilesIfExistsAndLoadUseCase,
    private val downloadImagesFromFtpUseCase: DownloadImagesFromFtpUseCase,
    private val downloadImagesFromYandexDiskUseCase: DownloadImagesFromYandexDiskUseCase,
    private val downloadPreviewsFromFtpUseCase: DownloadPreviewsFromFtpUseCase,
    private val downloadPreviewsFromYandexDiskUseCase: DownloadPreviewsFromYandexDiskUseCase,
    // Загрузчики данных
    internal val getEmployeeFilesIfExistsAndLoadUseCase: GetEmployeeFilesIfExistsAndLoadUseCase,
    internal val getOrganizationFilesIfExistsAndLoadUseCase: GetOrganizationFilesIfExistsAndLoadUseCase,
    internal val getOwnerFilesIfExistsAndLoadUseCase: GetOwnerFilesIfExistsAndLoadUseCase,
    internal val getPlaceFilesIfExistsAndLoadUseCase: GetPlaceFilesIfExistsAndLoadUseCase,
    internal val getWarehouseFilesIfExistsAndLoadUseCase: GetWarehouseFilesIfExistsAndLoadUseCase,
    internal val getWriteOffFilesIfExistsAndLoadUseCase: GetWriteOffFilesIfExistsAndLoadUseCase,
    internal val getArticleFilesIfExistsAndLoadUseCase: GetArticleFilesIfExistsAndLoadUseCase,
    internal val getArticleBarcodeFilesIfExistsAndLoadUseCase: GetArticleBarcodeFilesIfExistsAndLoadUseCase,
    internal val getArticleRfidFilesIfExistsAndLoadUseCase: GetArticleRfidFilesIfExistsAndLoadUseCase,
    internal val getInventArticleDocWithTasksFilesIfExistsAndLoadUseCase: GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase,
    internal val getInventArticleDocLogFilesIfExistsAndLoadUseCase: GetInventArticleDocLogFilesIfExistsAndLoadUseCase,
    internal val getSubjectFilesIfExistsAndLoadUseCase: GetSubjectFilesIfExistsAndLoadUseCase,
    internal val getSubjectBarcodeFilesIfExistsAndLoadUseCase: GetSubjectBarcodeFilesIfExistsAndLoadUseCase,
    internal val getSubjectRfidFilesIfExistsAndLoadUseCase: GetSubjectRfidFilesIfExistsAndLoadUseCase,
    internal val getInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase: GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase,
    internal val getInventSubjectDocLogFilesIfExistsAndLoadUseCase: GetInventSubjectDocLogFilesIfExistsAndLoadUseCase,
    internal val subjectsWithDataFromExcelFilesLoader: SubjectsWithDataFromExcelFilesLoader,
    internal val articlesWithDataFromExcelFilesLoader: ArticlesWithDataFromExcelFilesLoader
) : UseCase<Boolean, LoadDataFromExchangeUseCase.Params>() {

    // progressListener is the single sink for all progress and failure events of a run; the same
    // flow instance is handed to every nested loader, so a collector sees one interleaved stream
    // covering file downloads, each dataset and the users step.
    class Params(val progressListener: MutableSharedFlow<LoadingProgress>)

    // Stage order matters: remote files are fetched first, the local folders are verified next,
    // datasets are imported after that, and users come last. A Left from the download, the folder
    // check, the missing-files check or the users step ends the chain and becomes the result;
    // dataset-level failures do not, because handleLoad swallows them.
    override suspend fun run(params: Params): Either<Failure, Boolean> {
        /**
         * Read once per run; downloadInventImages reads the same setting again on its own, so a
         * settings change between calls is picked up there.
         */
        val exchangeType = settingsManager.exchange.exchangeType
        /**
         * LOCAL yields false here; for example, with exchangeType = FTP the flag is true and every
         * dataset loader receives isFromRemoteExchange = true.
         */
        val isFromRemoteExchange =
            exchangeType in arrayOf(ExchangeType.FTP, ExchangeType.YANDEX_DISK)

        // Загрузка файлов в соответствии с настройками обмена данными
        val filesLoadResult: Either<Failure, None> = when (exchangeType) {
            // Если тип обмена - LOCAL, не требуется загрузка файлов
            ExchangeType.LOCAL -> None.toRight()

            // Files are pulled into the local exchange area before anything is checked, so a
            // download failure stops the run before verifyLocalDirs.
            ExchangeType.FTP -> loadFilesFromFtp(params.progressListener)

            ExchangeType.YANDEX_DISK -> loadFilesFromYandexDisk(params.progressListener)
        }

        /**
         * The Boolean from loadUsers becomes the final Right; the None values of earlier steps are
         * discarded by each flatMap.
         */
        return filesLoadResult
            // Проверка существования локальных папок для обмена данными
            .flatMap { verifyLocalDirs() }
            // Проверка наличия файлов для загрузки по датасетам и загрузка данных
            .flatMap { checkFilesExistAndLoad(params.progressListener, isFromRemoteExchange) }
            // Загрузка файлов с данными пользователей
            .flatMap { loadUsers(params.progressListener, isFromRemoteExchange) }
    }

    /**
     * Проверяет наличие файлов в папке Exchange и запускает загрузку данных в приложение.
     */
    private suspend fun checkFilesExistAndLoad(
        progressListener: MutableSharedFlow<LoadingProgress>,
        isFromRemoteExchange: Boolean
    ): Either<Failure, None> {
        // Проверка наличия файлов в папке Exchange
        val areFilesExist = fileRepository.areIncomingFilesExist().getOrElse(false)
        // Both existence checks fall back to false when the repository reports a failure, so a
        // failing check counts as no files instead of ending the run.
        val areExcelFilesExist = fileRepository.areIncomingExcelFilesExist().getOrElse(false)
        // Only when neither kind of incoming file is present does the run fail with FileNotFound.
        // For example, areFilesExist = false and areExcelFilesExist = true skips this and goes on
        // to the Excel import only.
        if (!areFilesExist && !areExcelFilesExist) return Failure.FileExchange.FileNotFound.toLeft()

        // Если лицензия недоступна, возвращаем None
        if (licenseProvider.isAvailable.not()) return None.toRight()

        // Загрузка данных из файлов наборов данных
        return areFilesExist
            .ifEitherOrNone { loadInventData(progressListener, isFromRemoteExchange) }
            .flatMap {
                // Загрузка данных из файлов excel
                areExcelFilesExist
                    .ifEitherOrNone { loadInventDataFromExcel(progressListener, isFromRemoteExchange) }
            }
    }

    /**
     * Загрузка файлов из FTP сервера.
     */
    private suspend fun loadFilesFromFtp(
        progressListener: MutableSharedFlow<LoadingProgress>
    ): Either<Failure, None> = loadExchangeFilesFromFtpUseCase.run(
        LoadExchangeFilesFromFtpUseCase.Params(progressListener, null)
    )

    /**
     * Загрузка файлов с Yandex диска.
     */
    private suspend fun loadFilesFromYandexDisk(
        progressListener: MutableSharedFlow<LoadingProgress>
    ): Either<Failure, None> = loadExchangeFilesFromYandexDiskUseCase.run(
        LoadExchangeFilesFromYandexDiskUseCase.Params(progressListener, null)
    )

    /**
     * Проверка каталогов для выполнения обмена данными
     */
    private fun verifyLocalDirs(): Either<Failure, None> {
        // Delegates straight to the repository; its Left, if any, stops run before any dataset
        // import.
        return fileRepository.verifyExchangeDirs()
    }

    // ==========================================================================
    // Загрузка данных удаленного справочника в приложение
    // ==========================================================================

    // Импорт данных файлов наборов данных
    internal suspend fun loadInventData(
        progressListener: MutableSharedFlow<LoadingProgress>,
        isFromRemoteExchange: Boolean
    ): Either<Failure, None> {
        // Загрузка файлов основных датасетов (Employee, Organization, Owner, Place, Warehouse, WriteOff)
        return handleLoad(progressListener, EMPLOYEE) {
            // Employees open the sequence; every handleLoad call tags its failure with the
            // ExchangeFileType passed alongside it, so the Failed event names the dataset that
            // broke.
            getEmployeeFilesIfExistsAndLoadUseCase.run(
                GetEmployeeFilesIfExistsAndLoadUseCase.Params(progressListener, isFromRemoteExchange)
            )
        }
            .flatMap {
                // Runs after employees whether or not they loaded, since handleLoad always hands
                // back Right when its block completes.
                handleLoad(progressListener, ORGANIZATION) {
                    getOrganizationFilesIfExistsAndLoadUseCase.run(
                        GetOrganizationFilesIfExistsAndLoadUseCase.Params(progressListener, isFromRemoteExchange)
                    )
                }
            }
            .flatMap {
                // Owners come after organizations; the sequence is strictly one dataset at a time,
                // each suspending until the previous one finishes.
                handleLoad(progressListener, OWNER) {
                    getOwnerFilesIfExistsAndLoadUseCase.run(
                        GetOwnerFilesIfExistsAndLoadUseCase.Params(progressListener, isFromRemoteExchange)
                    )
                }
            }
            .flatMap {
                // Places follow owners in the fixed order of the core reference datasets.
                handleLoad(progressListener, PLACE) {
                    getPlaceFilesIfExistsAndLoadUseCase.run(
                        GetPlaceFilesIfExistsAndLoadUseCase.Params(progressListener, isFromRemoteExchange)
                    )
                }
            }
            .flatMap {
                // Warehouses load before the article datasets that follow.
                handleLoad(progressListener, WAREHOUSE) {
                    getWarehouseFilesIfExistsAndLoadUseCase.run(
                        GetWarehouseFilesIfExistsAndLoadUseCase.Params(progressListener, isFromRemoteExchange)
                    )
                }
            }
            .flatMap {
                // Write-offs close the group of core reference datasets before article data
                // starts.
                handleLoad(progressListener, WRITE_OFF) {
                    getWriteOffFilesIfExistsAndLoadUseCase.run(
                        GetWriteOffFilesIfExistsAndLoadUseCase.Params(progressListener, isFromRemoteExchange)
                    )
                }
            }
            // Загрузка файлов наборов данных по товарам
            .flatMap {
                // This step calls loadArticleFiles instead of invoking
                // getArticleFilesIfExistsAndLoadUseCase directly, and any failure it returns is
                // reported under ARTICLE.
                handleLoad(progressListener, ARTICLE) {
                    loadArticleFiles(progressListener, isFromRemoteExchange)
                }
            }
            .flatMap {
                // Article barcodes are imported after the articles step has completed.
                handleLoad(progressListener, ARTICLE_BARCODE) {
                    getArticleBarcodeFilesIfExistsAndLoadUseCase.run(
                        GetArticleBarcodeFilesIfExistsAndLoadUseCase.Params(progressListener, isFromRemoteExchange)
                    )
                }
            }
            .flatMap {
                // Article RFID data follows barcodes; a failure is reported as ARTICLE_RFID and
                // the chain continues.
                handleLoad(progressListener, ARTICLE_RFID) {
                    getArticleRfidFilesIfExistsAndLoadUseCase.run(
                        GetArticleRfidFilesIfExistsAndLoadUseCase.Params(progressListener, isFromRemoteExchange)
                    )
                }
            }
            .flatMap {
                // Article inventory documents with their tasks load after all article reference
                // data.
                handleLoad(progressListener, INVENT_ARTICLE_DOC) {
                    getInventArticleDocWithTasksFilesIfExistsAndLoadUseCase.run(
                        GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase.Params(
                            progressListener,
                            isFromRemoteExchange
                        )
                    )
                }
            }
            .flatMap {
                // Document logs load last in the article group, after the documents themselves.
                handleLoad(progressListener, INVENT_ARTICLE_DOC_LOG) {
                    getInventArticleDocLogFilesIfExistsAndLoadUseCase.run(
                        GetInventArticleDocLogFilesIfExistsAndLoadUseCase.Params(
                            progressListener,
                            isFromRemoteExchange
                        )
                    )
                }
            }
            // Загрузка файлов наборов данных по субъектам учета
            .flatMap {
                // This step calls loadSubjectFilesAndImages; its failure is reported under
                // SUBJECT, and the chain moves on to subject barcodes.
                handleLoad(progressListener, SUBJECT) {
                    loadSubjectFilesAndImages(progressListener, isFromRemoteExchange)
                }
            }
            .flatMap {
                // Subject barcodes are imported after the subjects step has completed.
                handleLoad(progressListener, SUBJECT_BARCODE) {
                    getSubjectBarcodeFilesIfExistsAndLoadUseCase.run(
                        GetSubjectBarcodeFilesIfExistsAndLoadUseCase.Params(progressListener, isFromRemoteExchange)
                    )
                }
            }
            .flatMap {
                // Subject RFID data follows barcodes, mirroring the order used for articles.
                handleLoad(progressListener, SUBJECT_RFID) {
                    getSubjectRfidFilesIfExistsAndLoadUseCase.run(
                        GetSubjectRfidFilesIfExistsAndLoadUseCase.Params(progressListener, isFromRemoteExchange)
                    )
                }
            }
            .flatMap {
                // Subject inventory documents with tasks load after all subject reference data.
                handleLoad(progressListener, INVENT_SUBJECT_DOC) {
                    getInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase.run(
                        GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase.Params(
                            progressListener,
                            isFromRemoteExchange
                        )
                    )
                }
            }
            .flatMap {
                // The final dataset; because every step went through handleLoad, loadInventData
                // finishes with Right even if several datasets emitted Failed events.
                handleLoad(progressListener, INVENT_SUBJECT_DOC_LOG) {
                    getInventSubjectDocLogFilesIfExistsAndLoadUseCase.run(
                        GetInventSubjectDocLogFilesIfExistsAndLoadUseCase.Params(
                            progressListener,
                            isFromRemoteExchange
                        )
                    )
                }
            }
    }

    // Загрузка изображений товаров из удаленного хранилища.
    internal suspend fun downloadInventImages(
        imageSource: ExchangeItemSource.BookItem
    ): Either<Failure, None> {
        // Both settings are read fresh on every call, so this works on its own without run having
        // been called first.
        val loadMode = settingsManager.inventImages.inventImagesLoadMode
        val exchangeType = settingsManager.exchange.exchangeType

        // FULL_LOAD fetches previews and then full images from the same storage; if the previews
        // step returns Left, the full images are not requested and that Left is returned.
        if (loadMode == InventImagesLoadMode.FULL_LOAD && exchangeType == ExchangeType.FTP) {
            return downloadPreviewsFromFtpUseCase
                .run(DownloadPreviewsFromFtpUseCase.Params(imageSource))
                .flatMap {
                    downloadImagesFromFtpUseCase
                        .run(DownloadImagesFromFtpUseCase.Params(imageSource))
                }
        } else if (loadMode == InventImagesLoadMode.FULL_LOAD && exchangeType == ExchangeType.YANDEX_DISK) {
            // Same two-step order as the FTP branch, using the Yandex Disk downloaders.
            return downloadPreviewsFromYandexDiskUseCase
                .run(DownloadPreviewsFromYandexDiskUseCase.Params(imageSource))
                .flatMap {
                    downloadImagesFromYandexDiskUseCase
                        .run(DownloadImagesFromYandexDiskUseCase.Params(imageSource))
                }
        } else if (loadMode == InventImagesLoadMode.PRELOAD && exchangeType == ExchangeType.FTP) {
            // PRELOAD fetches previews only; full images are left for later.
            return downloadPreviewsFromFtpUseCase
                .run(DownloadPreviewsFromFtpUseCase.Params(imageSource))
        } else if (loadMode == InventImagesLoadMode.PRELOAD && exchangeType == ExchangeType.YANDEX_DISK) {
            // Yandex Disk counterpart of the previews-only branch.
            return downloadPreviewsFromYandexDiskUseCase
                .run(DownloadPreviewsFromYandexDiskUseCase.Params(imageSource))
        }

        // Reached for LOCAL exchange or for any load mode other than FULL_LOAD and PRELOAD, and
        // reports success without downloading anything.
        return None.toRight()
    }

    // Загрузка данных из файлов Excel
    internal suspend fun loadInventDataFromExcel(
        progressListener: MutableSharedFlow<LoadingProgress>,
        isFromRemoteExchange: Boolean
    ): Either<Failure, None> {
        // The two Excel loaders are invoked as functions. Subjects go first, and a failure in them
        // is only emitted as SUBJECT_EXCEL, so the articles still load.
        return handleLoad(progressListener, SUBJECT_EXCEL) {
            subjectsWithDataFromExcelFilesLoader(
                progressListener,
                isFromRemoteExchange
            )
        }
            .flatMap {
                // Articles from Excel run after subjects; this method therefore returns Right
                // whenever both loader calls complete.
                handleLoad(progressListener, ARTICLE_EXCEL) {
                    articlesWithDataFromExcelFilesLoader(
                        progressListener,
                        isFromRemoteExchange
                    )
                }
            }
    }

    // Загрузка данных пользователей
    private suspend fun loadUsers(
        progressListener: MutableSharedFlow<LoadingProgress>,
        isFromRemoteExchange: Boolean
    ): Either<Failure, Boolean> {
        // Users are loaded even when no dataset was imported, for example when the license is
        // unavailable and checkFilesExistAndLoad returned None early.
        val result = getUserFilesIfExistsAndLoadUseCase.run(
            GetUserFilesIfExistsAndLoadUseCase.Params(
                progressListener = progressListener,
                isFromRemoteExchange = isFromRemoteExchange
            )
        )
        // Unlike handleLoad, a users failure is both reported and propagated, so it becomes the
        // Left result of run.
        return when (result) {
            is Either.Left -> {
                val failure = result.a
                // Emitted before returning so collectors see the USER failure event; emit on a
                // MutableSharedFlow can suspend while a subscriber's buffer is full.
                progressListener.emit(LoadingProgress.FileProgress.Failed(USER, failure))
                failure.toLeft()
            }

            is Either.Right -> result.b.toRight()
        }
    }

    // Обработка загрузки данных по файлам; ошибка только отправляется в progressListener
    private suspend fun <T> handleLoad(
        progressListener: MutableSharedFlow<LoadingProgress>,
        fileType: ExchangeFileType,
        block: suspend () -> Either<Failure, T>
    ): Either<Failure, None> {
        // Обработка текущего файла
        block().onLeft { failure ->
            progressListener.emit(LoadingProgress.FileProgress.Failed(fileType, failure))
        }
        // The block's value of type T is discarded and any Left has already been emitted, so
        // callers only learn about failures through progressListener, never through this return
        // value.
        return None.toRight()
    }
}
