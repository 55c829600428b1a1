/*
 * Adapts a Bluetooth RFID reader to the app's ScanInterface. ConnectToRFIDScanner opens a shared
 * connector, and the reader's callbacks (onConnected, onDataTransmission, onInventory) drive
 * status changes and tag collection, with results and status posted to the UI thread. Trigger
 * messages from the reader start and stop inventory rounds. Each distinct EPC seen while scanning
 * is kept once in mCurrentRFIDArgs and delivered when the scan stops or the RFID key is released.
 * Reader commands run off the UI thread through the static AppHelper, whose connector, worker
 * thread and configurator are shared by every instance, and a self-rescheduling checker retries
 * the connection every 15 seconds until it is stopped.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import eltalia.rfid.device1800.config.BluetoothSocketConnector;
import eltalia.rfid.device1800.config.Configurator;
import eltalia.rfid.device1800.config.ConfiguratorException;
import eltalia.rfid.device1800.config.DeviceResponse;
import eltalia.rfid.device1800.config.EPCData;
import eltalia.rfid.device1800.config.IConfigEventListener;
import eltalia.rfid.device1800.config.InventoryData;
import eltalia.rfid.device1800.config.InventoryType;
import eltalia.rfid.device1800.config.TagOperator;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.objects.RFIDTicket;

/**
 * Bridges the EltaLia RFID reader to ScanInterface. All callbacks into the UI are posted through
 * runOnUiThread, so the context passed in must be an Activity.
 */
public class Cipher1862RFID extends HardScanner implements IConfigEventListener {
    /**
     * Receives all status, key and result callbacks; replaced through SetActivityContext.
     */
    ScanInterface mScanInterface;
    Context context;
    /**
     * Tags collected in the current scan. They are cleared at each scan start and sent as a whole,
     * so the UI receives the accumulated list, not single reads.
     */
    RFIDArgs mCurrentRFIDArgs = new RFIDArgs();
    /**
     * Last status pushed to the UI; SetActivityContext resends it so a newly attached screen shows
     * the current state.
     */
    public Enums.ScannerStatus CurrentRFIDStatus = Enums.ScannerStatus.NotConnected;

    public Cipher1862RFID(Context _context, ScanInterface _mScanInterface) {
        context = _context;
        mScanInterface = _mScanInterface;
        HasRFID = true;
    }

    @Override
    public boolean ConnectToScanner() {
        try {
            // Only the RFID side exists here, so the barcode scanner is marked not connected while
            // the call still returns true.
            IsScannerConnected = false;
            return true;
        } catch (Exception exc) {
            exc.printStackTrace();
            return false;
        }
    }

