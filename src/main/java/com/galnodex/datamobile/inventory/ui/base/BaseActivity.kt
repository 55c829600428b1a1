/*
 * Connects the device's barcode scanner, RFID reader, NFC, camera scanner and printer to app-wide
 * buses, as a base for every screen that extends it. Hardware is connected in onResume and
 * released in onPause, and the settings and printer flows are collected only during that same
 * window. Scanner and reader callbacks are moved onto the main thread and then become
 * ActivityEventBus events, sounds or notifications. dispatchKeyEvent reads hardware keys: remapped
 * scan and RFID keys start a scan on key-down and stop it on key-up. In cursor mode, characters
 * typed by a keyboard-emulating scanner are gathered by timing into one barcode, which is emitted
 * on Enter. NFC tags reach onNewIntent through foreground dispatch and are decoded on the IO
 * dispatcher.
 */
package com.galnodex.datamobile.inventory.ui.base

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.Camera
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.EditText

import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope

import com.galnodex.component.bus.KeyCodes
import com.galnodex.component.bus.KeyEventBus
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.barcode.BarcodeScannerListener
import com.galnodex.component.device.terminal.barcode.BarcodeScannerParams
import com.galnodex.component.device.terminal.barcode.BarcodeScannerVendor
import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerSettings
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.component.device.terminal.rfid.RfidScannerListener
import com.galnodex.component.device.terminal.rfid.RfidScannerVendor
import com.galnodex.component.device.terminal.rfid.RfidTicket
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.fab.SoftFloatingScanButtonEvent
import com.galnodex.datamobile.inventory.core.app.AppInstallSourceDetector
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.bus.ActivityEventBus
import com.galnodex.datamobile.inventory.core.bus.AppBackPressedBus
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureHandler
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.BarcodeScannerManager
import com.galnodex.datamobile.inventory.data.managers.HardwareManager
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.data.prefs.entities.DeviceSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.mappers.BarcodeSettingsEntityToBarcodeScannerPropertyMapper
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.PhotoScannerProvider
import com.galnodex.datamobile.inventory.data.providers.PhotoScannerProviderImpl
import com.galnodex.datamobile.inventory.data.providers.PrinterProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.domain.entities.PrintItemData
import com.galnodex.datamobile.inventory.domain.enums.PowerSavingMode
import com.galnodex.datamobile.inventory.domain.enums.RfidDeviceStatus
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode
import com.galnodex.datamobile.inventory.domain.usecases.ApplyLanguageSettingsBySharedPrefsIfNeedUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetTicketsFromNfcNdefMessageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.SetLocaleUseCase

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * BaseActivity:
 * - Sends events to [ActivityEventBus]
 * - Handles device (barcode scanner, RFID, NFC) events
 * - Applies language settings
 * - Shows notifications if needed
 **/
abstract class BaseActivity : ComponentActivity(), AppActivity {

    /**
     * Every dependency below is resolved lazily by Koin on first access, not when the activity is
     * constructed.
     */
    protected val licenseProvider by inject<LicenseProvider>()
    internal val soundManager by inject<SoundManager>()
    internal val notificationBus by inject<NotificationBus>()
    protected val keyEventBus by inject<KeyEventBus>()
    protected val logger by inject<Logger>()
    internal val activityEventBus by inject<ActivityEventBus>()
    protected val resourcesProvider by inject<ResourcesProvider>()
    protected val hardwareManager by inject<HardwareManager>()
    protected val backPressedBus by inject<AppBackPressedBus>()
    protected val failureHandler by inject<FailureHandler>()
    internal val settingsManager: SettingsManager by inject()
    protected val sessionProvider: SessionProvider by inject()
    private val barcodeScannerManager by inject<BarcodeScannerManager>()
    private val rfidScannerManager by inject<RfidManager>()
    protected val actionKeyCodes: KeyCodes by inject()
    protected val installSourceDetector: AppInstallSourceDetector by inject()
    private val getTicketsFromNfcNdefMessageUseCase: GetTicketsFromNfcNdefMessageUseCase by inject()
    internal val printerProvider: PrinterProvider by inject()

    /**
     * Subclasses override these to opt out. They gate connecting in onResume, releasing in
     * onPause, starting scans and the NFC handling driven by device settings.
     */
    protected open var canUseScanner: Boolean = true
    protected open var canUseRfid: Boolean = true

    /**
     * These jobs are kept so onPause can cancel the flow collectors that onResume starts; each
     * resume launches new collectors.
     */
    private var subscribeToDeviceSettingJob: Job? = null
    private var subscribePrinterProvider: Job? = null
    private var subscribePrinterSettings: Job? = null


