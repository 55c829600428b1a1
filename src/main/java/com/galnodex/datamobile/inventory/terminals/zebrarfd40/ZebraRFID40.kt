/*
 * Drives a Zebra handheld RFID reader through the Zebra RFID API3 SDK as one of the app's hardware
 * scanners, while its barcode methods do nothing. ConnectToRFIDScanner creates the SDK Readers
 * object on first use, picks a device, connects it and configures triggers and event delivery.
 * Handheld trigger press and release events then call onStartRFIDScan and onStopRFIDScan. Read
 * events in between collect tags into currentRFIDArgs, deduplicated by EPC, or on the search
 * screen send proximity percentages instead. Results reach the ScanInterface on the main
 * dispatcher, and the inherited IsRFIDConnected and IsRFIDScanning flags gate every start and
 * stop.
 */
package com.galnodex.datamobile.inventory.terminals.zebrarfd40

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool

import androidx.fragment.app.FragmentActivity

import com.galnodex.datamobile.inventory.forms.fragments.SearchFragment
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.datamobile.inventory.objects.BarcodeArgs
import com.galnodex.datamobile.inventory.objects.Enums
import com.galnodex.datamobile.inventory.objects.RFIDArgs
import com.galnodex.datamobile.inventory.objects.RFIDTicket
import com.galnodex.datamobile.inventory.terminals.DMScanners
import com.galnodex.datamobile.inventory.terminals.HardScanner
import com.galnodex.datamobile.inventory.terminals.ScanInterface
import com.zebra.rfid.api3.Antennas
import com.zebra.rfid.api3.ENUM_TRANSPORT
import com.zebra.rfid.api3.ENUM_TRIGGER_MODE
import com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE
import com.zebra.rfid.api3.INVENTORY_STATE
import com.zebra.rfid.api3.InvalidUsageException
import com.zebra.rfid.api3.OperationFailureException
import com.zebra.rfid.api3.RFIDReader
import com.zebra.rfid.api3.ReaderDevice
import com.zebra.rfid.api3.Readers
import com.zebra.rfid.api3.RfidEventsListener
import com.zebra.rfid.api3.RfidReadEvents
import com.zebra.rfid.api3.RfidStatusEvents
import com.zebra.rfid.api3.SESSION
import com.zebra.rfid.api3.SL_FLAG
import com.zebra.rfid.api3.START_TRIGGER_TYPE
import com.zebra.rfid.api3.STATUS_EVENT_TYPE
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE
import com.zebra.rfid.api3.TagData
import com.zebra.rfid.api3.TriggerInfo

import java.io.IOException

import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementing Readers.RFIDReaderEventHandler lets Readers.attach route device appear and
 * disappear callbacks here, and the CoroutineScope on Dispatchers.Main is what SendRFID launches
 * into.
 */
