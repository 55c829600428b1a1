/*
 * Drives a UHF RFID reader, which also reads barcodes, through the RFIDWithUHFBLE library and
 * reports results to a ScanInterface. ConnectToRFIDScanner gets the reader and starts InitTask to
 * connect off the UI thread. It also installs a Handler and a trigger-key callback; the trigger
 * either reads one barcode on ScanThread or toggles tag inventory. During inventory TagThread
 * loops getUHFInfo, which posts "EPC@RSSI" messages to the Handler, and addEPCToList gathers
 * unique tags in mCurrentRFIDArgs until onStopRFIDScan sends them. The volatile loopFlag is the
 * stop signal shared between the callers and TagThread.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.rscja.deviceapi.RFIDWithUHFBLE;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.KeyEventCallback;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.forms.fragments.SearchFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.objects.RFIDTicket;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

// Chainway R6 (RFIDWithUHFBLE)
public class ChainWayR6 extends HardScanner {

    Context context;
    ScanInterface mScanInterface;
    boolean isRunning = false;
    /**
     * 0 makes the trigger key read a barcode, 1 makes it start or stop RFID inventory;
     * changeTriggerMode flips it.
     */
    int triggerMode = 0;

    public RFIDWithUHFBLE mReader;

    /**
     * Volatile because TagThread polls it in its loop while the trigger callback and
     * onStopRFIDScan clear it from other threads.
     */
    private volatile boolean loopFlag = false;

    /**
     * Tags collected in the current inventory session; cleared on each start and sent whole on
     * stop.
     */
    RFIDArgs mCurrentRFIDArgs = new RFIDArgs();
    private SoundPool soundPool;
    HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    private IntentFilter filter;
    private AudioManager am;
    private float volumnRatio;

    private int maxPower = 25;
    private int minPower = 5;

    /**
     * initSound reads the context's assets here, so the context must be usable at construction
     * time.
     */
    public ChainWayR6(Context _context, ScanInterface _mScanInterface) {
        context = _context;
        mScanInterface = _mScanInterface;
        HasRFID = true;
        canLocateRfidTag = true;
        canChangeRfidPower = true;
        initSound();
    }

    @Override
    public void SetActivityContext(Context _context) {
    }

    @Override
    public void SetActivityContext(Context _context, ScanInterface _mScanInterface) {
    }

    @Override
    public boolean ConnectToScanner() {
        // Only sets the flag; barcode reads go through mReader, which exists only after
        // ConnectToRFIDScanner.
        IsScannerConnected = true;
        return true;
    }

    //region RFID work
    @Override
    public boolean ConnectToRFIDScanner() {
        try {
            IsRFIDConnected = false;
            CurrentRFIDStatus = Enums.ScannerStatus.Connecting;
            mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);

            // The library hands out an instance; a null one is reported as ConnectError and ends
            // the method with false through the catch below.
            mReader = RFIDWithUHFBLE.getInstance();
            if (mReader == null) {
                CurrentRFIDStatus = Enums.ScannerStatus.ConnectError;
                mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);
                throw new Exception("Null Instance RFID");
            }
            mReader.init(context.getApplicationContext());
            // Returns before the connection is made: IsRFIDConnected turns true only in
            // InitTask.onPostExecute, so onStartRFIDScan does nothing until then.
            new InitTask().execute();

            // Сообщения вида "EPC@RSSI" из потока чтения меток
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String result = msg.obj + "";
                    String[] strs = result.split("@");
                    addEPCToList(strs[0], strs[1]);
                    if (!isSearchFragment())
                        playSound(1);
                }
            };

            mReader.setKeyEventCallback(new KeyEventCallback() {

                @Override
                public void onKeyDown(int keycode) {
                    // Mode 0 reads a barcode on each press; otherwise each press toggles inventory
                    // based on loopFlag.
                    if (triggerMode == 0) {
                        onScan();
                    } else {
                        if (loopFlag) {
                            onStopRFIDScan();
                        } else {
                            onStartRFIDScan();
                        }
                    }
                }

                @Override
                public void onKeyUp(int keycode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    Handler handler;

    /**
     * Connects with the configured device id in the background; onPreExecute and onPostExecute run
     * on the UI thread and publish the status change to mScanInterface.
     */
    public class InitTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mScanInterface.OnScannerStatusChanged(Enums.ScannerStatus.Connecting);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                mReader.connect(DMSettings.RFID_DEVICE_ID);
            } catch (Exception ex) {
                Log.e("INITTASK", String.valueOf(ex.getMessage()));
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                IsRFIDConnected = true;
                CurrentRFIDStatus = Enums.ScannerStatus.Connected;
                mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);
            } else {
                CurrentRFIDStatus = Enums.ScannerStatus.ConnectError;
                mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);
            }
        }
    }

    /**
     * Получения меток
     */
    private synchronized void getUHFInfo() {
        // Drains the reader's buffer; synchronized so only one drain runs at a time. Each tag
        // becomes an "EPC@RSSI" message so the Handler can update lists off this worker thread.
        List<UHFTAGInfo> tags = mReader.readTagFromBufferList_EpcTidUser();
        if (tags != null && !tags.isEmpty()) {
            for (int i = 0; i < tags.size(); i++) {
                UHFTAGInfo tag = tags.get(i);
                RFIDTicket ticket = new RFIDTicket();
                ticket.EPCId = tag.getEPC();
                ticket.RSSI = tag.getRssi();
                Message msg = handler.obtainMessage();
                msg.obj = ticket.EPCId + "@" + ticket.RSSI;
                handler.sendMessage(msg);
                // Stops mid-batch once a stop was requested, so fewer tags are posted after
                // onStopRFIDScan.
                if (!loopFlag) {
                    break;
                }
            }
        }
    }

    /**
     * Получение рфид меток
     */
    class TagThread extends Thread {
        public void run() {
            boolean started = false;
            try {
                if (mReader.getConnectStatus() == ConnectionStatus.CONNECTED) {

                    if (mReader.startInventoryTag()) {
                        loopFlag = true;
                        started = true;
                    } else {
                        Utils.showError("Ошибка сканирования");
                    }
                }
            } catch (Exception ex) {
                Utils.showError("Ошибка сканирования");
            }
            isRunning = false;
            if (!started) {
                loopFlag = false;
                IsRFIDScanning = false;
            }
            while (loopFlag) {
                getUHFInfo();
            }
            stopInventory();
        }
    }
    //endregion

    private void stopInventory() {
        // Clearing loopFlag here also ends any TagThread loop still polling.
        loopFlag = false;
        mReader.getConnectStatus();
        mReader.stopInventory();
    }

    /**
     * Старт сканирования RFID
     */
    @Override
    public void onStartRFIDScan() {
        // The IsRFIDScanning guard keeps a second TagThread from starting while one is running.
        if (IsRFIDConnected && !IsRFIDScanning) {
            // Set before the thread starts so a stop request made in the meantime is not
            // overwritten.
            loopFlag = true;
            try {
                mCurrentRFIDArgs.ClearData();
                IsRFIDScanning = true;
                new TagThread().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Стоп сканирования RFID
     */
    @Override
    public void onStopRFIDScan() {
        // Cleared first and unconditionally so TagThread leaves its loop even when the scanning
        // flags disagree.
        loopFlag = false;
        if (IsRFIDConnected && IsRFIDScanning) {
            try {
                mReader.stopInventory();
                IsRFIDScanning = false;
                // Sends the same mCurrentRFIDArgs object that the next start clears.
                SendRFID(mCurrentRFIDArgs);
                stopLocateSound();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Передача меток
     */
    @Override
    public void SendRFID(final RFIDArgs mRFIDArgs) {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRFIDArgs != null) {
                        mScanInterface.ResultFromRFIDScanner(mRFIDArgs);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    /**
     * Проверка на дубликат добавление и добавили в список
     */
    private void addEPCToList(String epc, String RSSI) {
        // Empty EPCs are dropped. The duplicate check runs before the add, so a repeated EPC keeps
        // the RSSI of its first read.
        if (!TextUtils.isEmpty(epc)) {
            int isExist = checkIsExist(epc);
            RFIDTicket ticket = new RFIDTicket();
            ticket.EPCId = epc;
            ticket.RSSI = RSSI;
            // On the search screen every read, repeated or not, sends a separate RFIDArgs that
            // carries only the proximity percent.
            if (sendItRssi(ticket)) {
                RFIDArgs args = new RFIDArgs();
                // Drops the first character of the RSSI and turns a decimal comma into a dot, so
                // "-45,20" becomes "45.20" for getPercentLocation.
                args.PercentToTicket = getPercentLocation(RSSI.substring(1).replace(",", "."));
                SendRFID(args);
            }

            if (isExist == -1) {
                mCurrentRFIDArgs.Tickets.add(ticket);
            }
        }
    }

    /**
     * Поиск меток сканером
     */
    @Override
    public void onScan() {
        try {
            // Keeps loopFlag set if inventory is running and clears it otherwise, before the
            // barcode read starts.
            loopFlag = IsRFIDScanning;
            try {
                new ScanThread().start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Стоп сканирования штрихкода
     */
    @Override
    public void onStopScan() {
    }

    public void CloseScanner() {
    }

    /**
     * Передача штрихкода
     */
    public void SendBarcode(final BarcodeArgs mBarcodeArgs) {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Null or empty barcodes are dropped on the UI thread without reaching
                    // mScanInterface.
                    if (mBarcodeArgs.Barcode != null && !mBarcodeArgs.Barcode.equals("")) {
                        mScanInterface.ResultFromScanner(mBarcodeArgs);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    @Override
    public void OpenSettings() {
    }

    // FUNCTIONS

    /**
     * Поиск штрихкода
     */
    class ScanThread extends Thread {
        public void run() {
            // The bytes are decoded with the platform default charset, and an empty result sends
            // nothing.
            byte[] bytes = mReader.scanBarcodeToBytes();
            if (bytes != null) {
                String barCode = new String(bytes);

                if (!barCode.isEmpty()) {
                    BarcodeArgs mBarcodeArgs = new BarcodeArgs(barCode);
                    mBarcodeArgs.Barcode = Utils.clearBarcode(mBarcodeArgs.Barcode);
                    SendBarcode(mBarcodeArgs);
                }
            }
        }
    }

    /**
     * Смена режима сканера
     * (вручную в данном случае)
     */
    public void changeTriggerMode() {
        // Has no effect before ConnectToRFIDScanner has assigned mReader.
        if (mReader != null) {
            if (triggerMode == 1) {
                triggerMode = 0;
                Utils.showToast("Выбран сканер");
            } else {
                triggerMode = 1;
                Utils.showToast("Выбран RFID");
            }
        }
    }

    /**
     * Воспроизведение звука
     */
    public void playSound(int id) {
        // Volume scales with the music stream: a stream at 6 of 15 gives a ratio of 0.4 on both
        // channels. Id 1 is the success sound and id 2 the error sound, as loaded by initSound.
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumnRatio = am.getStreamVolume(AudioManager.STREAM_MUSIC) / audioMaxVolumn;
        try {
            soundPool.play(soundMap.get(id), volumnRatio, // 左声道音量
                    volumnRatio, // 右声道音量
                    1, // 优先级，0为最低
                    0, // 循环次数，0无不循环，-1无永远循环
                    1); // 回放速度 ，该值在0.5f-2.0f之间 1为正常速度
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Количество текущих меток
     */
    public int GetCountRFIDTickets() {
        try {
            // Returns 0 if the list is null or the count fails; checkIsExist relies on this as its
            // loop bound.
            if (mCurrentRFIDArgs.Tickets == null)
                return 0;
            return mCurrentRFIDArgs.Tickets.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Изменения мощности антенны
     */
    public void reconnectAndSetAntennaPower(int value) {
        try {
            // The percent is mapped onto the 5..30 range; 0 becomes 1 so the minimum still sets a
            // power. For example, 50 gives round(0.25 * 50 + 5) = 18, and 0 gives round(5.25) = 5.
            int maxAntennaPowerValue = getMaxAntennaPower();
            int minAntennaPowerValue = getMinAntennaPower();
            if(value == 0)
                value = 1;
            int currentAntennaPower = getPowerValueByPercent(maxAntennaPowerValue, minAntennaPowerValue, value);
            mReader.setPower(currentAntennaPower);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getMaxAntennaPower() {
        return 30;
    }

    @Override
    public int getMinAntennaPower() {
        return 5;
    }

    private int getPowerValueByPercent(int max, int min, int value) {
        // Linear mapping: 100 gives max, and values near 0 give min.
        return Math.round(((max - min) / 100f * value) + min);
    }

    private boolean isSearchFragment() {
        return context instanceof DMBaseFragmentActivity
                && ((DMBaseFragmentActivity) context).currentFragment instanceof SearchFragment;
    }

    private void stopLocateSound() {
        // Stops the search screen's timer so its locate feedback ends with inventory.
        if (isSearchFragment())
            ((SearchFragment) ((DMBaseFragmentActivity) context).currentFragment).stopTimer();
    }

    /**
     * Linear search that returns the first index holding the EPC, or -1 if none does.
     */
    private int checkIsExist(String epc) {
        int existFlag = -1;
        if (epc.isEmpty()) {
            return existFlag;
        }
        for (int i = 0; i < GetCountRFIDTickets(); i++) {
            if (epc.equals(mCurrentRFIDArgs.Tickets.get(i).EPCId)) {
                existFlag = i;
                break;
            }
        }
        return existFlag;
    }

    /**
     * The RSSI is negated back to negative dBm and mapped linearly onto a 0..100 scale, with -25.6
     * or stronger as 100 and below -70 as 0. For example, "45.20" becomes -45.2, which gives
     * |round(|-19.6 / 0.444| - 100)| = |round(-55.86)| = 56. Text that cannot be parsed gives 0.
     */
    private int getPercentLocation(String RSSI) {
        int percent = 0;
        double rssi = -70;
        try {
            rssi = Double.valueOf(RSSI);
            rssi *= -1;
            if (rssi > -25.6)
                percent = 100;
            else if (rssi < -70)
                percent = 0;
            else {
                // 1% = 0.444
                percent = (int) Math.abs(Math.round(Math.abs((rssi + 25.6) / 0.444) - 100));
            }
        } catch (Exception ignored) {

        }
        return percent;
    }

    /**
     * The ticket is not examined; true only while the current fragment is the search screen, the
     * same test as isSearchFragment.
     */
    private boolean sendItRssi(RFIDTicket ticket) {
        return context instanceof DMBaseFragmentActivity
                && ((DMBaseFragmentActivity) context).currentFragment instanceof SearchFragment;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Звук
     */
    private void initSound() {
        // Loads the two beeps into a pool under keys 1 and 2. The pool, the sounds and the
        // AudioManager are all set inside one try, so an asset that cannot be opened leaves them
        // unassigned.
        AssetManager mger = context.getAssets();
        try {
            AssetFileDescriptor afdBeepUp = mger.openFd("Sounds/barcode_success.mp3");
            AssetFileDescriptor afdBeepDown = mger.openFd("Sounds/barcode_error.mp3");

            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);

            soundMap.put(1, soundPool.load(afdBeepUp, 1));
            soundMap.put(2, soundPool.load(afdBeepDown, 1));
            afdBeepUp.close();
            afdBeepDown.close();

            am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
