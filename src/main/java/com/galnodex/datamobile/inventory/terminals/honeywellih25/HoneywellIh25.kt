/*
 * Drives a Honeywell RFID reader through RfidManager and reports tag reads and reader status to a
 * ScanInterface. ConnectToRFIDScanner registers mEventListener and connects on an IO coroutine. A
 * successful connection requests createReader, and onReaderCreated stores the reader that the scan
 * and power methods use. A trigger press starts a read whose listener feeds handleTagRead; on
 * release the read stops and, outside the search screen, the collected tags are sent. On the
 * search screen each read becomes a proximity percentage instead, and status and results are
 * always posted to the main thread.
 */
package com.galnodex.datamobile.inventory.terminals.honeywellih25

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import com.honeywell.rfidservice.EventListener
import com.honeywell.rfidservice.RfidManager
import com.honeywell.rfidservice.TriggerMode
import com.honeywell.rfidservice.rfid.AntennaPower
import com.honeywell.rfidservice.rfid.OnTagReadListener
import com.honeywell.rfidservice.rfid.RfidReader
import com.honeywell.rfidservice.rfid.TagAdditionData
import com.honeywell.rfidservice.rfid.TagReadData
import com.honeywell.rfidservice.rfid.TagReadOption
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
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Драйвер специфики работы с модулем RFID IH25 BT (Honeywell)
 */
