/*
 * Drives a handheld terminal's barcode scanner and UHF RFID reader behind the HardScanner contract
 * and reports to a ScanInterface. Barcodes arrive as broadcasts, caught by a receiver that
 * ConnectToScanner registers. For RFID, ConnectToRFIDScanner must run first: it fetches the
 * reader, creates the Handler and starts InitTask, whose result sets IsRFIDConnected.
 * onStartRFIDScan then starts a TagThread that polls the reader buffer and posts "epc@rssi"
 * messages to the Handler, which collects unique EPCs in mCurrentRFIDArgs. onStopRFIDScan stops
 * polling and delivers that collection on the UI thread.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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

import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.forms.fragments.SearchFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.objects.RFIDTicket;

import java.io.IOException;
import java.util.EmptyStackException;
import java.util.HashMap;

public class ChainWay extends HardScanner {

    Context context;
    Handler handler;
    ScanInterface mScanInterface;
    public RFIDWithUHFUART mReader;
    private SoundPool soundPool;
    private AudioManager am;
    private float volumnRatio;
    private IntentFilter filter;
    /**
     * Maps sound ids to SoundPool sample ids: 1 is the success sound and 2 the error sound.
     */
    HashMap<Integer, Integer> soundMap = new HashMap();
    /**
     * Holds the tickets gathered during the current inventory run. It is cleared at each start and
     * sent whole at each stop.
     */
    RFIDArgs mCurrentRFIDArgs = new RFIDArgs();
    /**
     * Defines the power range offered to callers. The reader's own value is the caller's value
     * plus minPower.
     */
    private int maxPower = 25;
    private int minPower = 5;
    /**
     * Keeps the last power set successfully, for use when the reader cannot report its power.
     */
    private int savedPower = 0;


    public ChainWay(Context con, ScanInterface scanInterface) {
        super();
        context = con;
        mScanInterface = scanInterface;
        HasRFID = true;
        canLocateRfidTag = true;
        canChangeRfidPower = true;
        initSound();
    }

    @Override
    public boolean ConnectToScanner() {
        try {
            filter = new IntentFilter();
            filter.addAction(ACTION);
            context.registerReceiver(myDataReceiver, filter);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void CloseScanner() {
        // Unregistering a receiver that is not registered throws; the exception is caught and
        // printed here.
        try {
            context.unregisterReceiver(myDataReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void OpenSettings() {
    }

    private String ACTION = "com.scanner.broadcast";
    private final BroadcastReceiver myDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the barcode text from the "data" extra. A missing extra gives null, which
            // SendBarcode then drops.
            if (intent.getAction().equals(ACTION)) {
                String result = intent.getStringExtra("data");
                BarcodeArgs barcodeArgs = new BarcodeArgs(result);
                SendBarcode(barcodeArgs);
            }
        }
    };

    @Override
    public void SendBarcode(BarcodeArgs barcodeArgs) {
        try {
            // Null and empty barcodes are dropped without notifying the interface.
            if (barcodeArgs.Barcode != null && !barcodeArgs.Barcode.equals(""))
                mScanInterface.ResultFromScanner(barcodeArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error),
                    ex.getMessage(),ex);
        }
    }

    /**
     * Converts the caller's power to the reader scale, so 20 becomes 25, and stops any running
     * inventory before setting it. A failed set is reported by throwing EmptyStackException, which
     * leaves savedPower unchanged.
     */
    @Override
    public void reconnectAndSetAntennaPower(int power) {
        int rightPower = power + this.minPower;
        mReader.stopInventory();
        boolean result = mReader.setPower(rightPower);
        if (!result) {
            throw new EmptyStackException();
        }
        savedPower = rightPower;
    }

    /**
     * Converts back to the caller's scale, so a reader power of 25 gives 20. When the reader
     * reports -1, the last saved power is used instead; before any successful set that gives 0 - 5
     * = -5. With no reader, or on an exception, the method returns 0.
     */
    @Override
    public int getAntennaPower() {
        try {
            if (mReader != null) {
                int currentPower = mReader.getPower();
                int result = currentPower - minPower;
                if (currentPower == -1) {
                    return savedPower - minPower;
                }
                return result;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getMaxAntennaPower() {
        return maxPower;
    }

    @Override
    public int getMinAntennaPower() {
        return minPower;
    }

    @Override
    public boolean ConnectToRFIDScanner() {
        try {
            IsRFIDConnected = false;
            CurrentRFIDStatus = Enums.ScannerStatus.Connecting;
            mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);
            mReader = RFIDWithUHFUART.getInstance();

            // A null reader reports ConnectError and then throws; the catch below turns that into
            // a false return.
            if (mReader == null) {
                CurrentRFIDStatus = Enums.ScannerStatus.ConnectError;
                mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);
                throw new Exception("Null Instance RFID");
            }

            // Handler() binds to the calling thread's Looper, so this method must run on a thread
            // that has one, such as the UI thread. Tag messages are then handled on that thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Messages still queued after scanning stops are ignored.
                    if (IsRFIDScanning) {
                        // TagThread always builds the text as epc@rssi, so element 0 is the EPC
                        // and element 1 the RSSI.
                        String[] tagData = ("" + msg.obj).split("@");
                        addEPCToList(tagData[0], tagData[1]);
                        // Если слушаем метки для отслеживания, то не играем звуки
                        if (!isSearchFragment()) {
                            playSound(1);
                        }
                        CurrentRFIDStatus = Enums.ScannerStatus.Scanning;
                        mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);
                    }
                }
            };

            // Returns true as soon as initialisation starts; the outcome arrives later through
            // InitTask's status callbacks.
            new InitTask().execute();

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void CloseRFIDScanner() {
        // Does nothing unless InitTask reported success. Clearing IsRFIDScanning also ends a
        // running TagThread loop.
        if (IsRFIDConnected) {
            IsRFIDConnected = false;
            IsRFIDScanning = false;
            CurrentRFIDStatus = Enums.ScannerStatus.NotConnected;
            mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);
            mReader.free();
        }
    }

    @Override
    public void onStartRFIDScan() {
        if (IsRFIDConnected && !IsRFIDScanning) {
            try {

                CurrentRFIDStatus = Enums.ScannerStatus.Scanning;
                mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);

                // Clears the previous run's tickets before the inventory starts, so results from
                // two runs never mix.
                mCurrentRFIDArgs.ClearData();

                mReader.startInventoryTag();
                // The flag must be set before the thread starts, because TagThread loops only
                // while it is true.
                IsRFIDScanning = true;

                new TagThread().start();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onScan() {

    }

    @Override
    public void onStopScan() {

    }

    @Override
    public void onStopRFIDScan() {
        if (IsRFIDConnected && IsRFIDScanning) {
            try {
                // Clearing the flag first ends TagThread's loop and makes the handler ignore late
                // messages.
                IsRFIDScanning = false;

                CurrentRFIDStatus = Enums.ScannerStatus.Connected;
                mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);

                mReader.stopInventory();

                // Delivers the whole list of unique EPCs, then stops the search fragment's timer
                // if that fragment is showing.
                SendRFID(mCurrentRFIDArgs);
                stopLocateSound();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Duplicates are detected by EPC and not added again, so the first read of each tag keeps its
     * RSSI.
     */
    private void addEPCToList(String epc, String rssi) {
        if (!TextUtils.isEmpty(epc)) {
            int index = checkIsExist(epc);

            RFIDTicket ticket = new RFIDTicket();
            ticket.EPCId = epc;
            ticket.RSSI = rssi;

            // Whether or not the EPC is a duplicate, each read of the tag being searched for sends
            // a separate RFIDArgs that carries only the proximity percentage.
            if (sendItRssi(ticket)) {
                RFIDArgs args = new RFIDArgs();
                // Drops the first character of the RSSI and replaces a decimal comma, so "-47,8"
                // becomes "47.8".
                args.PercentToTicket = getPercentLocation(rssi.substring(1).replace(",","."));
                SendRFID(args);
            }

            if (index == -1) {
                mCurrentRFIDArgs.Tickets.add(ticket);
            }
        }
    }

    /**
     * Maps the value linearly from 25.6 (100 percent) to 70 (0 percent). For 47.8: (47.8 - 25.6) /
     * 0.444 = 50, and |50 - 100| = 50. Values below 25.6 give 100, values above 70 give 0, and
     * unparsable text gives 0.
     */
    private int getPercentLocation(String rssi)
    {
        double tempRssi;
        try
        {
            tempRssi = Double.valueOf(rssi);
            if (-tempRssi > -25.6){ //когда находимся в поле видимости метки стабильно
                return 100;
            }
            if (-tempRssi < -70){
                return 0;
            }
            double y = Math.abs(((tempRssi - 25.6) / 0.444));

            long x = (Math.round(Math.abs(y - 100)));

            return (int)x;
        }
        catch (Exception ex)
        {
            return 0;
        }
    }

    /**
     * True only while the search fragment is shown and the read EPC equals the tag that fragment
     * is tracking.
     */
    private boolean sendItRssi(RFIDTicket ticket) {
        if (isSearchFragment()) {
            SearchFragment sf = (SearchFragment) ((DMBaseFragmentActivity) context).currentFragment;
            return sf.currentTag().equals(ticket.EPCId);
        }
        return false;
    }

    private boolean isSearchFragment() {
        return context instanceof DMBaseFragmentActivity && ((DMBaseFragmentActivity) context).currentFragment instanceof SearchFragment;
    }

    /**
     * Scans the list linearly and returns the EPC's index, or -1 when the EPC is absent or empty.
     */
    private int checkIsExist(String epc) {
        if (epc.isEmpty()) return -1;
        int existFlag = -1;
        for (int i = 0; i < GetCountRFIDTickets(); i++) {
            if (epc.equals(mCurrentRFIDArgs.Tickets.get(i).EPCId)) {
                existFlag = i;
                break;
            }
        }
        return existFlag;
    }

    private void stopLocateSound() {
        if (isSearchFragment()) {
            SearchFragment sf = (SearchFragment) ((DMBaseFragmentActivity) context).currentFragment;
            sf.stopTimer();
        }
    }

    @Override
    public void SendRFID(RFIDArgs rfidArgs) {
        try {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (rfidArgs != null)
                        mScanInterface.ResultFromRFIDScanner(rfidArgs);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error),
                    ex.getMessage(),ex);
        }
    }

    @Override
    public void SetActivityContext(Context con) {
        context = con;
    }

    @Override
    public void SetActivityContext(Context con, ScanInterface scanInterface) {
        context = con;
        mScanInterface = scanInterface;
    }

    @Override
    public int GetCountRFIDTickets() {
        try {
            if (mCurrentRFIDArgs.Tickets == null)
                return 0;

            return mCurrentRFIDArgs.Tickets.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Polls the reader buffer continuously on its own thread until IsRFIDScanning is cleared. Each
     * read goes to the handler, so all list changes happen on the handler's thread.
     */
    class TagThread extends Thread {
        public void run() {
            UHFTAGInfo res;
            while (IsRFIDScanning) {
                res = mReader.readTagFromBuffer();
                if (res != null) {
                    RFIDTicket tag = new RFIDTicket();
                    tag.EPCId = res.getEPC();
                    tag.RSSI = res.getRssi();

                    Message message = handler.obtainMessage();
                    message.obj = tag.EPCId + "@" + tag.RSSI;
                    handler.sendMessage(message);
                }
            }
        }
    }

    public class InitTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mScanInterface.OnScannerStatusChanged(Enums.ScannerStatus.Connecting);
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            try {
                return mReader.init();
            } catch (Exception ex) {
                String errInfo = ex.getMessage();
                Log.e("INITTASK", errInfo);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            IsRFIDConnected = result;
            if (result) {
                CurrentRFIDStatus = Enums.ScannerStatus.Connected;
                mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);
            } else {
                CurrentRFIDStatus = Enums.ScannerStatus.ConnectError;
                mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);
            }
        }
    }

    /**
     * Volume follows the music stream as a ratio, e.g. level 6 of 15 plays at 0.4. An unknown id
     * makes soundMap.get return null, and the resulting unboxing exception is caught.
     */
    public void playSound(int id) {
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumnRatio = am.getStreamVolume(AudioManager.STREAM_MUSIC) / audioMaxVolumn;
        try {
            soundPool.play(soundMap.get(id), volumnRatio, volumnRatio, 1, 0, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads both samples into a pool of up to 10 streams. An IOException is printed and leaves the
     * pool and the audio manager unset.
     */
    private void initSound() {
        AssetManager assetManager = this.context
                .getAssets();
        try {
            AssetFileDescriptor barcode_success = assetManager
                    .openFd("Sounds/barcode_success.mp3");
            AssetFileDescriptor barcode_error = assetManager
                    .openFd("Sounds/barcode_error.mp3");

            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
            soundMap.put(1, soundPool.load(barcode_success, 1));
            soundMap.put(2, soundPool.load(barcode_error, 1));
            barcode_success.close();
            barcode_error.close();
            am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
