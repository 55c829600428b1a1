package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.bus.NotificationBusImpl
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.providers.AppScopeProviderImpl
import com.galnodex.datamobile.inventory.data.providers.BluetoothAdapterProvider
import com.galnodex.datamobile.inventory.data.providers.PrinterProviderImpl
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.FilePreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.settingsManagerOn
import com.galnodex.datamobile.inventory.data.sources.FileStorageImpl
import com.galnodex.datamobile.inventory.domain.entities.PrintItemData
import com.galnodex.datamobile.inventory.domain.enums.PrintType
import com.galnodex.datamobile.inventory.domain.usecases.FormatBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.GetSubjectsAndArticlesByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase
import com.galnodex.datamobile.inventory.navigation.NavigatorImpl
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler.PrintingActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler.PrintingScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler.PrintingViewModelEventHandler
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H3: Operations → Print: a scanned subject's label, printed to a file in the exchange folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrintingTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val database = DmInventDatabaseImpl(app)
    private val subjects = SubjectDbRepositoryImpl(database)
    private val articles = ArticleDbRepositoryImpl(database)

    @After
    fun tearDown() = database.close()

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not used") } as T

    @Test
    fun `a scanned subject's label is written to the exchange folder`() {
        Executors.newSingleThreadExecutor().submit {
            subjects.insert(SubjectDbEntity().apply { id = "S1"; name = "Стул" })
            SubjectBarcodeDbRepositoryImpl(database).insert(SubjectBarcodeDbEntity().apply { subjectId = "S1"; value = "4600001" })
        }.get()
        // The printer: print to a file, through a template of the templates folder.
        val fileStorage = FileStorageImpl(app)
        val files = FileRepositoryImpl(fileStorage)
        File(File(fileStorage.rootPath(), "templates").apply { mkdirs() }, "label.prn").writeText("^FD@Name1@^FS^FD@Barcode@^FS x@Quant@")
        val settings = settingsManagerOn(FilePreferencesDataStore(File(app.getDir("printing", Context.MODE_PRIVATE), "datastore")))
        runBlocking {
            settings.print().saveTemplate("label.prn")
            settings.print().savePrintType(PrintType.TO_FILE)
        }
        awaitUntil { settings.print.printType == PrintType.TO_FILE && settings.print.templateName == "label.prn" }
        val printer = PrinterProviderImpl(
            AppScopeProviderImpl(), unused<BluetoothAdapterProvider>(), settings, files, fileStorage,
            FtpRepository(settings), unused<YandexDiskRepository>(),
        )
        // The activity prints what the screen sends, as its printer collector does.
        val printed = mutableListOf<PrintItemData>()
        val activity = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppActivity::class.java)) { _, method, args ->
            if (method.name == "sendDataToPrinter") printed += args[0] as PrintItemData
            null
        } as AppActivity

        val model = PrintingViewModelImpl(
            subjects, articles,
            GetSubjectByIdUseCase(subjects), GetArticleByIdUseCase(articles),
            GetSubjectBarcodesUseCase(SubjectBarcodeDbRepositoryImpl(database)),
            GetArticleBarcodesUseCase(ArticleBarcodeDbRepositoryImpl(database)),
            GetSubjectsAndArticlesByBarcodeUseCase(
                GetSubjectListByBarcodeUseCase(subjects, FormatBarcodeUseCase()),
                GetArticleListByBarcodeUseCase(articles, FormatBarcodeUseCase()),
            ),
        )
        // Opened from the Operations tab: the arguments its graph entry reads.
        val args = AppDestinations.Main.Operations.Printing.data().bundle
        val params = PrintingParams(quantity = args.getInt(AppDestinations.Main.Operations.Printing.QUANTITY_ARG))
        val state = PrintingScreenStateImpl(params.quantity ?: 1)
        val actions = PrintingActionHandler(model, state, NavigatorImpl(), activity) { _, _ -> }
        val events = PrintingViewModelEventHandler(state)
        val notifications = PrintingScreenNotificationHandler(NotificationBusImpl(), object : ResourcesProvider {
            override fun getString(id: Int) = app.getString(id)
            override fun getString(id: Int, vararg formatArgs: Any?) = app.getString(id, *formatArgs)
            override fun getStringArray(id: Int): Array<String> = app.resources.getStringArray(id)
            override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?) =
                app.resources.getQuantityString(id, quantity, *formatArgs)
        })
        val handled = model.recordEvents()
        fun settle(until: () -> Boolean) {
            awaitUntil(until)
            runBlocking { handled.toList().also { handled.clear() }.forEach { events.handle(it, actions, notifications) } }
        }

        actions.handle(PrintingScreenAction.Init(params))
        settle { handled.any { it is PrintingViewModel.Event.BookExists.Article } }
        assertEquals(true to false, state.isSubjectBookExists to state.isArticleBookExists)

        model.onBarcodeScanned(BarcodeData("4600001"))
        settle { handled.any { it is PrintingViewModel.Event.BarcodeScan.SubjectFound } }
        assertEquals(PrintingScreenState.ContentState.SUBJECT, state.state)

        state.updateQty(2)
        actions.handle(PrintingScreenAction.Print(state.subject, state.article, state.subjectBarcode, state.articleBarcode, state.quantity))
        settle { handled.any { it is PrintingViewModel.Event.PrintData } }
        runBlocking { printer.print(printed.single()) }

        val label = File(fileStorage.outPath()).listFiles()!!.single { it.name.startsWith("print_") }
        assertTrue(label.readText(charset(settings.print.encoding.code)).contains("^FDСтул^FS^FD4600001^FS x2"))
    }
}