class HoneywellIh25(private var context: Context?,
                    var scanInterface: ScanInterface?) : HardScanner(), CoroutineScope {

    /**
     * Plain launch calls run on IO; UI callbacks switch to Dispatchers.Main explicitly.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO

    /**
     * Created on first access with whatever context is held at that moment, which
     * SetActivityContext may already have replaced.
     */
    private val mRfidMgr: RfidManager by lazy { RfidManager.getInstance(context) }

    // region GLOBAL VARS AND CONSTRUCTOR

    // текущий статус передаем в активити
    private var currentRFIDStatus: Enums.ScannerStatus = Enums.ScannerStatus.NotConnected

    /**
     * am, soundPool and soundMap are filled by initSound; soundMap maps sound id 1 (success) and 2
     * (error) to pool sample ids.
     */
    private var am: AudioManager? = null
    private var volumnRatio = 0f
    private var soundPool: SoundPool? = null
    private val soundMap = HashMap<Int, Int>()

    /**
     * Needs a non-null context: initSound uses context!! and catches only IOException.
     */
    init {
        HasRFID = true
        canChangeRfidPower = true
        canLocateRfidTag = true
        initSound()
    }
    // endregion

    /*
    Подключение/отключение рфид модуля
     */
    private val mEventListener: EventListener = object : EventListener {
        // IsRFIDConnected is copied from the manager, then reader creation is requested; the
        // reader itself arrives later in onReaderCreated.
        override fun onDeviceConnected(macAddress: Any) {
            setRFIDStatus(Enums.ScannerStatus.Connected)
            IsRFIDConnected = mRfidMgr.isConnected
            mRfidMgr.createReader()
        }

        override fun onDeviceDisconnected(macAddress: Any) {
            setRFIDStatus(Enums.ScannerStatus.WasDisconneted)
        }

        // The success flag b is not checked; the given reader is stored either way.
        override fun onReaderCreated(b: Boolean, rfidReader: RfidReader) {
            this@HoneywellIh25.rfidReader = rfidReader
            setRFIDStatus(Enums.ScannerStatus.Connected)
        }

        // The hardware trigger drives inventory: press starts reading, release stops and delivers
        // results.
        override fun onRfidTriggered(isPressed: Boolean) {
            if (isPressed)
                onStartRFIDScan()
            else
                onStopRFIDScan()
        }

        override fun onTriggerModeSwitched(triggerMode: TriggerMode) {}
    }

    /**
     * функция вызывается при появлении окна
     */
    override fun SetActivityContext(mContext: Context?) {
        // The stored status is replayed so a newly shown window displays the current reader state;
        // nothing is sent when no RFID vendor is configured.
        context = mContext

        // Сообщаем в активити статус считывателя
        if (DMSettings.CurrentVendorRFID !== DMScanners.RFIDDevice.NONE)
            setRFIDStatus(currentRFIDStatus)
    }

    /**
     * The interface is set first so the replayed status reaches the new receiver.
     */
    override fun SetActivityContext(mContext: Context?, mInterface: ScanInterface?) {
        scanInterface = mInterface
        SetActivityContext(mContext)
    }

    /**
     * Подключение к услуге сканирования
     * @return успешность подключения
     */
    override fun ConnectToScanner(): Boolean {
        // Barcode scanning is not handled by this driver.
        return false
    }

    /**
     * Дисконнект от услуги сканирования
     */
    override fun CloseScanner() {}
    override fun OpenSettings() {}

    /**
     * Подключение к рфид сканеру
     * @return успешность подключения
     */
    override fun ConnectToRFIDScanner(): Boolean {

        // Listener registration and connect run 1 s and 1.5 s later on IO, so the returned
        // isConnected reflects the state before this call's connect attempt.
        launch {
            delay(1000)

            mRfidMgr.addEventListener(mEventListener)

            delay(500)
            mRfidMgr.connect(DMSettings.RFID_DEVICE_ID)
        }
        return mRfidMgr.isConnected
    }

    /**
     * Дисконнект от рфид сканера
     */
    override fun CloseRFIDScanner() {
        // Base cleanup runs before the listener is removed and the link is closed.
        super.CloseRFIDScanner()
        mRfidMgr.removeEventListener(mEventListener)
        mRfidMgr.disconnect()
    }

    /**
     * Переданные на ТСД данные для дальней передачи на сервер
     * @param mBarcodeArgs              штрихкод и время
     */
    override fun SendBarcode(mBarcodeArgs: BarcodeArgs?) {}

    override fun onScan() {}
    override fun onStopScan() {}

    // region RFID

    /**
     * Включение сканирования метки
     */
    override fun onStartRFIDScan() {
        // Any exception is printed and swallowed, leaving the Scanning status already posted.
        try {

            super.onStartRFIDScan()

            // Очищаем перед стартом
            сurrentRFIDArgs.ClearData()

            // Сообщаем в активити статус считывателя
            setRFIDStatus(Enums.ScannerStatus.Scanning)

            // Reading starts only when a reader has been created and reports available.
            if (rfidReader?.available() == true) {

                // Включаем событие чтения метки.
                rfidReader?.setOnTagReadListener(readRfidDataListener)

                rfidReader?.session
                // RSSI is requested because search mode turns it into a distance percentage.
                val option = TagReadOption()
                option.setRssi(true)
                rfidReader?.read(TagAdditionData.get("None"), option)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Выключение сканирования метки
     */
    override fun onStopRFIDScan() {
        // Stops reading and detaches the listener, then delivers the batch unless on the search
        // screen, and returns status to Connected.
        super.onStopRFIDScan()

        if (rfidReader?.available() == true) {
            rfidReader?.stopRead()
            rfidReader?.removeOnTagReadListener(readRfidDataListener)
        }

        // In search mode results were already sent per read as percentages, so no batch is sent.
        if (!isSearchFragment) {
            SendRFID(сurrentRFIDArgs)
        }

        // Сообщаем в активити статус считывателя
        setRFIDStatus(Enums.ScannerStatus.Connected)
    }

    // region EPC MULTI

    var сurrentRFIDArgs = RFIDArgs();

    /**
     * A null ticket list counts as 0.
     */
    override fun GetCountRFIDTickets(): Int {
        return сurrentRFIDArgs.Tickets?.count() ?: 0
    }



    // endregion

    // region RFID EVENTS
    /**
     * Event
     */
    private val readRfidDataListener : OnTagReadListener = OnTagReadListener { datas ->
        handleTagRead(datas)
    }
    // endregion

    // region RFID SETTINGS


    override fun reconnectAndSetAntennaPower(powerToSet: Int) {
        // Every antenna gets the same read and write power; powerToSet is stored as given. Does
        // nothing until a reader exists.
        if (rfidReader != null) {
            rfidReader?.antennaPower = rfidReader?.antennaPower?.map {
                it.readPower = powerToSet
                it.writePower = powerToSet
                it
            }?.toTypedArray()
        }
    }

    /**
     * Reports the first antenna's read power minus MIN_POWER, e.g. readPower 2000 gives 1500; 0
     * when there is no reader or no power data.
     */
    override fun getAntennaPower() : Int {
        val minPower = MIN_POWER
        if (rfidReader != null) {
            val power = rfidReader?.antennaPower?.first()
            if (power != null) {
                val read = power.readPower
                return read - minPower
            }
        }
        return 0
    }

    /**
     * MIN_POWER and MAX_POWER bound the power range offered to callers.
     */
    override fun getMaxAntennaPower(): Int {
        return MAX_POWER
    }

    override fun getMinAntennaPower(): Int {
        return MIN_POWER
    }

    // endregion


    /**
     * Поиск ранее сохраненной etgv
     *
     * @param mTicket
     */
    override fun onStartRFIDLocate(mTicket: String?) {
        // Locate behaviour comes entirely from the base class.
        super.onStartRFIDLocate(mTicket)
    }

    /**
     * Остановка поиска сохраненной ранее etg
     */
    override fun onStopRFIDLocate() {
        super.onStopRFIDLocate()
    }

    /**
     * Передадим полученному классу Rfid
     *
     * @param mRFIDArgs
     */
    override fun SendRFID(mRFIDArgs: RFIDArgs?) {
        // Delivery happens on the main thread; null arguments are dropped.
        launch(Dispatchers.Main) {
            if (mRFIDArgs != null) {
                scanInterface?.ResultFromRFIDScanner(mRFIDArgs)
            }
        }
    }

    /**
     * Сообщаем в активити статус сканера
     *
     * @param status
     */
    private fun setRFIDStatus(status: Enums.ScannerStatus) {
        // The status is stored synchronously so SetActivityContext can replay it; only the
        // notification is posted to Main.
        currentRFIDStatus = status
        launch(Dispatchers.Main) { scanInterface?.OnScannerStatusChanged(status) }
    }

    // endregion

    private var rfidReader: RfidReader? = null

    // region private

    private fun getPercentLocation(rssi: String): Int {
        // rssi arrives as a positive magnitude. Below 25.6 gives 100, above 70 gives 0; between
        // them the result is |round((r - 25.6) / 0.444 - 100)|. Example: 48 gives 22.4 / 0.444 ≈
        // 50.45, minus 100 is -49.55, rounded -50, so 50. An unparseable string gives 0.
        return try {
            val rssiDouble = rssi.toDouble()
            if (-rssiDouble > -25.6) return 100
            if (-rssiDouble < -70.0) return 0
            val percent = Math.abs((rssiDouble - 25.6) / (44.4 / 100.0))
            Math.abs(Math.round(percent - 100)).toInt()
        } catch (e1: Exception) {
            0
        }
    }

    /**
     * True only when the context is a DMBaseFragmentActivity whose current fragment is a
     * SearchFragment; any other context gives false.
     */
    private val isSearchFragment: Boolean
        private get() {
            val activity = context as? DMBaseFragmentActivity
            return activity?.currentFragment is SearchFragment
        }

    /**
     * Метод для обработки сканированого etg
     * @param datas
     */
    private fun handleTagRead(datas: Array<TagReadData>){
        // Builds this batch's tickets with duplicate EPCs removed, keeping the first read of each.
        val tempRfidDataClear = RFIDArgs()
        tempRfidDataClear.Tickets =
            datas.map { RFIDTicket().apply {
                Lastseentime = it.time.toString()
                TagSeenCount = it.readCount.toString()
                RSSI = it.rssi.toString()
                EPCId = it.epcHexStr
            } }.distinctBy { it.EPCId }


        if (isSearchFragment) {

            // Search mode uses the raw reads, not the deduplicated list: each one sends an
            // RFIDArgs with only PercentToTicket set. The first character of the RSSI text is
            // dropped and a comma becomes a dot, so "-48,0" becomes "48.0". One success sound
            // plays per batch.
            datas.forEach {
                var rfidData = RFIDArgs()
                rfidData.PercentToTicket = getPercentLocation(it.rssi.toString().substring(1).replace(",","."))
                SendRFID(rfidData)
            }
            playSound(1)

        } else {

            // Inventory mode appends only EPCs not yet collected since the last ClearData; each
            // new tag plays a sound and re-posts Scanning.
            tempRfidDataClear.Tickets.forEach {
                val ticket = сurrentRFIDArgs.Tickets.firstOrNull { x -> x.EPCId == it.EPCId }
                if (ticket == null) {
                    playSound(1)
                    сurrentRFIDArgs.Tickets.add(it)
                    setRFIDStatus(Enums.ScannerStatus.Scanning)
                }
            }
        }
    }

    // endregion

    /************************
     *   
     *    S     O     U     N    D
     *
     ***********************/

    private fun initSound() {
        try {
            // The pool allows up to 10 simultaneous streams on the music stream.
            val assetManager = context!!.assets
            soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 5)

            // SoundPool(int maxStreams, int streamType, int srcQuality)
            assetManager.openFd("Sounds/barcode_success.mp3").use { descriptor1 ->
                soundMap[1] = soundPool!!.load(descriptor1, 1)
            }
            // Kind of error sound
            // Sound ids: 1 is success, 2 is error.
            assetManager.openFd("Sounds/barcode_error.mp3").use { descriptor2 ->
                soundMap[2] = soundPool!!.load(descriptor2, 1)
            }
            // The audio manager is fetched only after both sounds load.
            am = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun playSound(id: Int) {
        // Volume follows the current music volume, e.g. level 7 of 15 gives about 0.47 on both
        // channels.
        val maxVolumn = am!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        volumnRatio = am!!.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolumn
        try {
            // Priority 1, no loop, normal rate. An id missing from soundMap throws, and the
            // exception is caught and printed.
            soundPool?.play(soundMap[id]!!, volumnRatio, volumnRatio, 1, 0, 1f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private const val MIN_POWER = 500
        private const val MAX_POWER = 3000


    }
}