class ZebraRFID40(mContext: Context?, mInterface: ScanInterface?) : HardScanner(), CoroutineScope,
    Readers.RFIDReaderEventHandler {

    private var readers: Readers? = null
    private var context: Context? = null
    private var scanInterface: ScanInterface? = null
    /**
     * Refreshed on every device selection, so it reflects the SDK list from the most recent
     * connect attempt.
     */
    private var availableRFIDReaderList: ArrayList<ReaderDevice>? = null
    private var readerDevice: ReaderDevice? = null
    private var reader: RFIDReader? = null
    /**
     * Created once and reused, so disconnect removes the same listener instance that
     * configureReader added.
     */
    private var eventHandler: EventHandler? = null
    override val coroutineContext: CoroutineContext = Dispatchers.Main
    private var currentRFIDStatus: Enums.ScannerStatus = Enums.ScannerStatus.NotConnected
    /**
     * Holds the tickets of one trigger press. It is cleared when scanning starts and sent as a
     * whole when scanning stops.
     */
    private var currentRFIDArgs: RFIDArgs =
        RFIDArgs()

    // Sounds
    private var soundPool: SoundPool? = null
    private var am: AudioManager? = null
    /**
     * Maps key 1 to the success sound and key 2 to the error sound, using the sample ids that
     * SoundPool returns.
     */
    private var soundMap = HashMap<Int, Int>()
    private var volumnRatio = 0f

    /**
     * Advertises power control and tag locating to callers, then loads sounds from the constructor
     * context's assets.
     */
    init {
        HasRFID = true
        canChangeRfidPower = true
        canLocateRfidTag = true
        context = mContext
        scanInterface = mInterface
        initSound()
    }

    /**
     * Replaces the context used for status callbacks on the UI thread and for search screen
     * detection, and leaves the listener unchanged.
     */
    override fun SetActivityContext(mContext: Context?) {
        context = mContext
        when (DMSettings.CurrentVendorRFID) {
            DMScanners.RFIDDevice.NONE -> {}
            else -> {}
        }
    }

    /**
     * The interface is stored before delegating so that both references point at the new screen.
     */
    override fun SetActivityContext(mContext: Context?, mInterface: ScanInterface?) {
        scanInterface = mInterface
        SetActivityContext(mContext)
    }

    // Подключение к RFID-сканеру
    override fun ConnectToRFIDScanner(): Boolean {
        var res = false
        setRfidStatus(Enums.ScannerStatus.Connecting)
        // A null readers means first use or a prior CloseRFIDScanner. In that case the SDK object
        // is built, otherwise only device selection and connect run again.
        if (readers == null ) {
            res = createInstanceTask()
        } else {
            res = connectionTask()
        }
        // On failure the status is reported as NotConnected.
        if (res) {
            IsRFIDConnected = true
            IsRFIDScanning = false
            setRfidStatus(Enums.ScannerStatus.Connected)
        } else {
            IsRFIDConnected = false
            setRfidStatus(Enums.ScannerStatus.NotConnected)
        }
        // CloseRFIDScanner releases and nulls the pool, so a later reconnect needs it rebuilt.
        if (soundPool == null) initSound()
        return res
    }

    override fun CloseScanner() {}

    /**
     * Order matters: disconnect drops the event listener and clears IsRFIDConnected first,
     * detaching stops appear and disappear callbacks, and nulling readers forces the next connect
     * through createInstanceTask.
     */
    override fun CloseRFIDScanner() {
        try {
            disconnect()
            Readers.deattach(this)
            soundPool?.release()
            soundPool = null
            reader = null
            readers?.Dispose()
            readers = null
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onStartRFIDScan() {
        // The guard makes a repeated press while already scanning a no-op.
        if (IsRFIDConnected && !IsRFIDScanning) {
            try {
                // Clearing first drops the previous press's tickets. IsRFIDScanning is set before
                // perform so that eventReadNotify accepts the first reads.
                currentRFIDArgs.ClearData()
                IsRFIDScanning = true
                if (reader != null && reader!!.isConnected) {
                    reader!!.Actions?.Inventory?.perform()
                    setRfidStatus(Enums.ScannerStatus.Scanning)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onStopRFIDScan() {
        if (IsRFIDConnected && IsRFIDScanning) {
            try {
                IsRFIDScanning = false
                if (reader != null && reader!!.isConnected) {
                    reader!!.Actions?.Inventory?.stop()
                    setRfidStatus(Enums.ScannerStatus.Connected)
                } else setRfidStatus(Enums.ScannerStatus.NotConnected)

                // Outside the search screen the full ticket set is sent once per release. On the
                // search screen a result goes out only when nothing was read, with PercentToTicket
                // -1 marking that case.
                if (!isSearchFragment()) SendRFID(currentRFIDArgs)
                if (isSearchFragment() && currentRFIDArgs.Tickets.isEmpty()) {
                    currentRFIDArgs.PercentToTicket = -1
                    SendRFID(currentRFIDArgs)
                }

                // Ends the search screen's locate timer, and does nothing on other screens.
                stopLocateSound()

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    //#region Connection & Connect

    private fun createInstanceTask(): Boolean {
        // ENUM_TRANSPORT.ALL asks the SDK to enumerate readers on every transport it supports.
        readers = Readers(context, ENUM_TRANSPORT.ALL)
        availableRFIDReaderList = readers!!.GetAvailableRFIDReaderList()
        return connectionTask()
    }

    private fun connectionTask(): Boolean {
        val res: Boolean
        getAvailableReader()
        // With no selected reader the connect step is skipped and the attempt reports failure.
        res = if (reader == null) false
        else connect()
        return res
    }

    /**
     * Re-attaches this handler and chooses a device. A single available reader is used whatever
     * its name. With several readers only one named READER_NAME is taken, and if none matches,
     * reader becomes null. An empty list leaves the previous reader in place.
     */
    @Synchronized
    private fun getAvailableReader() {
        readers?.apply {
            Readers.attach(this@ZebraRFID40)
            if (readers!!.GetAvailableRFIDReaderList() != null) {
                availableRFIDReaderList = readers!!.GetAvailableRFIDReaderList()
                availableRFIDReaderList?.let {
                    if (!it.isNullOrEmpty()) {
                        // Если сканер один, не важно какой, используем его
                        if (it.size == 1) {
                            readerDevice = it[0]
                            reader = readerDevice?.rfidReader
                        }
                        // Иначе выбираем подходящий на основе желаемого
                        else {
                            readerDevice = it.firstOrNull { item -> item.name == READER_NAME }
                            reader = readerDevice?.rfidReader
                        }
                    }
                }
            }
        }
    }

    private fun connect(): Boolean {
        var res = false
        try {
            // Connecting and configuring happen only for a disconnected reader, so an already
            // connected reader keeps its existing configuration.
            if (reader != null && !reader!!.isConnected) {
                reader?.connect()
                configureReader()
            }
            IsRFIDConnected = true
            // The result is the reader's live connection state. Any exception returns false, and
            // ConnectToRFIDScanner then overwrites the flag set just above.
            res = reader?.isConnected == true
        } catch (e: InvalidUsageException) {
            e.printStackTrace()
        } catch (e: OperationFailureException) {
            e.printStackTrace()
            System.out.println("Connection failed " + e.vendorMessage + " " + e.results)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return res
    }

    @Synchronized
    private fun disconnect() {
        try {
            // Clearing the flag first makes onStartRFIDScan and onStopRFIDScan ignore triggers
            // even if the SDK calls below throw.
            IsRFIDConnected = false
            reader?.Events?.removeEventsListener(eventHandler)
            reader?.disconnect()
            setRfidStatus(Enums.ScannerStatus.WasDisconneted)
        } catch (e: InvalidUsageException) {
            e.printStackTrace()
        } catch (e: OperationFailureException) {
            e.printStackTrace()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only on a connected reader. Immediate start and stop triggers make inventory run from
     * perform() until stop(), so the handheld trigger is handled in software through status
     * events.
     */
    private fun configureReader() {
        if (reader?.isConnected == true) {
            val triggerInfo = TriggerInfo()
            triggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE)
            triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE)
            try {
                // receive events from reader
                if (eventHandler == null) eventHandler = this.EventHandler()
                reader?.Events?.addEventsListener(eventHandler)
                // HH event
                reader?.Events?.setHandheldEvent(true)
                // tag event with tag data
                reader?.Events?.setTagReadEvent(true)
                // application will collect tag using getReadTags API
                reader?.Events?.setAttachTagDataWithReadEvent(false)
                // set trigger mode as rfid so scanner beam will not come
                reader?.Config?.setTriggerMode(ENUM_TRIGGER_MODE.RFID_MODE, true)
                // set start and stop triggers
                reader?.Config?.setStartTrigger(triggerInfo.StartTrigger)
                reader?.Config?.setStopTrigger(triggerInfo.StopTrigger)

                // receive available transmit power levels from capabilities
                val rPowers = reader?.ReaderCapabilities?.transmitPowerLevelValues;
                // The maximum is the last index of the reader's power level table. For example,
                // 300 levels give 299, and a missing table gives -1. MAX_POWER lives in the
                // companion, so it is shared by all instances.
                MAX_POWER = (rPowers?.size ?: 0) - 1
                // Antenna 1 is the only antenna configured here and in the power methods below.
                var config = reader?.Config?.Antennas?.getAntennaRfConfig(1)
                config?.setrfModeTableIndex(0);
                config?.setTari(0);
                reader?.Config?.Antennas?.setAntennaRfConfig(1, config)

                // To set the session and Inventory State  for the particular session
                var singulationControl =
                    reader?.Config?.Antennas?.getSingulationControl(1)
                // Session S0 with inventory state A and SL_ALL sets which tags each inventory
                // round singulates.
                singulationControl?.setSession(SESSION.SESSION_S0)
                singulationControl?.Action?.inventoryState = INVENTORY_STATE.INVENTORY_STATE_A
                singulationControl?.Action?.slFlag = SL_FLAG.SL_ALL
                reader?.Config?.Antennas?.setSingulationControl(1, singulationControl)

                // To delete all the prefilters
                reader?.Actions?.PreFilters?.deleteAll()
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    //#endregion

    //#region Events

    inner class EventHandler : RfidEventsListener {
        /**
         * Reads that arrive after the trigger is released are discarded.
         */
        override fun eventReadNotify(e: RfidReadEvents) {
            if (!IsRFIDScanning) return

            // Pulls at most 100 buffered tags per notification.
            val tags: Array<TagData>? = reader?.Actions?.getReadTags(100)
            tags?.let {
                setRfidStatus(Enums.ScannerStatus.Scanning)
                for (tag in tags) {

                    // Добавляем новый тикет
                    val ticket = RFIDTicket()
                    ticket.apply {
                        EPCId = tag.tagID
                        this.RSSI = tag.peakRSSI.toString()
                        PC = tag.pc.toString()
                        Phase = tag.phase.toString()
                        TagSeenCount = tag.tagSeenCount.toString()
                        ChannelIndex = tag.channelIndex.toString()
                        Lastseentime = tag.SeenTime.toString()
                    }

                    // Воспроизводим звук
                    if (isSearchFragment()) {
                        val searchTag = getSearchTag()

                        // Если найден искомый тег
                        searchTag?.takeIf { st -> st == ticket.EPCId }?.let {
                            val mArgs = RFIDArgs()
                            mArgs.PercentToTicket = getPercentLocation(ticket.RSSI.replace(",", "."))
                            SendRFID(mArgs)
                        } ?: run {
                            val mArgs = RFIDArgs()
                            mArgs.PercentToTicket = 0
                            SendRFID(mArgs)
                        }
                    } else playSound(1)

                    // Если такого тикета ещё нет
                    if (!currentRFIDArgs.Tickets.any { elm -> elm.EPCId == ticket.EPCId}) {
                        currentRFIDArgs.Tickets.add(ticket)
                    }
                }
            }
        }

        /**
         * Only handheld trigger events are acted on: press starts inventory, release stops it and
         * sends the results.
         */
        override fun eventStatusNotify(rfidStatusEvents: RfidStatusEvents) {
            if (rfidStatusEvents.StatusEventData.statusEventType === STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
                if (rfidStatusEvents.StatusEventData.HandheldTriggerEventData.handheldEvent == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED) {
                    onStartRFIDScan()
                }
                if (rfidStatusEvents.StatusEventData.HandheldTriggerEventData.handheldEvent == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED) {
                    onStopRFIDScan()
                }
            }
        }
    }

    //#endregion

    override fun getMaxAntennaPower(): Int {
        return MAX_POWER;
    }
    override fun getMinAntennaPower(): Int {
        return MIN_POWER;
    }

    /**
     * The value is written as the transmit power index, so it is read as a position in the
     * reader's power table between getMinAntennaPower and getMaxAntennaPower. The mode table index
     * and Tari are reset to 0 as in configureReader.
     */
    override fun reconnectAndSetAntennaPower(powerPercent: Int) {
        var config: Antennas.AntennaRfConfig? = reader?.Config?.Antennas?.getAntennaRfConfig(1)
        config?.setTransmitPowerIndex(powerPercent)
        config?.setrfModeTableIndex(0)
        config?.setTari(0)
        reader?.Config?.Antennas?.setAntennaRfConfig(1, config)
    }

    override fun getAntennaPower(): Int {
        // Returns 0 when there is no reader or no antenna config.
        return reader?.Config?.Antennas?.getAntennaConfig(1)?.transmitPowerIndex?.toInt() ?: 0
    }

    /**
     * The same currentRFIDArgs object is passed, not a copy, so a following ClearData affects what
     * the listener holds.
     */
    override fun SendRFID(mRFIDArgs: RFIDArgs?) {
        launch {
            scanInterface?.ResultFromRFIDScanner(mRFIDArgs)
        }
    }

    override fun onScan() {}

    override fun onStopScan() {}

    override fun ConnectToScanner(): Boolean {
        return false
    }

    override fun SendBarcode(mBarcodeArgs: BarcodeArgs?) {}

    override fun GetCountRFIDTickets(): Int {
        return currentRFIDArgs.Tickets?.let { it.size}?: 0
    }

    override fun OpenSettings() {}

    /**
     * Reselects and connects when a device appears. The result is ignored and no status change is
     * reported.
     */
    override fun RFIDReaderAppeared(readerDevice: ReaderDevice?) {
        connectionTask()
    }

    override fun RFIDReaderDisappeared(readerDevice: ReaderDevice?) {
        // Disconnects only when the departing device's name equals the connected reader's host
        // name.
        if (readerDevice?.name == reader?.hostName) disconnect()
    }

    //#region Utilities

    private fun setRfidStatus(status: Enums.ScannerStatus) {
        // Writes the inherited CurrentRFIDStatus. The listener is notified only when the context
        // is a FragmentActivity, via its UI thread.
        CurrentRFIDStatus = status
        (context as? FragmentActivity)?.runOnUiThread {
            scanInterface?.OnScannerStatusChanged(CurrentRFIDStatus)
        }
    }

    private fun isSearchFragment(): Boolean {
        val act = context as? DMBaseFragmentActivity
        return act?.currentFragment is SearchFragment
    }

    private fun getSearchTag(): String? {
        // Yields the tag the search screen is looking for, or null when another fragment is
        // showing.
        return (context as? DMBaseFragmentActivity)?.currentFragment.let {
            (it as? SearchFragment)?.currentTag()
        }
    }

    /**
     * Maps RSSI linearly from -60 to -25 dBm onto 0 to 100. For example, -42.5 gives 17.5 / 0.35 =
     * 50, and -30 gives 85.7, which rounds to 86. Values above -25 give 100, values below -60 give
     * 0, and unparseable text gives 0.
     */
    private fun getPercentLocation(rssi: String): Int {
        val min = -60.0;
        val max = -25.0;
        var rssiValue = 0.0;

        try {
            rssiValue = rssi.toDouble();
        } catch (ex: Exception) {
            return 0;
        }
        if (rssiValue > max) return 100;
        if (rssiValue < min) return 0;

        return try {
            ((rssiValue - min) / ((max - min) / 100)).roundToInt()
        } catch (ex: Exception) {
            0
        }
    }

    companion object {
        /**
         * Used only when several readers are available, to pick one by name.
         */
        private const val READER_NAME = "RFD8500123"
        /**
         * Placeholder maximum that configureReader replaces with the connected reader's table
         * size.
         */
        private var MAX_POWER = 300;
        private const val MIN_POWER = 0;
    }

    /**
     * The cast is reached only after isSearchFragment confirmed both the activity and the fragment
     * types.
     */
    private fun stopLocateSound() {
        if (isSearchFragment()) {
            (context as DMBaseFragmentActivity).currentFragment.let {
                (it as SearchFragment).stopTimer()
            }
        }
    }

    private fun initSound() {
        try {
            val context = context!!
            val assetManager = context.assets
            val descriptor =
                assetManager.openFd("Sounds/barcode_success.mp3")
            val descriptor_fail =
                assetManager.openFd("Sounds/barcode_error.mp3")

            // Allows up to 10 simultaneous streams on the music stream. Descriptors are closed
            // after loading because load has already read them.
            soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 5)
            soundMap[1] = soundPool!!.load(descriptor, 1)
            soundMap[2] = soundPool!!.load(descriptor_fail, 1)
            descriptor.close()
            descriptor_fail.close()
            am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun playSound(id: Int) {
        /* Обновляем данные о громкости */
        val audioMaxVolumn = am!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volumnCurrent = am!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The ratio follows the device's music volume. For example, 5 of 15 gives about 0.33 for
        // both channels.
        volumnRatio = volumnCurrent / audioMaxVolumn.toFloat()
        try {
            // Play sound
            if (soundPool != null) soundPool!!.play(soundMap[id]!!, volumnRatio, volumnRatio, 1, 0, 1f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //#endregion
}
