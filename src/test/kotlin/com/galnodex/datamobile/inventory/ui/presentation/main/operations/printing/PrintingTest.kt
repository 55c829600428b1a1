/*
 * Tests the label-printing flow without a UI. A subject with one barcode goes into the database,
 * and the print settings (template, print type, optional Bluetooth device) go into a file-backed
 * store. The printing view model is then driven through its action, event and notification
 * handlers. printScannedSubject holds the shared sequence Init, barcode scan, quantity update and
 * Print; after each step settle waits for the matching view-model event and feeds the recorded
 * events to the event handler, so the screen state reflects them. The PrintItemData the screen
 * sends to a proxy activity is handed to a real PrinterProviderImpl, and each test checks where
 * the output lands: a file in the out folder, or the shadowed Bluetooth socket's output sink.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.PrinterManagerImplTest
import com.galnodex.datamobile.inventory.core.bus.NotificationBusImpl
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.providers.AppScopeProviderImpl
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BluetoothAdapterProviderImpl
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
import com.galnodex.datamobile.inventory.domain.entities.BluetoothDevice as PrinterDevice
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothSocket
import java.nio.charset.Charset
import java.util.UUID

/** H3: Operations → Print: a scanned subject's label, printed to a file in the exchange folder or to the Bluetooth printer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [PrinterManagerImplTest.ShadowPrinterDevice::class])
class PrintingTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own database object, and
     * tearDown closes it.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val database = DmInventDatabaseImpl(app)
    private val subjects = SubjectDbRepositoryImpl(database)
    private val articles = ArticleDbRepositoryImpl(database)

    @After
    fun tearDown() = database.close()

    /**
     * Builds a java.lang.reflect.Proxy for the interface T in which every call throws "not used",
     * so any call into a dependency the printing path must not touch fails the test; T has to be
     * an interface, since Proxy implements only interfaces.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not used") } as T

    /**
     * Shared by printScannedSubject and the file test, so both use the same template and out
     * folders.
     */
    private val fileStorage = FileStorageImpl(app)

    /** Scans the subject on the printing screen, asks for two labels and prints what the screen sends. */
    private fun printScannedSubject(type: PrintType, printerDevice: BluetoothDevice? = null): SettingsManager {
        // The inserts run on a separate thread and get() blocks until both are done, so subject S1
        // and its barcode exist before the screen scans.
        Executors.newSingleThreadExecutor().submit {
            subjects.insert(SubjectDbEntity().apply { id = "S1"; name = "Стул" })
            SubjectBarcodeDbRepositoryImpl(database).insert(SubjectBarcodeDbEntity().apply { subjectId = "S1"; value = "4600001" })
        }.get()
        // The printer: print to a file, through a template of the templates folder (PrinterTemplates).
        val files = FileRepositoryImpl(fileStorage)
        // The placeholders are what the assertions expect to be replaced: with name Стул, barcode
        // 4600001 and quantity 2, the text becomes ^FDСтул^FS^FD4600001^FS x2.
        File(File(fileStorage.prnTemplatesPath()).apply { mkdirs() }, "label.prn").writeText("^FD@Name1@^FS^FD@Barcode@^FS x@Quant@")
        // The saves below are suspend calls; awaitUntil then waits until the read-side properties
        // show every saved value, so the printer built next sees the final settings.
        val settings = settingsManagerOn(FilePreferencesDataStore(File(app.getDir("printing", Context.MODE_PRIVATE), "datastore")))
        runBlocking {
            settings.print().saveTemplate("label.prn")
            settings.print().savePrintType(type)
            // A device is saved, by its address, only for the Bluetooth run.
            printerDevice?.let { settings.print().saveDevice(PrinterDevice("Printer", it.address)) }
        }
        awaitUntil { settings.print.printType == type && settings.print.templateName == "label.prn" &&
            (printerDevice == null || settings.print.deviceMacAddress == printerDevice.address) }
        // The file repository, storage and FTP repository are real. The second argument of the
        // Bluetooth adapter provider and the YandexDiskRepository are throwing proxies, so this
        // path fails if it reaches them.
        val printer = PrinterProviderImpl(
            AppScopeProviderImpl(), BluetoothAdapterProviderImpl(app, unused()), settings, files, fileStorage,
            FtpRepository(settings), unused<YandexDiskRepository>(),
        )
        // The activity prints what the screen sends, as its printer collector does.
        val printed = mutableListOf<PrintItemData>()
        // Answers every AppActivity call with null and keeps only the items passed to
        // sendDataToPrinter; this list is the only way the screen's output reaches the printer.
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
        // Bundle.getInt yields 0 when the key is missing, so the value here comes straight from
        // what the destination put in its bundle.
        val params = PrintingParams(quantity = args.getInt(AppDestinations.Main.Operations.Printing.QUANTITY_ARG))
        // The screen's quantity starts from params.quantity, or 1 when that is null; the test
        // later sets it to 2.
        val state = PrintingScreenStateImpl(params.quantity ?: 1)
        val actions = PrintingActionHandler(model, state, NavigatorImpl(), activity) { _, _ -> }
        val events = PrintingViewModelEventHandler(state)
        // Notification texts come from the app's real string resources, including formatted and
        // plural ones.
        val notifications = PrintingScreenNotificationHandler(NotificationBusImpl(), object : ResourcesProvider {
            override fun getString(id: Int) = app.getString(id)
            override fun getString(id: Int, vararg formatArgs: Any?) = app.getString(id, *formatArgs)
            override fun getStringArray(id: Int): Array<String> = app.resources.getStringArray(id)
            override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?) =
                app.resources.getQuantityString(id, quantity, *formatArgs)
        })
        // handled is the mutable list recordEvents fills with the view model's events; it is set
        // up before the first action so no event is missed.
        val handled = model.recordEvents()
        // settle polls until the predicate holds on the recorded events, then copies and clears
        // the list before handling, so each event reaches the event handler once and a later
        // settle sees only newer events.
        fun settle(until: () -> Boolean) {
            awaitUntil(until)
            runBlocking { handled.toList().also { handled.clear() }.forEach { events.handle(it, actions, notifications) } }
        }

        actions.handle(PrintingScreenAction.Init(params))
        // With one subject and no articles stored, once the article BookExists event has been
        // handled the state reports subjects present and articles absent.
        settle { handled.any { it is PrintingViewModel.Event.BookExists.Article } }
        assertEquals(true to false, state.isSubjectBookExists to state.isArticleBookExists)

        // 4600001 is S1's barcode, so the lookup finds the subject and the content switches to
        // SUBJECT.
        model.onBarcodeScanned(BarcodeData("4600001"))
        settle { handled.any { it is PrintingViewModel.Event.BarcodeScan.SubjectFound } }
        assertEquals(PrintingScreenState.ContentState.SUBJECT, state.state)

        state.updateQty(2)
        // Print takes the current selection and the quantity 2 from the state; handling the
        // resulting PrintData event is what calls sendDataToPrinter on the proxy activity.
        actions.handle(PrintingScreenAction.Print(state.subject, state.article, state.subjectBarcode, state.articleBarcode, state.quantity))
        settle { handled.any { it is PrintingViewModel.Event.PrintData } }
        // The printer is initialised and then given the one item sent; single() throws if none or
        // more than one was recorded.
        runBlocking { printer.initPrinter(); printer.print(printed.single()) }
        // Returned so the caller can decode the output with the print encoding that was used.
        return settings
    }

    @Test
    fun `a scanned subject's label is written to the exchange folder`() {
        val settings = printScannedSubject(PrintType.TO_FILE)
        // listFiles() returns null if the folder is missing, which makes !! throw; single fails
        // unless exactly one print_ file was written.
        val label = File(fileStorage.outPath()).listFiles()!!.single { it.name.startsWith("print_") }
        // The file is decoded with the encoding from the same print settings the printer read.
        assertTrue(label.readText(charset(settings.print.encoding.code)).contains("^FDСтул^FS^FD4600001^FS x2"))
    }

    @Test
    fun `a scanned subject's label printed over Bluetooth reaches the printer's socket`() {
        // Granted so the printer's Bluetooth calls pass Robolectric's permission checks.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // The adapter is enabled and the device bonded; printScannedSubject then saves this
        // device's address in the settings.
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter).setBondedDevices(setOf(device))

        printScannedSubject(PrintType.BLUETOOTH, device)

        // The socket is asked for again with a random UUID; the check relies on the
        // ShadowPrinterDevice named in @Config handing back the socket the printer wrote to.
        val socket: BluetoothSocket = device.createRfcommSocketToServiceRecord(UUID.randomUUID())
        val sink = Shadow.extract<ShadowBluetoothSocket>(socket).outputStreamSink
        // Reads exactly the bytes buffered in the sink at this point.
        val bytes = ByteArray(sink.available()).also { sink.read(it) }
        // The bytes are decoded as Windows-1251 so the Cyrillic name can be matched in the label
        // text.
        assertTrue(String(bytes, Charset.forName("Windows-1251")).contains("^FDСтул^FS^FD4600001^FS x2"))
    }
}