    /**
     * Foreground-dispatch state. initNfc fills it and closeNfc clears it.
     */
    private var nfcDefaultAdapter: NfcAdapter? = null
    private var nfcPendingIntent: PendingIntent? = null
    /**
     * Ensures the system NFC settings screen is opened at most once while NFC stays switched off.
     * It is reset once NFC is found enabled.
     */
    private var nfcSettingsShown = false

    /**
     * Event time (uptime ms) of the last accepted cursor-mode character. The gap from it decides
     * whether a character starts a new barcode.
     */
    private var lastEventTime = 0L
    /**
     * Event time of the previous key-up, used to skip key-ups that arrive too close together.
     */
    private var lastEventTimeEnter = 0L
    private var lastEventDownTime = 0L

    /**
     * Set by a Shift key-down in cursor mode so the next character is taken as its shifted form.
     * It is cleared after that character is appended.
     */
    private var previousShift = false

    // Characters received from a scanner working in keyboard (cursor) mode
    private var cursorBarcode = ""

    /**
     * Minimum gap in ms between key-ups for the scan-stop logic to run. For example, a key-up at
     * 1000 followed by one at 1030 has the second one ignored.
     */
    private val ignoreMinTimeDelta = 50

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the stored language before any content is set, so views created by subclasses
        // use it.
        ApplyLanguageSettingsBySharedPrefsIfNeedUseCase().execute(
            ApplyLanguageSettingsBySharedPrefsIfNeedUseCase.Params(this)
        )

        // Lets content draw behind the system bars, so layouts must handle window insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Devices connect first and the settings, power and printer subscriptions follow. onPause
     * undoes this.
     */
    override fun onResume() {
        super.onResume()
        if (canUseScanner) {
            initBarcodeScannerAsync()
        }
        if (canUseRfid) {
            connectToRfidScanner()
        }

        // Collecting device settings starts here because NFC foreground dispatch is enabled from
        // this collector, and it may only be active while the activity is resumed.
        subscribeToDeviceSetting()
        setupPowerSavingModeBySettings()
        subscribePrinterProvider()
        subscribePrinterSettings()
    }

    /**
     * Collectors are cancelled before the devices are released so no settings change can reopen
     * NFC or reconfigure anything during teardown.
     */
    override fun onPause() {
        unsubscribeFromDeviceSetting()
        unsubscribePrinterProvider()
        unsubscribePrinterSettings()
        if (canUseScanner) {
            disconnectFromScanner()
        }
        if (canUseRfid) {
            closeRfid()
        }
        super.onPause()
    }

    /**
     * Registered with the barcode manager on every connect. The callbacks may come from a non-UI
     * thread, so each handler switches to Main.
     */
    private val barcodeScannerListener = object : BarcodeScannerListener {
        override fun onBarcodeScanned(data: BarcodeData) {
            handleScannedBarcode(data)
        }

        override fun onCantObtainScannedBarcode() {
            handleOnCantObtainScannedBarcode()
        }

    }

    // <editor-fold defaultstate="collapsed" desc="barcode scanner">

    private fun handleScannedBarcode(data: BarcodeData) {
        // Runs on the main thread inside lifecycleScope, so nothing is delivered after the
        // activity is destroyed. The barcode is logged, then the success sound plays, then the
        // scan event is posted.
        lifecycleScope.launch(Dispatchers.Main) {
            logger.writeBarcodeIfEnabled(data)
            soundManager.playSoundIfAllow(settingsManager.sound.successScan)
            activityEventBus.sendEvent(ActivityEvent.BarcodeScanned(data))
        }
    }

    /**
     * A read the scanner could not decode only produces the error sound; no event is sent.
     */
    private fun handleOnCantObtainScannedBarcode() {
        lifecycleScope.launch(Dispatchers.Main) {
            soundManager.playSoundIfAllow(settingsManager.sound.error)
        }
    }

    /**
     * Each emission of the device settings re-runs the NFC on/off decision.
     */
    private fun subscribeToDeviceSetting() {
        subscribeToDeviceSettingJob = lifecycleScope.launch {
            settingsManager.deviceFlow.collect { deviceSetting ->
                onDeviceSettingsChanged(deviceSetting)
            }
        }
    }

    private fun unsubscribeFromDeviceSetting() {
        subscribeToDeviceSettingJob?.cancel()
        subscribeToDeviceSettingJob = null
    }

    /**
     * NFC is handled only on screens that allow RFID. Turning the setting off removes foreground
     * dispatch at once.
     */
    internal fun onDeviceSettingsChanged(deviceSettingsEntity: DeviceSettingsEntity) {
        if (canUseRfid) {
            if (deviceSettingsEntity.isNfcEnabled) {
                initNfc()
            } else {
                closeNfc()
            }
        }
    }

