/*
 * Drives the RFID reader of the Urovo DT50P handheld over a serial port and passes its results to
 * a ScanInterface on the main thread. ConnectToRFIDScanner must run first: it powers the module
 * through two sysfs switches, opens the UART, and registers both the tag observer and a battery
 * receiver. A scan repeats inventory commands through a Handler every 150 ms, and also when
 * certain commands complete, while the observer collects tags into currentRFIDArgs with no two
 * sharing an EPC. In search mode each tag report instead produces a proximity percent from RSSI.
 * Antenna power is kept in a companion field that command status callbacks update.
 */
package com.galnodex.datamobile.inventory.terminals.urovo_dt_50p

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import android.os.SystemClock
import com.module.interaction.ModuleConnector
import com.module.interaction.RXTXListener
import com.rfid.RFIDReaderHelper
import com.rfid.ReaderConnector
import com.rfid.rxobserver.RXObserver
import com.rfid.rxobserver.ReaderSetting
import com.rfid.rxobserver.bean.RXInventoryTag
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
import com.util.StringTool
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Класс для работы с RFID-считывателем терминала Urovo DT50P.
 * @property context Контекст Android
 * @property scanInterface Интерфейс для взаимодействия со сканером
 */
class UrovoDt50p(private var context: Context?, internal var scanInterface: ScanInterface?) : HardScanner(),
    CoroutineScope {

    /**
     * Dispatchers.IO is the scope's default dispatcher, but every launch in this class passes
     * Dispatchers.Main, so listener callbacks always run on the UI thread.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO

    /**
     * Kept so that SetActivityContext can announce the last known state again to a newly attached
     * interface.
     */
    private var currentRFIDStatus = Enums.ScannerStatus.NotConnected
    private var currentRFIDArgs = RFIDArgs()
    private val baud: Int = 115200
    private val connector: ModuleConnector = ReaderConnector()
    private val mReaderHelper: RFIDReaderHelper = RFIDReaderHelper.getDefaultHelper()
    /**
     * btReadId addresses every reader command, and btAryOutputPower is the local copy of the power
     * value that onExeCMDStatus reads.
     */
    private val readerSetting: ReaderSetting = ReaderSetting.newInstance()

    private var mIsLoop:Boolean = false
    /**
     * When true, the loop uses customizedSessionTargetInventory with the session, target and
     * repeat bytes below; otherwise it uses realTimeInventory with only the repeat byte.
     */
    private var mIsCustom = true
    private var mPos1 = 0
    /**
     * With mPos1 = 0 the session byte is 0; with mPos2 = 0 and strRepeat "1" below, the target is
     * 0 and the repeat count is 1.
     */
    private var mBtSession: Byte = (mPos1 and 0xFF).toByte()
    private var mPos2 = 0
    private var mBtTarget: Byte = (mPos2 and 0xFF).toByte()
    private var strRepeat = "1"
    private var mBtRepeat: Byte = strRepeat.toInt().toByte()
    private var mStartTime: Long = 0

    companion object {
        private const val POGO_PATH = "/sys/devices/soc/soc:sectrl/ugp_ctrl/gp_pogo_5v_ctrl/enable"
        private const val OTG_PATH = "/sys/devices/soc/soc:sectrl/ugp_ctrl/gp_otg_en_ctrl/enable"
        /**
         * This lives in the companion object, so every instance shares one power value, and it
         * reads 0 until a power command's status arrives.
         */
        private var currentPower: Byte = 0
        private const val MAX_POWER = 33
        private const val MIN_POWER = 0
    }

    override fun SetActivityContext(mContext: Context?) {
        context = mContext
        // The current status is re-announced only when an RFID vendor is configured.
        if (DMSettings.CurrentVendorRFID != DMScanners.RFIDDevice.NONE) {
            setRFIDStatus(currentRFIDStatus)
        }
    }

    override fun getMaxAntennaPower(): Int {return MAX_POWER}
    override fun getMinAntennaPower(): Int {return MIN_POWER}

    override fun SetActivityContext(mContext: Context?, mInterface: ScanInterface?) {
        scanInterface = mInterface
        SetActivityContext(mContext)
    }

    private var receiverContext: Context? = null

    /**
     * Reports the "level" extra of each battery broadcast to the interface, or 0 when the extra is
     * absent.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra("level", 0)
            scanInterface?.OnScannerBatteryStatusChanged(level)
        }
    }

    override fun ConnectToRFIDScanner(): Boolean {
        setRFIDStatus(Enums.ScannerStatus.Connecting)
        // The context used for registering is kept separately so that CloseRFIDScanner unregisters
        // from that same context, even if SetActivityContext has replaced context since then.
        receiverContext = context
        receiverContext?.registerReceiver(mReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // Power On Reader
        set53CGPIOEnabled(true)
        // Gives the module 150 ms after the power switches are written and before the UART is
        // opened.
        SystemClock.sleep(150)
        // Setup UART
        val connectCom =  connector.connectCom("/dev/ttyHSL0", baud, context)
        // Setting RFID Reader
        mReaderHelper.setRXTXListener(object : RXTXListener {
            override fun reciveData(rxData: ByteArray?) {
                StringTool.byteArrayToString(rxData, 0, rxData!!.size)
            }

            override fun onLostConnect() {}

            override fun sendData(txData: ByteArray?) {
                StringTool.byteArrayToString(txData, 0, txData!!.size)
            }
        })
        mReaderHelper.registerObserver(mObserver)
        // Asks the reader for its power so that onExeCMDStatus fills currentPower; the observer is
        // registered first so the reply is not missed.
        mReaderHelper.getOutputPower(readerSetting.btReadId)

        // The observer and listener stay registered even when connectCom fails; only the status
        // and return value show the failure.
        setRFIDStatus(if (connectCom) Enums.ScannerStatus.Connected else Enums.ScannerStatus.ConnectError)
        return connectCom
    }

    override fun CloseRFIDScanner() {
        mIsLoop = false
        // Clearing mIsLoop and the pending runnable stops both paths that restart the inventory
        // loop: the timer and the command status callback.
        mLoopHandler.removeCallbacks(mLoopRunnable)
        receiverContext?.unregisterReceiver(mReceiver)
        receiverContext = null
        mReaderHelper.unRegisterObserver(mObserver)
        connector.disConnect(context)
    }

    override fun onScan() {}
    override fun onStopScan() {}

    override fun OpenSettings() {}
    override fun CloseScanner() {}
    override fun ConnectToScanner(): Boolean {return false}

    override fun onStartRFIDScan() {
        super.onStartRFIDScan()
        // Tickets from the previous scan are cleared, so each scan reports only the tags it saw
        // itself.
        currentRFIDArgs.ClearData()
        setRFIDStatus(Enums.ScannerStatus.Scanning)
        mIsLoop = true
        mReaderHelper.registerObserver(mObserver)
        mReaderHelper.startWith()
        // The first inventory command is sent at once on the calling thread rather than waiting
        // 150 ms.
        mLoopRunnable.run()
    }

    override fun onStopRFIDScan() {
        mIsLoop = false
        mReaderHelper.unRegisterObserver(mObserver)
        mLoopHandler.removeCallbacks(mLoopRunnable)
        // In search mode the results were already streamed per tag as proximity percents, so the
        // collected set is sent only outside search mode.
        if (!isSearchFragment()){
            SendRFID(currentRFIDArgs)
        }
        setRFIDStatus(Enums.ScannerStatus.Connected)
    }

    override fun GetCountRFIDTickets(): Int {
        return currentRFIDArgs.Tickets?.size ?: 0
    }

    /** Устанавливает мощность антенны и запрашивает её у считывателя заново. */
    override fun reconnectAndSetAntennaPower(powerToSet: Int) {
        // toByte keeps only the low 8 bits; values within MIN_POWER..MAX_POWER (0..33) pass
        // unchanged.
        val value = powerToSet.toByte()
        mReaderHelper.setOutputPower(readerSetting.btReadId, value)
        // Writes the requested value locally so that the status callback for this command records
        // it into currentPower.
        readerSetting.btAryOutputPower = byteArrayOf(value)
        mReaderHelper.unRegisterObserver(mObserver)
        mReaderHelper.registerObserver(mObserver)
        mReaderHelper.getOutputPower(readerSetting.btReadId)
    }
    override fun getAntennaPower(): Int = currentPower.toInt()

    override fun SendBarcode(mBarcodeArgs: BarcodeArgs?) {}

    override fun onStartRFIDLocate(mTicket: String?) {
        super.onStartRFIDLocate(mTicket)
    }

    override fun onStopRFIDLocate() {
        super.onStopRFIDLocate()
    }

    override fun SendRFID(mRFIDArgs: RFIDArgs?) {
        launch(Dispatchers.Main) {
            // A null argument is dropped silently instead of reaching the interface.
            if (mRFIDArgs != null) {
                scanInterface?.ResultFromRFIDScanner(mRFIDArgs)
            }
        }
    }

    private fun setRFIDStatus(status: Enums.ScannerStatus){
        currentRFIDStatus = status
        launch(Dispatchers.Main) {
            scanInterface?.OnScannerStatusChanged(status)
        }
    }

    private fun set53CGPIOEnabled(isEnable: Boolean) {
        val value = if (isEnable) "1" else "0"
        // The same "1" or "0" goes to both the pogo 5V and OTG enable files; an IOException from
        // either write propagates to the caller.
        File(POGO_PATH).outputStream().use { it.write(value.toByteArray()) }
        File(OTG_PATH).outputStream().use { it.write(value.toByteArray()) }
    }

    private fun getPercentLocation(rssi: String): Int{
        try {
            val amp = rssi.toDouble()
            // RSSI from 65 to 113 maps linearly onto 0..100 percent, and values outside that range
            // are clamped; for example 89 gives (89 - 65) / 0.48 = 50.
            if (amp > 113) return 100
            if (amp < 65) return 0
            val res = (amp - 65) / (48 / 100.0)
            return try { abs(res.roundToInt()) } catch (e: Exception) { 0 }
        }
        catch (e: Exception){ return 0 }
    }

    private fun isSearchFragment(): Boolean{
        val context = context as? DMBaseFragmentActivity
        // This returns false when context is null, is not a DMBaseFragmentActivity, or shows
        // another fragment.
        return (context?.currentFragment as? SearchFragment)!=null
    }

    private fun getSearchTag(): String?{
        val context = context as? DMBaseFragmentActivity
        return (context?.currentFragment as? SearchFragment)?.currentTag()
    }

    private val mLoopHandler = Handler()
    private val mLoopRunnable: Runnable = object : Runnable {
        override fun run() {
            // Removing pending posts first keeps only one timed run queued, even when
            // onExeCMDStatus also calls run.
            mLoopHandler.removeCallbacks(this)
            if (mIsCustom) {
                mReaderHelper.customizedSessionTargetInventory(
                    readerSetting.btReadId,
                    mBtSession,
                    mBtTarget,
                    mBtRepeat
                )
            } else {
                mReaderHelper.realTimeInventory(readerSetting.btReadId, mBtRepeat)
            }
            // The runnable re-posts itself, so inventory keeps going every 150 ms until its
            // callbacks are removed.
            mLoopHandler.postDelayed(this, 150)
            mStartTime = System.currentTimeMillis()
        }
    }

    private val mObserver: RXObserver = object : RXObserver() {
        override fun onInventoryTag(tag: RXInventoryTag?) {
            val ticket = RFIDTicket()
            ticket.EPCId = tag?.strEPC
            ticket.PC = tag?.strPC
            ticket.RSSI = tag?.strRSSI
            ticket.Phase = tag?.phase?.toString()
            ticket.TagSeenCount = tag?.mReadCount?.toString()

            if (isSearchFragment()){
                // A tag matching the searched EPC sends its RSSI-based percent, with a decimal
                // comma turned into a point; any other tag, or no search tag, sends 0 percent.
                getSearchTag()?.takeIf { it == ticket.EPCId }?.let {
                    SendRFID(RFIDArgs().apply {
                        PercentToTicket = getPercentLocation(ticket.RSSI.replace(",", "."))
                    })
                } ?: SendRFID(RFIDArgs().apply { PercentToTicket = 0 })
            }
            else{
                playSound(1)
            }

            // Tags are kept unique by EPCId, and a Scanning status is re-sent only when a new EPC
            // is added.
            if(currentRFIDArgs.Tickets.none { it.EPCId == ticket.EPCId }){
                currentRFIDArgs.Tickets.add(ticket)
                setRFIDStatus(Enums.ScannerStatus.Scanning)
            }
        }

        override fun onExeCMDStatus(cmd: Byte, status: Byte) {
            // Запоминаем текущую мощность после команд установки/чтения мощности
            if (cmd == 0x77.toByte() || cmd == 0x76.toByte()) {
                val mTempByte = readerSetting.btAryOutputPower[0].toInt()
                currentPower = (mTempByte and 0.inv()).toByte()
            }
            // The reaction runs on mLoopHandler's thread, so re-running the loop here does not
            // race with the timed posts.
            mLoopHandler.post {
                when (cmd) {
                    0x8B.toByte(), 0x89.toByte() -> {
                        // When the command byte is 0x8B or 0x89 and a scan is active, the next
                        // inventory starts at once instead of waiting for the timer.
                        if (mIsLoop) {
                            mLoopRunnable.run()
                        }
                    }
                }
            }
        }

        override fun onInventoryTagEnd(tagEnd: RXInventoryTag.RXInventoryTagEnd?) {}
    }

    private var volumnRatio: Float = 0f
    private lateinit var am: AudioManager
    private var soundPool: SoundPool? = null
    private var soundMap: HashMap<Int, Int> = HashMap()

    private fun initSound() {
        try {
            val assetManager = context!!.assets
            val successDescriptor = assetManager.openFd("Sounds/barcode_success.mp3")
            val failDescriptor = assetManager.openFd("Sounds/barcode_error.mp3")
            soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 5)
            // Key 1 holds the success sound and key 2 the error sound; playSound looks them up by
            // these keys.
            soundMap[1] = soundPool!!.load(successDescriptor, 1)
            soundMap[2] = soundPool!!.load(failDescriptor, 1)
            successDescriptor.close()
            failDescriptor.close()
            am = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun playSound(id: Int) {
        val audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        val audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Playback follows the music stream's current level; for example 7 of 15 gives a ratio of
        // about 0.47 for both channels.
        volumnRatio = audioCurrentVolumn / audioMaxVolumn
        try {
            // An id with no loaded sound throws on the !! and is caught and printed below, so
            // playback is simply skipped.
            soundPool?.play(soundMap[id]!!, volumnRatio, volumnRatio, 1, 0, 1f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This init block sits after all property initializers, so soundMap, mLoopHandler and the
     * other fields already exist when initSound runs.
     */
    init {
        HasRFID = true
        canChangeRfidPower = true
        canLocateRfidTag = true
        initSound()
    }
}
