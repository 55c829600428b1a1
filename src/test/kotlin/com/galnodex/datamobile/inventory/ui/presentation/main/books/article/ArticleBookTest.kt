package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import android.app.Application
import android.content.Context
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManagerImpl
import com.galnodex.datamobile.inventory.data.providers.AppScopeProviderImpl
import com.galnodex.datamobile.inventory.data.providers.LicenseProviderImpl
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudRetrofitLog
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.*
import com.galnodex.datamobile.inventory.data.sources.FileStorageImpl
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode
import com.galnodex.datamobile.inventory.domain.enums.invent.article.ArticlesFilter
import com.galnodex.datamobile.inventory.domain.usecases.FormatBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetPreviewsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.ftpSettings
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.*
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.startFtpServer
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.presentation.main.books.allFiles
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.ArticleBookViewModel.Event
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenStateImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.handler.ArticleCardViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.handler.ArticleBookViewModelEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.record
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.Executors

/** D10, D11, D15, D16: the articles book lists, filters and scans; an article's card; the book's unloads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleBookTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val database = DmInventDatabaseImpl(app)
    private val articles = ArticleDbRepositoryImpl(database)
    private val barcodes = ArticleBarcodeDbRepositoryImpl(database)
    private val rfids = ArticleRfidDbRepositoryImpl(database)
    private val files = FileRepositoryImpl(FileStorageImpl(app))
    private val io = Executors.newSingleThreadExecutor()
    private val settings = FilePreferencesDataStore(File(app.getDir("article-book", Context.MODE_PRIVATE), "datastore")).let {
        SettingsManagerImpl(
            AppScopeProviderImpl(), AppSettingsRepositoryImpl(it), DeviceSettingsRepositoryImpl(it),
            ExchangeSettingsRepositoryImpl(it), LicenseSettingsRepositoryImpl(it), PrintSettingsRepositoryImpl(it),
            SessionSettingsRepositoryImpl(it), BarcodeScannerSettingsRepositoryImpl(it),
            RemapButtonsSettingsRepositoryImpl(it), InventSubjectSettingsRepositoryImpl(it),
            InventArticleSettingsRepositoryImpl(it), InventImagesSettingsRepositoryImpl(it),
            SoundSettingsRepositoryImpl(it), DeveloperModeSettingsRepositoryImpl(it), LanguageSettingsRepositoryImpl(it),
        )
    }

    /** Writes nothing: the book only logs failed unloads. */
    private val logger = object : Logger {
        override fun writeError(exception: Throwable) = Unit
        override fun writeCloudLogIfNeed(fileNamePrefix: String, retrofitLog: CloudRetrofitLog) = Unit
        override fun writeActionIfEnabled(message: String, data: Any?) = Unit
        override fun writeUserActionIfEnabled(message: String, data: Any?) = Unit
        override fun writeUserErrorIfEnabled(exception: Throwable) = Unit
        override fun writeBarcodeIfEnabled(barcodeData: BarcodeData) = Unit
    }

    @After
    fun tearDown() = database.close()

    private fun names(search: String?, filter: ArticlesFilter) = io.submit<List<String?>> {
        val page = runBlocking {
            articles.getPagingSource(search, filter).load(PagingSource.LoadParams.Refresh(null, 50, false))
        } as PagingSource.LoadResult.Page<Int, ArticleDbEntity>
        page.data.map { it.name }
    }.get()

    /** The book as its route builds it; unloads go over the exchange that [settings] names. */
    private fun bookModel(settings: SettingsManager): ArticleBookViewModelImpl {
        val ftp = FtpRepository(settings)
        val yandexDisk = YandexDiskRepositoryImpl(settings, files)
        return ArticleBookViewModelImpl(
            GetArticleListByBarcodeUseCase(articles, FormatBarcodeUseCase()),
            GetArticleListByRfidUseCase(rfids, articles),
            UnloadBookItemPhotosToFtpUseCase(ftp, files),
            UnloadBookItemPhotosToYandexDiskUseCase(yandexDisk, files),
            UnloadArticleUpdatedItemsUseCase(
                UnloadArticleUpdatedBarcodesUseCase(
                    barcodes, settings, UnloadArticleBarcodesLocalUseCase(files, settings),
                    UnloadArticleBarcodesFtpUseCase(ftp, settings), UnloadArticleBarcodesYandexDiskUseCase(settings, files, yandexDisk),
                ),
                UnloadArticleUpdatedRfidsUseCase(
                    rfids, settings, UnloadArticleRfidsLocalUseCase(files, settings),
                    UnloadArticleRfidsFtpUseCase(ftp, settings), UnloadArticleRfidsYandexDiskUseCase(settings, files, yandexDisk),
                ),
            ),
            articles, settings, LicenseProviderImpl(settings), logger,
        )
    }

    @Test
    fun `searches and filters the articles and opens the one a scanned barcode finds`() {
        io.submit {
            listOf("A1" to "Болт", "A2" to "Бочка", "A3" to "Гайка").forEach { (i, n) -> articles.insert(ArticleDbEntity().apply { id = i; name = n }) }
            rfids.insert(ArticleRfidDbEntity().apply { articleId = "A2"; value = "E200" })
            barcodes.insert(ArticleBarcodeDbEntity().apply { articleId = "A3"; value = "4600003" })
        }.get()
        assertEquals(listOf("Болт", "Бочка", "Гайка"), names(null, ArticlesFilter.ALL_DATA))
        assertEquals(listOf("Болт", "Бочка"), names("Бо", ArticlesFilter.ALL_DATA))

        val model = bookModel(settings)
        val state = ArticleBookScreenStateImpl()
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)
        val actions = ArticleBookActionHandler(model, navigator) { _, _ -> }
        val eventHandler = ArticleBookViewModelEventHandler(state)
        val events = model.recordEvents()
        fun settle(until: () -> Boolean) {
            awaitUntil(until)
            runBlocking { events.forEach { eventHandler.handle(it, { a -> actions.handle(a) }) { } } }
            events.clear()
        }

        actions.handle(ArticleBookScreenAction.SetFilter(ArticlesFilter.WITH_RFID))
        settle { events.any { it is Event.FilterChanged } }
        assertEquals(listOf("Бочка"), names(null, state.filter))

        model.onBarcodeScanned(BarcodeData("4600003"))
        settle { events.any { it is Event.ScanBarcode.OneArticleFound } }
        val directions = navigation.single() as NavigatorEvent.Directions
        assertEquals(AppDestinations.Main.Books.Articles.ArticleCard.data("A3").destination, directions.navigationData.destination)
        assertEquals("A3", directions.navigationData.bundle.getString(AppDestinations.Main.Books.Articles.ArticleCard.ARTICLE_ID_ARG))
    }

    @Test
    fun `the card shows the article and the photo just taken`() {
        io.submit { articles.insert(ArticleDbEntity().apply { id = "A1"; name = "Болт М8"; comment = "оцинкованный" }) }.get()
        runBlocking { settings.inventImages().saveInventImagesLoadMode(InventImagesLoadMode.LOCAL) }
        awaitUntil { settings.inventImages.inventImagesLoadMode == InventImagesLoadMode.LOCAL }
        val model = ArticleCardViewModelImpl(
            "A1", GetArticleByIdUseCase(articles), GetImagesUseCase(files), GetPreviewsUseCase(files), CreateImageUseCase(files),
            DownloadImagesByIdFromFtpUseCase(FtpRepository(settings), files),
            DownloadImagesByIdFromYandexDiskUseCase(YandexDiskRepositoryImpl(settings, files), files), files, settings,
        )
        val state = ArticleCardScreenStateImpl("A1")
        val eventHandler = ArticleCardViewModelEventHandler(state)
        val screenActions = mutableListOf<ArticleCardScreenAction>()
        val events = model.recordEvents()
        fun settle(until: () -> Boolean) {
            awaitUntil(until)
            runBlocking { events.forEach { eventHandler.handle(it, { a -> screenActions += a }, { }) } }
            events.clear()
        }

        model.initialize()
        settle { events.any { it is ArticleCardViewModel.Event.LoadImages.Finished } }
        assertEquals(ArticleCardScreenState.ContentState.USUAL, state.contentState)
        assertEquals("Болт М8", state.article?.name)
        assertEquals("оцинкованный", state.article?.comment)
        assertEquals(emptyList<Any>(), state.images.toList())

        // The camera writes the file the card hands it; the new photo is listed and the images sheet refreshed.
        val photo = model.getFileToTakePicture().apply { writeBytes(byteArrayOf(1)) }
        model.createPhoto()
        settle { events.any { it is ArticleCardViewModel.Event.LoadImages.UpdateBottomSheet } }
        assertEquals(listOf(photo.name), state.images.map { it.imageFile.name })
        assertEquals(listOf(ArticleCardScreenAction.ShowImages), screenActions)
    }

    @Test
    fun `the menu unloads the changed tags and the photos to the FTP server`() {
        io.submit { rfids.insert(ArticleRfidDbEntity().apply { articleId = "A1"; value = "E201"; isUpdated = true }) }.get()
        File(files.getImagePathByImageSource(ExchangeItemSource.BookItem.ArticleBook, "A1")).parentFile!!.apply { mkdirs() }
            .resolve("side.jpg").writeBytes(byteArrayOf(1))
        val server = startFtpServer()
        try {
            val model = bookModel(ftpSettings(server))
            val actions = ArticleBookActionHandler(model, NavigatorImpl()) { _, _ -> }
            val events = model.recordEvents()
            actions.handle(ArticleBookScreenAction.UnloadAllChanges)
            awaitUntil { events.any { it is Event.UnloadUpdatedItems.Finished || it is Event.Failed } }
            actions.handle(ArticleBookScreenAction.UnloadAllImages)
            awaitUntil { events.any { it is Event.ImageExport.Finished || it is Event.ImageExport.Failed } }
            val sent = server.allFiles()
            assertTrue(sent.toString(), sent.any { it.startsWith("/DMInventTOIR/devices/dev1/exchange/out/") && it.endsWith("_article_rfid.csv") })
            assertTrue(sent.toString(), sent.any { it.endsWith("/A1/side.jpg") })
        } finally {
            server.stop()
        }
    }
}