    /**
     * Disconnect and connect run in one main-thread coroutine, so the new connection always
     * follows the release of the old one.
     */
    override fun reconnectToBarcodeScanner() {
        lifecycleScope.launch(Dispatchers.Main) {
            disconnectFromScanner()
            connectToBarcodeScanner()
        }
    }

    /**
     * Sends the current params to an already connected scanner without reconnecting it.
     */
    override fun updateScannerSettings() {
        barcodeScannerManager.updateParams(getScannerParams())
    }

    private fun initBarcodeScannerAsync() {
        lifecycleScope.launch(Dispatchers.Main) {
            connectToBarcodeScanner()
        }
    }

    /**
     * The listener is attached on every call, but connect runs only when the manager reports no
     * connection, so resuming with a live link does not reconnect. Any failure disconnects the
     * scanner and stores the UNIVERSAL vendor, which the next connect then reads.
     */
    private fun connectToBarcodeScanner() {
        try {
            barcodeScannerManager.listen(barcodeScannerListener)
            if (barcodeScannerManager.isConnected.not()) {
                barcodeScannerManager.connect(
                    vendor = settingsManager.device.scannerVendor,
                    context = this,
                    scannerParams = getScannerParams()
                )
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            resetScanner()
        }
    }

    /**
     * Builds a fresh params object from current settings on each call. When no barcode settings
     * are stored, settings is null; otherwise each stored entity is mapped to one scanner
     * property.
     */
    private fun getScannerParams(): BarcodeScannerParams {
        val device = settingsManager.device
        return BarcodeScannerParams(
            isIgnoreDoubleBarcode = device.isIgnoreDoubleBarcode,
            ignoreDoubleBarcodeInterval = device.ignoreDoubleOfBarcodesInterval,
            isIgnoreBarcodeWithMinInterval = device.isIgnoreBarcodeWithMinInterval,
            ignoreBarcodeMinScanInterval = device.ignoreBarcodeMinScanInterval,
            settings = settingsManager.barcodeScannerSettings?.let { settings ->
                val mapper = BarcodeSettingsEntityToBarcodeScannerPropertyMapper()
                BarcodeScannerSettings(
                    settings = settings.map {
                        mapper.map(it)
                    }
                )
            },
        )
    }

    /**
     * Scans are started only on screens that allow the scanner.
     */
    private fun startScannerScan() {
        if (canUseScanner) {
            barcodeScannerManager.startScan()
        }
    }

    private fun stopScannerScan() {
        if (canUseScanner) {
            barcodeScannerManager.stopScan()
        }
    }

    /**
     * release sits in finally so it runs even if cancelListen or disconnect throws; that exception
     * still propagates to the caller.
     */
    private fun disconnectFromScanner() {
        try {
            barcodeScannerManager.cancelListen()
            barcodeScannerManager.disconnect()
        } finally {
            barcodeScannerManager.release()
        }
    }

    /**
     * Runs in a coroutine because persisting the vendor happens through settingsManager.device()
     * inside it.
     */
    private fun resetScanner() {
        lifecycleScope.launch {
            disconnectFromScanner()
            settingsManager.device().saveScannerVendor(BarcodeScannerVendor.UNIVERSAL)
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Rfid">

    override fun onRfidSettingsChanged() {
        // With no vendor, a Disabled status is posted and the reader closed. CHAINWAY_R6
        // reconnects only once a Bluetooth MAC is stored, so an R6 with an empty MAC stays
        // disconnected. Any other vendor reconnects at once.
        val settings = settingsManager.device

        if (settings.rfidVendor == null) {
            activityEventBus.sendEvent(ActivityEvent.Rfid.StatusChanged(RfidDeviceStatus.Disabled))
            closeRfid()
        } else {
            if (settings.rfidVendor == RfidScannerVendor.CHAINWAY_R6) {
                if (settings.rfidDeviceBtMac.isNullOrEmpty().not()) {
                    reconnectToRfid()
                }
            } else {
                reconnectToRfid()
            }
        }
    }

    /**
     * Forwards reader callbacks to action objects on the main thread. Connect errors go through
     * handleRfidConnectError, which switches to Main itself. onStartInventory and onKeyPressed do
     * nothing, and onTicketRead does not pass the ticket on.
     */
    private val rfidScannerListener = object : RfidScannerListener {
        override fun onConnected() {
            lifecycleScope.launch(Dispatchers.Main) { rfidOnConnected() }
        }

        override fun onConnectError(throwable: Throwable) {
            handleRfidConnectError(throwable)
        }

        override fun onConnecting() {
            lifecycleScope.launch(Dispatchers.Main) { rfidOnConnecting() }
        }

        override fun onDisconnected() {
            lifecycleScope.launch(Dispatchers.Main) { rfidOnDisconnected() }
        }

        override fun onError(throwable: Throwable) {
            lifecycleScope.launch(Dispatchers.Main) { rfidOnError(throwable) }
        }

        override fun onBatteryStatusChanged(percent: Int) {
            lifecycleScope.launch(Dispatchers.Main) { rfidOnBatteryStatusChanged(percent) }
        }

        override fun onStartInventory() {
        }

        override fun onStopInventory(rfidData: RfidData) {
            lifecycleScope.launch(Dispatchers.Main) { rfidOnStopInventory(rfidData) }
        }

        override fun onKeyPressed() {
        }

        override fun onLocationToSearchedTicket(percentToTicket: Int) {
            lifecycleScope.launch(Dispatchers.Main) { rfidOnLocationToSearchedTicket(percentToTicket) }
        }

        override fun onTicketRead(ticket: RfidTicket) {
            lifecycleScope.launch(Dispatchers.Main) { rfidOnTicketRead() }
        }

    }

    /**
     * Each callback builds a new action bound to this activity and runs it immediately.
     */
    private fun rfidOnConnected() = RfidScannerConnectedAction(this).run()

    private fun rfidOnConnecting() = RfidScannerConnectingAction(this).run()

    private fun rfidOnDisconnected() = RfidScannerDisconnectedAction(this).run()

    /**
     * Suspend, so it can only be called from the coroutine that onError launches.
     */
    private suspend fun rfidOnError(throwable: Throwable) = RfidScannerErrorAction(this, throwable).run()

    private fun rfidOnBatteryStatusChanged(percent: Int) =
        RfidScannerBatteryStatusChangedAction(this, percent).run()

    private fun rfidOnStopInventory(rfidData: RfidData) = RfidScannerStopInventoryAction(this, rfidData).run()

    private fun rfidOnLocationToSearchedTicket(percentToTicket: Int) =
        RfidScannerLocationToSearchedTicketAction(this, percentToTicket).run()

    private fun rfidOnTicketRead() = RfidScannerTicketReadAction(this).run()

    /**
     * Closing first makes isConnected false, so connectToRfidScanner really connects again with
     * the current vendor and MAC.
     */
    override fun reconnectToRfid() {
        closeRfid()
        connectToRfidScanner()
    }

    /**
     * Does nothing without a configured vendor. On failure the error is posted as a status event
     * and a notification, and the stored vendor is cleared, so later resumes skip RFID until it is
     * configured again.
     */
    private fun connectToRfidScanner() {
        val vendor = settingsManager.device.rfidVendor
        if (vendor != null) {
            try {
                rfidScannerManager.listen(rfidScannerListener)

                if (rfidScannerManager.isConnected.not()) {
                    rfidScannerManager.connect(
                        vendor = vendor,
                        context = this,
                        rfidDeviceId = settingsManager.device.rfidDeviceBtMac
                    )
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                handleRfidConnectError(t)
                resetRfid()
            }
        }
    }

    private fun startRfidScan() {
        if (canUseRfid) {
            rfidScannerManager.startScan()
        }
    }

    private fun stopRfidScan() {
        rfidScannerManager.stopScan()
    }

    /**
     * Disconnect errors are printed and swallowed, and release always runs, so teardown from
     * onPause never throws from here.
     */
    private fun closeRfid() {
        try {
            rfidScannerManager.disconnect()
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            rfidScannerManager.release()
        }
    }

    /**
     * Once the vendor is cleared, connectToRfidScanner skips the reader and key handling stops
     * treating the RFID key as active.
     */
    private fun resetRfid() {
        lifecycleScope.launch {
            settingsManager.device().clearRfidVendor()
        }
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="key event propagation">

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // KeyEventBus sees the key first; the platform default runs only when the bus does not
        // consume it.
        if (keyEventBus.onKeyDown(keyCode, event)) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyEventBus.onKeyUp(keyCode, event)) return true
        return super.onKeyUp(keyCode, event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Auto-repeated keys are never passed to super.dispatchKeyEvent. Only D-pad up and down
        // repeats reach onKeyDown and are consumed; every other repeat returns false.
        if (event.repeatCount > 0) {
            // Only repeated D-pad up/down presses are passed on
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP
                || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
            ) {
                lastEventDownTime = event.eventTime
                onKeyDown(event.keyCode, event)
                return true

            }
            return false
        }
        var consumed = true
        val keyCode = event.keyCode
        // Both settings objects are read once per event, so changes apply from the next key event.
        val remapButtons = settingsManager.remapButtons
        val deviceSettings = settingsManager.device

        if (event.action == KeyEvent.ACTION_DOWN) {
            // The hardware Back key and the remapped escape key both act as Back on key-down.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == remapButtons.escapeKey) {
                onBackPressed()
                return true
            }

            // When the scan and RFID keys share one code, it counts as the scan key only if no
            // RFID vendor is set. For example, with both set to the same code and a vendor
            // configured, this branch is skipped and the RFID branch below runs.
            if (keyCode == remapButtons.scanKey
                && (barcodeScannerManager.canChangeScanButton()).and(
                    if (remapButtons.scanKey == remapButtons.rfidKey) deviceSettings.rfidVendor == null else true
                )
            ) {
                startScannerScan()
                clearCursorBarcode()
                return true
            }
            // Key-down starts RFID inventory, and the matching key-up stops it.
            if (keyCode == remapButtons.rfidKey && deviceSettings.rfidVendor != null) {
                startRfidScan()
                clearCursorBarcode()
                return true
            }
            // Outside cursor mode, Enter removes focus from a non-editor view and goes only to
            // onKeyDown, which offers it to KeyEventBus; it never reaches super.dispatchKeyEvent.
            if (deviceSettings.useScannerAsCursor.not()) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == remapButtons.enterKey) {
                    if (currentFocus != null && currentFocus?.onCheckIsTextEditor() == false) {
                        currentFocus?.clearFocus()
                    }
                    onKeyDown(keyCode, event)
                    return true
                }
            }

            // Cursor mode: the scanner types as a keyboard, so Enter, Shift and printable
            // characters are collected into cursorBarcode.
            if (deviceSettings.useScannerAsCursor) {
                if (keyCode == KeyEvent.KEYCODE_ENTER // enter scanner symbol
                    || keyCode == remapButtons.enterKey // scanner custom symbol
                    || keyCode == KeyEvent.KEYCODE_SHIFT_LEFT // left shift symbol
                    || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT // right shift symbol
                    || (Character.isBmpCodePoint(event.displayLabel.code) && !event.displayLabel.isISOControl())
                    || event.displayLabel.isLetterOrDigit()
                ) {
                    // eventTime is uptime in milliseconds, the same clock used for every gap check
                    // in this method.
                    val currentTime = event.eventTime
                    // A gap of at least scannerCursorSensitivity starts a new barcode. For
                    // example, with sensitivity 50, characters at 1000 and 1080 fall into
                    // different barcodes, while 1000 and 1020 fall into the same one.
                    if (currentTime - lastEventTime >= deviceSettings.scannerCursorSensitivity) {
                        // Time interval between characters exceeding a certain threshold indicates new barcode input.
                        lastEventTime = currentTime
                        cursorBarcode = ""
                    }
                    // Enter after a non-blank buffer ends the barcode. It goes through the same
                    // path as a hardware scan, the buffer is reset, and false is returned, so this
                    // Enter is not dispatched to KeyEventBus or the views.
                    if ((!cursorBarcode.isBlank()).and(
                            keyCode == KeyEvent.KEYCODE_ENTER
                                    || keyCode == remapButtons.enterKey
                        )
                    ) {
                        handleScannedBarcode(BarcodeData(cursorBarcode))
                        clearCursorScan()

                        if (currentFocus != null && currentFocus?.onCheckIsTextEditor() == false) {
                            currentFocus?.clearFocus()
                        }
                        return false
                    } else {
                        // Shift is only remembered and adds no character of its own.
                        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT
                            || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT
                        ) {
                            previousShift = true
                        } else {
                            // After Shift, digits become the symbols of a US keyboard's top row
                            // (Shift+1 gives "!", Shift+0 gives ")"), and other characters are
                            // upper-cased.
                            cursorBarcode += if (previousShift) {
                                when (event.keyCode) {
                                    KeyEvent.KEYCODE_0 -> ")"
                                    KeyEvent.KEYCODE_1 -> "!"
                                    KeyEvent.KEYCODE_2 -> "@"
                                    KeyEvent.KEYCODE_3 -> "#"
                                    KeyEvent.KEYCODE_4 -> "$"
                                    KeyEvent.KEYCODE_5 -> "%"
                                    KeyEvent.KEYCODE_6 -> "^"
                                    KeyEvent.KEYCODE_7 -> "&"
                                    KeyEvent.KEYCODE_8 -> "*"
                                    KeyEvent.KEYCODE_9 -> "("
                                    else -> event.displayLabel.toString()
                                        .uppercase(Locale.getDefault())
                                }
                            } else {
                                // 1 is META_SHIFT_ON, 65 adds META_SHIFT_LEFT_ON and 129 adds
                                // META_SHIFT_RIGHT_ON, so these cover Shift held on either side.
                                event.displayLabel.toString().let {
                                    // Meta states with shift held produce upper case
                                    if (event.metaState == 65 || event.metaState == 129 || event.metaState == 1) it.uppercase(
                                        Locale.getDefault()
                                    ) else it.lowercase(Locale.getDefault())
                                }
                            }
                            if (currentTime - lastEventTime >= deviceSettings.scannerCursorSensitivity) {
                                // Time interval between characters exceeding a certain threshold indicates new barcode input.
                                clearCursorBarcode()
                            }
                            previousShift = false
                            // Updated after every appended character, so the gap is measured
                            // between consecutive characters, not from the start of the barcode.
                            lastEventTime = currentTime
                        }
                    }
                }
            }
            // Every key-down that gets here, including characters just buffered in cursor mode, is
            // still dispatched normally. The exception is a shifted cursor-mode character that was
            // already typed into the focused editor, which is skipped so it is not entered twice.
            val isManualAddShift =
                isManualAddShiftValue(event, deviceSettings.useScannerAsCursor, remapButtons.enterKey)
            if (isManualAddShift.not()) {
                val isEventConsumed = keyEventBus.dispatchKeyEvent(event)
                // If KeyEventBus consumes the event, consumed stays true and the views never see
                // it.
                if (isEventConsumed.not()) consumed = super.dispatchKeyEvent(event)
            }
            return consumed
        } else {
            // Key-up path. It is never passed to super.dispatchKeyEvent, so the return value only
            // reports whether the scan key was handled.
            consumed = false

            // Key-ups less than ignoreMinTimeDelta after the previous one skip the stop logic,
            // though the timestamp is still updated below.
            if (
                event.eventTime - lastEventTimeEnter > ignoreMinTimeDelta
            ) {
                lastEventTimeEnter = 0

                // Uses the same shared-key rule as key-down, so a scan started by a key is stopped
                // by releasing that key. Only this case reports the event as consumed.
                if (keyCode == remapButtons.scanKey
                    && (
                        if (
                            remapButtons.scanKey == remapButtons.rfidKey
                        ) deviceSettings.rfidVendor == null else true
                    )
                ) {
                    consumed = true
                    stopScannerScan()
                    clearCursorBarcode()
                } else if (keyCode == remapButtons.rfidKey && deviceSettings.rfidVendor != null) {
                    stopRfidScan()
                }
            }
            lastEventTimeEnter = event.eventTime

            // Every key-up removes focus from a non-editor view.
            if (currentFocus != null && currentFocus?.onCheckIsTextEditor() == false) {
                currentFocus?.clearFocus()
            }
            return consumed
        }
    }

    /**
     * Returns true for Shift held (meta 65 or 129) in cursor mode. When a text editor has focus,
     * it is cast to EditText and the upper-cased label is appended, keeping only letters, digits,
     * ( ) [ ] and CR/LF. For example, Shift+a appends "A", while a label of "-" appends nothing.
     */
    private fun isManualAddShiftValue(
        event: KeyEvent,
        useScannerAsCursor: Boolean,
        enterKeyCode: Int
    ): Boolean {
        val isManualAddShift =
            (event.metaState == 65 || event.metaState == 129) && useScannerAsCursor
        if (isManualAddShift && currentFocus != null && currentFocus?.onCheckIsTextEditor() == true) {
            (currentFocus as EditText).text.append(
                event.displayLabel.toString()
                    .uppercase(Locale.getDefault()).replace(
                        "[^A-Za-z0-9()\\[\\]\r\n]".toRegex(),
                        ""
                    )
            )
        } else {
            // In all other cases Enter only drops focus from a non-editor view, and the caller
            // dispatches the event.
            if (
                event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == enterKeyCode
            ) {
                if (currentFocus != null && currentFocus?.onCheckIsTextEditor() == false) {
                    currentFocus?.clearFocus()
                }
            }
        }
        return isManualAddShift
    }

    private fun clearCursorScan() {
        clearCursorBarcode()
    }

    /**
     * Resetting lastEventTime to 0 makes the next character's gap large, so it normally starts a
     * new barcode.
     */
    private fun clearCursorBarcode() {
        cursorBarcode = ""
        lastEventTime = 0L
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="UI events">

    override fun onScreenFloatingButtonClick() {
        // no implementation
    }

    /**
     * In CAMERA mode, a tap opens the camera scanner if the device has any camera. In
     * INTERNAL_SCANNER mode, press and release start and stop the hardware scan, so the button
     * works like a held trigger. Other events are ignored.
     */
    override fun onScreenFloatingButtonEvent(event: SoftFloatingScanButtonEvent) {
        when (event) {
            SoftFloatingScanButtonEvent.CLICK -> {
                if (settingsManager.device.softScannerButtonMode == SoftScannerButtonMode.CAMERA
                    && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                ) {
                    // The provider is registered with activityResultRegistry when the activity is
                    // constructed. A recognised barcode goes through handleScannedBarcode like a
                    // hardware scan, and a null result is dropped.
                    photoScannerProvider.launchCameraScanner()
                }
            }

            SoftFloatingScanButtonEvent.TOUCH_DOWN -> {
                if (settingsManager.device.softScannerButtonMode == SoftScannerButtonMode.INTERNAL_SCANNER) {
                    startScannerScan()
                }
            }

            SoftFloatingScanButtonEvent.TOUCH_UP -> {
                if (settingsManager.device.softScannerButtonMode == SoftScannerButtonMode.INTERNAL_SCANNER) {
                    stopScannerScan()
                }
            }

            else -> {
            }
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Photo scanner">

    private val photoScannerProvider: PhotoScannerProvider = PhotoScannerProviderImpl(
        activityResultRegistry, this,
        onPhotoBarcodeRecognized = {
            it?.let(::handleScannedBarcode)
        }
    )

    /**
     * Uses the same mode and camera checks as a tap on the floating button.
     */
    override fun launchCameraScanner() {
        if (settingsManager.device.softScannerButtonMode == SoftScannerButtonMode.CAMERA
            && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        ) {
            photoScannerProvider.launchCameraScanner()
        }
    }

    /**
     * True only when the camera feature is declared and the legacy Camera API counts at least one
     * camera.
     */
    override fun hasCamera(): Boolean {
        val hasSystemFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        val numberOfCameras = Camera.getNumberOfCameras()
        return hasSystemFeature && numberOfCameras > 0
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Power saving mode">

    override fun clearPowerSavingMode() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun setNoSleepPowerSavingMode() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Reapplied on every resume, so a mode changed on another screen takes effect here as well.
     */
    override fun setupPowerSavingModeBySettings() {
        setPowerSavingMode(settingsManager.app.powerSavingMode)
    }

    override fun setPowerSavingMode(mode: PowerSavingMode) {
        // The flag is cleared first so that switching away from NO_SLEEP lets the screen time out
        // again; every other mode leaves it cleared.
        clearPowerSavingMode()

        if (mode == PowerSavingMode.NO_SLEEP) {
            setNoSleepPowerSavingMode()
        }
    }

    // </editor-fold>

    internal fun subscribePrinterProvider() {
        // Collected on IO while resumed. Each item goes to a new PrinterProviderCollector bound to
        // this activity.
        subscribePrinterProvider = lifecycleScope.launch(Dispatchers.IO) {
            printerProvider.printItemDataFlow.collect {
                onDataReceived(it)
            }
        }
    }

    private suspend fun onDataReceived(printItemData: PrintItemData) =
        PrinterProviderCollector(this).emit(printItemData)

    internal fun unsubscribePrinterProvider() {
        subscribePrinterProvider?.cancel()
        subscribePrinterProvider = null
    }

    /**
     * Data handed to the provider comes back through printItemDataFlow, which this activity
     * collects while resumed.
     */
    override fun sendDataToPrinter(data: PrintItemData) {
        printerProvider.collectData(data)
    }

    private fun subscribePrinterSettings() {
        // Every change to the print settings is pushed to the provider for as long as the activity
        // is resumed.
        subscribePrinterSettings = lifecycleScope.launch(Dispatchers.IO) {
            settingsManager.printFlow.collect {
                printerProvider.updateData(it)
            }
        }
    }

    private fun unsubscribePrinterSettings() {
        subscribePrinterSettings?.cancel()
        subscribePrinterSettings = null
    }

    // <editor-fold defaultstate="collapsed" desc="NFC">

    private fun initNfc() {
        // The intent targets this activity's own class with SINGLE_TOP, so a tag reaches
        // onNewIntent of the running instance. It is mutable on Android 12+ so the system can add
        // the tag extras.
        nfcPendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, this.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // A null adapter means the device has no NFC. An error is shown and NFC is stored as
        // disabled in settings.
        nfcDefaultAdapter = NfcAdapter.getDefaultAdapter(this)

        if (nfcDefaultAdapter == null) {
            onNfcError(Failure.Nfc.NotSupported)
            saveDisableNfc()
        } else if ((nfcDefaultAdapter?.isEnabled == false).and(nfcDefaultAdapter != null)) {
            // When NFC is switched off, the system NFC settings screen is opened once and foreground
            // dispatch is not enabled. It is enabled on a later call.
            if (!nfcSettingsShown) {
                nfcSettingsShown = true
                // Opened only the first time NFC is found off. Dispatch is enabled on a later
                // call, after NFC has been switched on.
                ContextCompat.startActivity(this, Intent(Settings.ACTION_NFC_SETTINGS), null)
            }

        } else {
            // Reset so the settings screen can be shown again if NFC is later switched off.
            nfcSettingsShown = false
            // Only ACTION_TAG_DISCOVERED is filtered, with no tech lists, so any tag is delivered
            // to this activity.
            val filters = arrayOf(
                IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
            )

            nfcDefaultAdapter?.let {
                it.enableForegroundDispatch(this, nfcPendingIntent, filters, null)
            }
        }
    }

    private fun saveDisableNfc() {
        lifecycleScope.launch {
            settingsManager.device().saveIsNfcEnabled(false)
        }
    }

    private fun closeNfc() {
        // After this, tags are no longer routed here until initNfc runs again.
        nfcDefaultAdapter?.disableForegroundDispatch(this)
        nfcDefaultAdapter = null
        nfcPendingIntent = null
    }

    /**
     * Launched in lifecycleScope on its default main dispatcher, so the notification is shown from
     * the main thread even when called from the IO coroutine in readNfcIntent.
     */
    private fun onNfcError(failure: Failure) {
        lifecycleScope.launch {
            notificationBus.showError(failure)
        }
    }

    private fun onNfcRead(nfcEventData: RfidData) {
        lifecycleScope.launch {
            activityEventBus.sendEvent(ActivityEvent.NfcRead(nfcEventData))
        }
    }

    /**
     * Tag intents are decoded and VIEW intents are forwarded as events; any other action only
     * reaches super.
     */
    override fun onNewIntent(intent: Intent) {
        when (intent.action) {
            NfcAdapter.ACTION_TAG_DISCOVERED -> readNfcIntent(intent)
            Intent.ACTION_VIEW -> {
                activityEventBus.sendEvent(ActivityEvent.NewIntent(intent))
            }

        }
        super.onNewIntent(intent)
    }

    private fun readNfcIntent(intent: Intent) {
        // Android 13+ has a type-safe overload; older versions use the untyped call.
        val rawMessages = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayExtra(
                NfcAdapter.EXTRA_NDEF_MESSAGES,
                NdefMessage::class.java
            )
        } else {
            intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
        }

        // Nothing happens when the intent has no NDEF extra. Otherwise decoding runs on IO and
        // every outcome is reported. A Left becomes an error, an empty ticket list becomes
        // TagIsEmptyOrUnknown, and otherwise all tickets are wrapped into one RfidData and sent as
        // NfcRead.
        rawMessages?.let {
            lifecycleScope.launch(Dispatchers.IO) {
                getTicketsFromNfcNdefMessageUseCase.run(
                    GetTicketsFromNfcNdefMessageUseCase.Params(it)
                ).also { result ->
                    if (result is Either.Left) onNfcError(result.a)
                    if (result is Either.Right) {
                        val tickets = result.b
                        if (tickets.isEmpty()) {
                            onNfcError(Failure.Nfc.TagIsEmptyOrUnknown)
                        } else {
                            onNfcRead(RfidData(tickets.map { RfidTicket(it) }))
                        }
                    }
                }
            }
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="locale">

    override fun attachBaseContext(newBase: Context) {
        // The activity's base context is replaced by one carrying the chosen locale, so its
        // resources resolve in that language.
        super.attachBaseContext(createContextWithLocale(newBase))
        lifecycleScope.launch {
            activityEventBus.sendEvent(ActivityEvent.LanguageChanged)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-runs the locale use case against this activity on every configuration change.
        createContextWithLocale(this)
    }

    private fun createContextWithLocale(
        context: Context
    ): Context {
        // When the use case returns a failure, the unchanged context is used.
        return SetLocaleUseCase().execute(
            params = SetLocaleUseCase.Params(context)
        ).getOrElse(context)
    }

    override fun changeLanguage() {
        // Recreating runs attachBaseContext again, which is what applies the new language.
        recreate()
    }

    // </editor-fold>

    private fun handleRfidConnectError(throwable: Throwable) {
        // A connect error is reported twice: as a ConnectError status event for screens showing
        // reader state, and as a user-visible error notification.
        lifecycleScope.launch(Dispatchers.Main) {
            activityEventBus.sendEvent(ActivityEvent.Rfid.StatusChanged(RfidDeviceStatus.ConnectError(throwable)))
            notificationBus.showError(throwable)
        }
    }
}