    public void OnRFIDKeyPressed() {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mScanInterface.OnRFIDKeyPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(
                    Utils.getResourceString(R.string.res_scanner_error),
                    e.getMessage(),
                    e);
        }
    }

    public void OnRFIDKeyUnpressed() {
        // Releasing the RFID key delivers the tags collected so far without stopping the inventory
        // round.
        SendRFID(mCurrentRFIDArgs);
    }

    public void OnScanKeyPressed() {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mScanInterface.OnScanKeyPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(
                    Utils.getResourceString(R.string.res_scanner_error),
                    e.getMessage(),
                    e);
        }
    }


    @Override
    public boolean ConnectToRFIDScanner() {
        try {
            IsRFIDConnected = false;
            // Connecting is published first. Connected only follows from onConnected once the link
            // is up, and a thrown exception turns the status into ConnectError.
            SetRFIDStatus(Enums.ScannerStatus.Connecting);
            // The connector is created once and reused across reconnects, so this listener is
            // registered only once; CloseRFIDScanner drops it when it closes a live link.
            if (AppHelper.mConnector == null) {
                AppHelper.mConnector = new BluetoothSocketConnector(context);
                // register event listener
                AppHelper.mConnector.addListener(this);
            }
            // Restarts the worker thread if a previous close released it; Inventory posts to its
            // handler, so this must run before any scan.
            AppHelper.InitialObject();

            AppHelper.mConnector.Device = DMSettings.RFID_DEVICE_NAME;
            // Reconnect calls from the checker arrive here with the flag already set, so they do
            // not queue a second check chain.
            if (!checkWasStarted)
                runCheckDevice();
            // IsRFIDConnected stays false after this returns and only turns true in onConnected.
            return AppHelper.mConnector.Connect();
        } catch (Exception exc) {
            exc.printStackTrace();
            SetRFIDStatus(Enums.ScannerStatus.ConnectError);
            return false;
        }
    }

    @Override
    public void CloseScanner() {
    }

    @Override
    public void CloseRFIDScanner() {
        try {
            IsRFIDConnected = false;
            SetRFIDStatus(Enums.ScannerStatus.WasDisconneted);
            // Stops the worker thread and drops the configurator, so the next connect recreates
            // both through InitialObject and GetHandle.
            AppHelper.ReleaseObject();
            // A link still up is closed on request: the checker stops, so it does not reconnect,
            // and the connector is dropped before it disconnects, so the next reader makes its own
            // and listens to it. A lost link (onDisconnected) keeps both, and the checker
            // reconnects it.
            BluetoothSocketConnector connector = AppHelper.mConnector;
            if (connector != null && connector.IsConnected()) {
                stopCheckDevice();
                AppHelper.mConnector = null;
                connector.Disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(
                    Utils.getResourceString(R.string.res_scanner_error),
                    e.getMessage(),
                    e);
        }
    }

    @Override
    public void OpenSettings() {
    }

    @Override
    public void OpenRFIDSettings() {
    }

    @Override
    public void onScan() {
    }

    @Override
    public void onStartRFIDScan() {
        try {

            mCurrentRFIDArgs.ClearData();

            // The round is only posted to the worker thread. Reads delivered before IsRFIDScanning
            // is set below are ignored by onInventory.
            AppHelper.Inventory();
            SetRFIDStatus(Enums.ScannerStatus.Scanning);
            IsRFIDScanning = true;
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onStopRFIDScan() {
        try {
            // Resets the per-round read counter so the next scan counts toward 250 from zero.
            mQtyRead = 0;
            IsRFIDScanning = false;
            if (IsRFIDConnected)
                SetRFIDStatus(Enums.ScannerStatus.Connected);
            else
                SetRFIDStatus(Enums.ScannerStatus.NotConnected);
            // Tags are delivered before the round is cancelled. Cancellation runs on a new thread
            // rather than the worker, so it is not queued behind a pending Inventory post.
            SendRFID(mCurrentRFIDArgs);
            AppHelper.InventoryCancel();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onStopScan() {
    }

    @Override
    public void SendBarcode(BarcodeArgs args) {
    }

    @Override
    public void SendRFID(final RFIDArgs mRFIDArgs) {
        // Only a connected reader is reset to Connected here; a disconnected status is left as is.
        if (IsRFIDConnected)
            SetRFIDStatus(Enums.ScannerStatus.Connected);
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null argument, as onStopRFIDLocate passes, sends nothing; the call then
                    // serves only the status update above.
                    if (mRFIDArgs != null) {

                        mScanInterface.ResultFromRFIDScanner(mRFIDArgs);
                    }
                }
            });
        } catch (Exception exc) {
            exc.printStackTrace();
            Utils.showError(
                    Utils.getResourceString(R.string.res_scanner_error),
                    exc.getMessage(),
                    exc);
        }
    }

    @Override
    public void onStartRFIDLocate(String uid) {
        try {
            // Locating only flags the scan and sets the status; no inventory round is started for
            // the uid.
            IsRFIDScanning = true;
            SetRFIDStatus(Enums.ScannerStatus.Scanning);
        } catch (Exception exc) {
            exc.printStackTrace();
            Utils.showError(
                    Utils.getResourceString(R.string.res_scanner_error),
                    exc.getMessage(),
                    exc);
        }
    }

    @Override
    public void onStopRFIDLocate() {
        try {


            if (IsRFIDConnected)
                SetRFIDStatus(Enums.ScannerStatus.Connected);
            else
                SetRFIDStatus(Enums.ScannerStatus.NotConnected);
            SendRFID(null);

        } catch (Exception exc) {
            exc.printStackTrace();
            Utils.showError(
                    Utils.getResourceString(R.string.res_scanner_error),
                    exc.getMessage(),
                    exc);
        }
    }

    @Override
    public void SetActivityContext(Context _context) {
        // Resending the current status below pushes it to the new activity.
        context = _context;
        SetRFIDStatus(CurrentRFIDStatus);
    }

    @Override
    public void SetActivityContext(Context _context, ScanInterface _mainActivity) {
        context = _context;
        mScanInterface = _mainActivity;
        SetRFIDStatus(CurrentRFIDStatus);
    }

    @Override
    public int GetCountRFIDTickets() {
        int qty = 0;

        try {
            // A null ticket list, or any failure, counts as zero.
            if (mCurrentRFIDArgs.Tickets == null) {
                qty = 0;
            } else {
                qty = mCurrentRFIDArgs.Tickets.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            qty = 0;
        }

        return qty;
    }

    private void SetRFIDStatus(final Enums.ScannerStatus newStatus) {
        // A Scanning status is first mapped to Connected or WasDisconneted, then replaced by
        // newStatus.
        CheckRFIDStatus();
        CurrentRFIDStatus = newStatus;
        // Clears the connection flags when the new status is a disconnected one.
        CheckRFIDState();
        
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the field when it runs, so if the status changes again before
                // then, the UI receives the later value, possibly twice.
                mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);
            }
        });

    }

    /**
     * NotConnected, ConnectError and WasDisconneted are treated alike: the connected, charging and
     * scanning flags are cleared and the battery level is set to -1.
     */
    private void CheckRFIDState() {
        if (CurrentRFIDStatus == Enums.ScannerStatus.NotConnected || CurrentRFIDStatus == Enums.ScannerStatus.ConnectError || CurrentRFIDStatus == Enums.ScannerStatus.WasDisconneted) {
            IsRFIDConnected = false;
            RFIDBatteryLevel = -1;
            IsRFIDCharging = false;
            IsRFIDScanning = false;
        }
    }

    /**
     * Ends a Scanning status, giving Connected if the link is still flagged up and WasDisconneted
     * otherwise; other statuses are left unchanged.
     */
    public void CheckRFIDStatus() {
        if (CurrentRFIDStatus == Enums.ScannerStatus.Scanning) {
            if (!IsRFIDConnected)
                CurrentRFIDStatus = Enums.ScannerStatus.WasDisconneted;
            else
                CurrentRFIDStatus = Enums.ScannerStatus.Connected;
        }
    }

    /**
     * Static holder for reader objects shared by every instance: the connector, a single worker
     * thread for inventory commands, and the configurator and tag operator built over the
     * connector.
     */
    static class AppHelper {
        private static final String TAG = "AppHelper";
        private static boolean running;
        /**
         * Last direct-control value requested. Because it starts at true,
         * ChangeDirectControl(true) does nothing until a false request has been made.
         */
        private static boolean record = true;
        public static boolean SwitchStatus;
        private static Handler mThreadHandler;
        private static HandlerThread mWorker;
        public static BluetoothSocketConnector mConnector;
        public static Configurator mConfig;
        public static TagOperator mOperator;

        /**
         * Creates and starts the worker thread and its handler only when they are missing, so
         * repeated calls are harmless.
         */
        public static void InitialObject() {
            if (mWorker == null) {
                mWorker = new HandlerThread("Demo");
                mWorker.start();
            }
            if (mThreadHandler == null) {
                mThreadHandler = new Handler(mWorker.getLooper());
            }
        }

        public static void ReleaseObject() {
            if (mWorker != null) {
                // Quitting the looper discards queued inventory posts. The handler is nulled with
                // the thread, so Inventory cannot post until InitialObject runs again.
                mWorker.quit();
                mWorker = null;
                mThreadHandler = null;
            }
            // mOperator is kept, but GetHandle rebuilds it together with mConfig.
            mConfig = null;
        }

        public static void GetHandle() {
            // Built once per connection. If construction throws, the exception is only printed and
            // mConfig may stay null, so the next call retries.
            if (mConfig == null) {
                try {
                    mConfig = new Configurator(mConnector);
                    mOperator = new TagOperator(mConnector);
                } catch (ConfiguratorException e) {
                    e.printStackTrace();
                }
            }
        }

        public static void ChangeDirectControl(final boolean flag) {
            // Repeats of the recorded value are skipped. The value is recorded before the device
            // calls, so it changes even if those calls fail.
            if (record != flag) {
                record = flag;
                // Runs on its own thread, not the worker, so these calls do not wait behind
                // inventory rounds.
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Check Switch Direct Control Status
                        try {
                            // The switch state is read before the change; a failure here does not
                            // prevent the trigger call.
                            SwitchStatus = mConfig.GetRFIDSwitchStatus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Switch Direct Control
                        try {
                            mConfig.EnableDeviceTrigger(flag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "ChangeDirectControl");
                thread.start();
            }
        }

        public static void Inventory() {
            // Queued on the worker thread, so rounds run in post order; mThreadHandler must
            // already be set by InitialObject.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        mOperator.RFIDDirectStartInventoryRound(InventoryType.EPC,
                                250);
                    } catch (ConfiguratorException e) {
                        e.printStackTrace();
                    }
                }
            };
            mThreadHandler.post(task);
        }

        public static void InventoryCancel() {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        mOperator.RFIDDirectCancelInventoryRound();
                    } catch (ConfiguratorException e) {
                        e.printStackTrace();
                    }
                }
            }, "InventoryCancel");
            thread.start();
        }
    }


    /* IConfigEventListener Begin */
    @Override
    public void onConnected() {
        try {
            // Only the first call while the flag is false runs the setup below; the flag is
            // cleared again when a disconnected status is set.
            if(IsRFIDConnected)
                return;
            IsRFIDConnected = true;

            // The Handler binds to the looper of the thread delivering this callback, so setup
            // runs later on that thread. Each step has its own try so one failure does not skip
            // the rest, and Connected is published last.
            Handler mHandler = new Handler();
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        AppHelper.GetHandle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The device trigger is disabled directly. The direct-control request that
                        // follows does nothing while the recorded value is still true.
                        AppHelper.mConfig.EnableDeviceTrigger(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        AppHelper.ChangeDirectControl(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SetRFIDStatus(Enums.ScannerStatus.Connected);
                }
            });
        }catch (Exception exc){
            exc.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
        CloseRFIDScanner();
    }

    @Override
    public void onDataTransmission(EPCData arg0) {
        try {
            if (arg0.Original != null) {

                Log.v(new String(arg0.Original, "ASCII"), new String(arg0.Original, "ASCII"));

                // The payload is decoded as ASCII and searched anywhere for the trigger markers; a
                // payload holding both counts as a press.
                String code = new String(arg0.Original, "ASCII");
                if (code.contains("#@TRIGON")) {
                    // A press notifies the UI and starts a round; a release stops it, which also
                    // delivers the tags.
                    OnRFIDKeyPressed();
                    onStartRFIDScan();
                } else if (code.contains("#@TRIGOFF")) {
                    onStopRFIDScan();
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onDeviceEvent(int arg0) {
        // The mask keeps bits 8 to 15 and bit 5, so the switch state toggles only when bit 5 is
        // set and the high byte is zero: 0x0021 toggles, but 0x0120 does not.
        if ((arg0 & 0xff20) == 32) {
            AppHelper.SwitchStatus = !AppHelper.SwitchStatus;
        }
    }

    @Override
    public void onInventory(InventoryData arg0, DeviceResponse arg1) {
        // Reads arriving outside a scan are dropped.
        if (!IsRFIDScanning)
            return;
        if (arg0 != null && arg0.EPCData != null) {
            // Every read with EPC data counts toward the restart threshold, including failed
            // responses and duplicates.
            mQtyRead++;
            if (arg1 == DeviceResponse.OperationSuccess) {
                boolean isNew = true;
                // Linear duplicate check by EPC, so each tag appears once however often it is
                // read.
                for (RFIDTicket ticket : mCurrentRFIDArgs.Tickets) {
                    if (ticket.EPCId.equals(arg0.EPCData)) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    mCurrentRFIDArgs.Tickets.add(new RFIDTicket(arg0.EPCData));
                    // Republishing Scanning lets the UI refresh as the tag count grows; duplicates
                    // trigger no update.
                    SetRFIDStatus(Enums.ScannerStatus.Scanning);
                }
            }

            // restart the inventory round after every 250 reads
            if (mQtyRead == 250) {
                AppHelper.Inventory();
                mQtyRead = 0;
            }
        }
    }

    /**
     * Reads counted since the last round start; reset on each restart and at scan stop.
     */
    int mQtyRead = 0;

    @Override
    public void onReadTag(byte[] arg0, DeviceResponse arg1) {
        Log.v("", "");
    }
    /* IConfigEventListener End */

    /* Check Connection Status */

    Runnable mDeviceChecker = new Runnable() {

        @Override
        public void run() {
                try {
                    // Reconnects when no connector exists or its link is down;
                    // ConnectToRFIDScanner creates a connector if needed.
                    if (AppHelper.mConnector == null || !AppHelper.mConnector.IsConnected()) {
                        ConnectToRFIDScanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set Period -> 15000 ms
                runCheckDevice();
        }
    };

    /**
     * Bound to the looper of the thread that constructs this object; the checker runs there.
     */
    Handler mDeviceCheckerHandler = new Handler();
    /**
     * Guards against a second check chain; cleared only by stopCheckDevice.
     */
    boolean checkWasStarted;

    public void runCheckDevice() {
        checkWasStarted = true;
        // Queues one delayed run per call; the checker calls this again at its end, which forms
        // the periodic loop.
        mDeviceCheckerHandler.postDelayed(mDeviceChecker, 15000);
    }

    public void stopCheckDevice() {
        // Removes a pending check. Clearing the flag lets the next ConnectToRFIDScanner start a
        // new chain.
        mDeviceCheckerHandler.removeCallbacks(mDeviceChecker);
        checkWasStarted = false;
    }

}
