package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase
import com.galnodex.datamobile.inventory.navigation.NavigatorEvent
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations.Main.Books.Articles.ArticleCard.ArticleBarcodes.ArticleBarcodeDetails
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.record
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenStateImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesViewModel.Event
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.ArticleBarcodesActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler.ArticleBarcodesViewModelEventHandler
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.IsArticleBarcodeUniqueUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.SaveArticleBarcodeUseCase
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.ArticleBarcodeDetailsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler.ArticleBarcodeDetailsViewModelEventHandler
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** D12: an article's barcodes are listed, a scanned one opens the form to add it, one is deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleBarcodesTest {

    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val barcodes = ArticleBarcodeDbRepositoryImpl(database)

    @After
    fun tearDown() = database.close()

    @Test
    fun `lists, opens a scanned barcode for adding and deletes one`() {
        Executors.newSingleThreadExecutor().submit {
            listOf("4600001", "4600002").forEach { v -> barcodes.insert(ArticleBarcodeDbEntity().apply { articleId = "A1"; value = v }) }
        }.get()
        val model = ArticleBarcodesViewModelImpl("A1", GetArticleBarcodesUseCase(barcodes), DeleteArticleBarcodeUseCase(barcodes))
        val state = ArticleBarcodesScreenStateImpl("A1", ArticleBarcodesScreenState.ContentState.USUAL)
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)
        val actions = ArticleBarcodesActionHandler(model, state, navigator) { _, _ -> }
        val eventHandler = ArticleBarcodesViewModelEventHandler(state)
        val events = model.recordEvents()
        fun settle(until: () -> Boolean) {
            awaitUntil(until)
            runBlocking { events.forEach { eventHandler.handle(it, actions::handle) { } } }
            events.clear()
        }

        actions.handle(ArticleBarcodesScreenAction.LoadData)
        settle { events.any { it is Event.BarcodeReceiving.Barcodes } }
        assertEquals(listOf("4600001", "4600002"), state.barcodes.map { it.value })

        model.onBarcodeScanned(BarcodeData("4600099"))
        settle { events.any { it is Event.BarcodeScan.BarcodeData } }
        val bundle = (navigation.single() as NavigatorEvent.Directions).navigationData.bundle
        assertEquals("4600099", bundle.getString(ArticleBarcodeDetails.BARCODE_VALUE_ARG))
        assertEquals(TypeOpenBarcodeForm.ADD_NEW_BC.value, bundle.getInt(ArticleBarcodeDetails.OPERATION_TYPE_ARG))

        actions.handle(ArticleBarcodesScreenAction.DeleteBarcode(state.barcodes.first()))
        settle { events.any { it is Event.BarcodeReceiving.Barcodes } }
        assertEquals(listOf("4600002"), state.barcodes.map { it.value })
    }

    /** D13: a scanned barcode, new to the article, is saved and the printing screen opens for it. */
    @Test
    fun `saves a new barcode and opens printing for it`() {
        val model = ArticleBarcodeDetailsViewModelImpl(
            "A1", TypeOpenBarcodeForm.ADD_NEW_BC, "", GetArticleBarcodesUseCase(barcodes),
            SaveArticleBarcodeUseCase(barcodes, IsArticleBarcodeUniqueUseCase(barcodes)),
        )
        val state = ArticleBarcodeDetailsScreenState("")
        val navigator = NavigatorImpl()
        val navigation = record(navigator.navigationFlow)
        val actions = ArticleBarcodeDetailsActionHandler(model, navigator) { _, _ -> }
        val eventHandler = ArticleBarcodeDetailsViewModelEventHandler(state)
        val events = model.recordEvents()
        fun settle(until: () -> Boolean) {
            awaitUntil(until)
            runBlocking { events.forEach { eventHandler.handle(it, { a -> actions.handle(a) }) { } } }
            events.clear()
        }

        actions.handle(ArticleBarcodeDetailsScreenAction.Initialize)
        model.onBarcodeScanned(BarcodeData("4600055"))
        settle { events.any { it is ArticleBarcodeDetailsViewModel.Event.BarcodeScan.BarcodeData } }
        assertEquals("4600055", state.editingBarcode)

        actions.handle(ArticleBarcodeDetailsScreenAction.SaveAndPrint(state.editingBarcode))
        settle { events.any { it is ArticleBarcodeDetailsViewModel.Event.BarcodeSaveAndPrint.Saved } }
        assertEquals(listOf("4600055"), Executors.newSingleThreadExecutor().submit<List<String>> {
            (barcodes.getListByArticleId("A1") as Either.Right).b.map { it.value }
        }.get())
        assertTrue(navigation[0] is NavigatorEvent.NavigateUp)
        val printing = (navigation[1] as NavigatorEvent.Directions).navigationData
        assertEquals(AppDestinations.Main.Operations.Printing.data(articleId = "A1", barcode = "4600055").destination, printing.destination)
        assertEquals("4600055", printing.bundle.getString(AppDestinations.Main.Operations.Printing.BARCODE_VALUE_ARG))
    }
}
