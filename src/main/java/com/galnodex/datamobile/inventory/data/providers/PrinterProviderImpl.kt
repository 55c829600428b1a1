/*
 * Shares two pieces of state: the print settings cached in printSettings, and the Bluetooth
 * connection held inside printerManager. initPrinter checks the settings and connects; print then
 * fills the template and either writes a file or sends the text, so a Bluetooth print expects
 * initPrinter to have run first. A changed printer address or a failed send closes the connection.
 */
package com.galnodex.datamobile.inventory.data.providers

import com.galnodex.datamobile.inventory.core.PrinterManager
import com.galnodex.datamobile.inventory.core.PrinterManagerImpl
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.prefs.entities.PrintSettingsEntity
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.entities.PrintItemData
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.PrintType
import com.galnodex.datamobile.inventory.helpers.DMSettings
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Fills the selected template (a file of the templates folder, in the settings' encoding) with
 * the item and sends it to the paired Bluetooth printer through the old core's PrinterManager, or,
 * for [PrintType.TO_FILE], writes it as a file to the exchange: the local out folder, FTP or
 * Yandex Disk, as the exchange settings say. With isNeedSaveFileToExchangeDir a Bluetooth print
 * also leaves its file in the local out folder.
 */
class PrinterProviderImpl(
    private val appScopeProvider: AppScopeProvider,
    private val adapterProvider: BluetoothAdapterProvider,
    private val settings: SettingsManager,
    private val fileRepo: FileRepository,
    private val fileStore: FileStorage,
    private val ftpRepo: FtpRepository,
    private val yandexDiskRepo: YandexDiskRepository,
) : PrinterProvider {

    private val printerManager: PrinterManager = PrinterManagerImpl()

    /**
     * No replay: an item sent while nobody collects is dropped, and while collectors exist up to
     * 64 items wait before emit suspends.
     */
    private val _printItemDataFlow = MutableSharedFlow<PrintItemData>(extraBufferCapacity = 64)
    override val printItemDataFlow: SharedFlow<PrintItemData> = _printItemDataFlow

    /**
     * Volatile, so settings written by updateData are seen by a print running on another thread.
     */
    @Volatile
    private var printSettings: PrintSettingsEntity? = null

    /**
     * Filled from the saved settings on the first read and then kept, so later changes to the
     * saved settings are seen only after updateData or updatePrinterSettings.
     */
    private val currentSettings get() = printSettings ?: settings.print.also { printSettings = it }

    override fun collectData(data: PrintItemData) {
        // Each item is emitted by its own coroutine, so the caller never suspends, and two quick
        // calls may reach the flow in either order.
        appScopeProvider.appScope.launch { _printItemDataFlow.emit(data) }
    }

    /**
     * On the first call printSettings is null, so the addresses differ and stopPrinter runs even
     * with no connection open; its errors are swallowed.
     */
    override fun updateData(settings: PrintSettingsEntity) {
        // Another printer chosen: the open connection belongs to the old one.
        if (printSettings?.deviceMacAddress != settings.deviceMacAddress) stopPrinter()
        printSettings = settings
    }

    override suspend fun updatePrinterSettings() = updateData(settings.print)

    override suspend fun initPrinter(): Either<Failure, Boolean> {
        val settings = currentSettings
        // Checked before the print type, so printing to a file also needs a template.
        if (settings.templateName.isNullOrEmpty()) return Failure.Printer.TemplateNotSelected.toLeft()
        if (settings.printType == PrintType.TO_FILE) return true.toRight()
        val address = settings.deviceMacAddress
        if (address.isNullOrEmpty()) return Failure.Printer.DeviceNotSelected.toLeft()
        val adapter = adapterProvider.bluetoothAdapter ?: return Failure.Bluetooth.NotSupported.toLeft()
        return try {
            // Inside the try, so a SecurityException from this read also becomes
            // NoPermissionGranted.
            if (!adapter.isEnabled) return Failure.Bluetooth.Disabled.toLeft()
            // The old core's printer finds the device by the address in DMSettings.
            DMSettings.BTId = address
            printerManager.initPrinter()
            true.toRight()
        } catch (e: SecurityException) {
            Failure.Bluetooth.NoPermissionGranted.toLeft()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other failure to connect is Right(false), not a Left.
            false.toRight()
        }
    }

    override suspend fun print(data: PrintItemData): Either<Failure, Boolean> {
        val settings = currentSettings
        // A null result, when the template list cannot be read or has no file of the selected
        // name, is reported as TemplateNotSelected; a read or charset error becomes LocalStorage.
        val text = try {
            fillTemplate(settings, data)
        } catch (e: Exception) {
            return Failure.FileExchange.LocalStorage(e).toLeft()
        } ?: return Failure.Printer.TemplateNotSelected.toLeft()
        // The timestamp runs down to milliseconds, so names differ for prints at least a
        // millisecond apart.
        val fileName = "print_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date()) + ".prn"
        if (settings.printType == PrintType.TO_FILE) return saveToExchange(fileName, text, settings)
        return try {
            printerManager.sendData(text)
            if (settings.isNeedSaveFileToExchangeDir) {
                // A failed copy is only printed; the print itself still counts as done.
                try {
                    saveLocal(fileName, text, settings)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            true.toRight()
        } catch (e: Exception) {
            e.printStackTrace()
            // Closes the connection after a failed send, then reports NotPrinted.
            stopPrinter()
            Failure.Printer.NotPrinted.toLeft()
        }
    }

    private suspend fun saveToExchange(fileName: String, text: String, print: PrintSettingsEntity) =
        when (settings.exchange.exchangeType) {
            ExchangeType.LOCAL -> try {
                saveLocal(fileName, text, print)
                true.toRight()
            } catch (e: Exception) {
                Failure.FileExchange.LocalStorage(e).toLeft()
            }
            // FTP and Yandex Disk results are passed on as the repositories return them.
            ExchangeType.FTP -> ftpRepo.savePrintFile(fileName, text, print.encoding)
            ExchangeType.YANDEX_DISK -> yandexDiskRepo.savePrintFile(fileName, text, print.encoding)
        }

    private fun saveLocal(fileName: String, text: String, print: PrintSettingsEntity) {
        fileStore.scanFile(fileRepo.createOutgoingFileWithContent(fileName, text, print.encoding))
    }

    /** Null when the selected template is not among the template files. */
    private fun fillTemplate(settings: PrintSettingsEntity, data: PrintItemData): String? {
        val templates = when (val files = fileRepo.getPrintTemplateFiles()) {
            is Either.Left -> return null
            is Either.Right -> files.b
        }
        val template = templates.firstOrNull { it.name == settings.templateName } ?: return null
        // The name is split over two template lines of the configured row length.
        val name = data.subject?.name ?: data.article?.name ?: ""
        // Example: with length 10 and a 23-character name, Name1 gets characters 1 to 10, Name2
        // gets 11 to 20, and the last three are dropped. A length of 0 or less is treated as 1.
        val rowLength = settings.stringLength.coerceAtLeast(1)
        val subject = data.subject
        // Every occurrence of each placeholder is replaced literally; the subject's barcode is
        // used before the article's, and a missing value becomes an empty string.
        return template.readText(Charset.forName(settings.encoding.code))
            .replace("@Name1@", name.take(rowLength))
            .replace("@Name2@", name.drop(rowLength).take(rowLength))
            .replace("@Barcode@", data.subjectBarcode ?: data.articleBarcode ?: "")
            .replace("@Comment@", subject?.comment ?: data.article?.comment ?: "")
            .replace("@OwnerName@", subject?.owner?.name ?: "")
            .replace("@PlaceName@", subject?.place?.name ?: "")
            .replace("@Date@", SimpleDateFormat("dd-MM-yyyy HH-mm-ss", Locale.getDefault()).format(Date()))
            .replace("@Quant@", data.quantity.toString())
    }

    private fun stopPrinter() {
        try {
            // Errors while stopping are only printed, so callers carry on.
            printerManager.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
