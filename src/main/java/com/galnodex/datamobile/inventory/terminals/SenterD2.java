/*
 * Adapts a terminal's built-in barcode scanner and UHF RFID reader to the HardScanner contract,
 * and forwards results to a ScanInterface on the UI thread of the current Activity. Barcodes
 * arrive through a listener that ConnectToScanner installs. RFID reading is driven by
 * ContinuousInventoryWorker, which chains single real-time inventory rounds and hands each tag to
 * workerLisener, which collects unique EPCs in mCurrentRFIDArgs. ConnectToRFIDScanner must run
 * before any RFID start or stop call, because it creates the worker. Every status change passes
 * through SetRFIDStatus, which also clears the connection flags on disconnect-type statuses.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.motorolasolutions.ASCII_SDK.ASCIIUtil;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.forms.activities.SettingsRFD8500Activity;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.objects.RFIDTicket;
import com.ralvivan.support.openapi.StBarcodeScanner;
import com.ralvivan.support.openapi.StUhf;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SenterD2 extends HardScanner {

    /**
     * Callback pair the worker uses: one call per tag read during a round, and one call once the
     * loop has ended after its last round.
     */
    private interface ContinuousInventoryListener {
        public void onTagInventory(StUhf.UII uii, StUhf.InterrogatorModelDs.UmdFrequencyPoint umdFrequencyPoint, Integer antennaPortIdx, StUhf.InterrogatorModelDs.UmdRssi umdRssi) ;
        public void onFinished() ;
    }

    // Repeats single inventory rounds until stopInventory() is called
    private static class ContinuousInventoryWorker {

        /**
         * Tells the round-finished callback whether to chain another round; it is volatile because
         * the caller writes it and the SDK callbacks read it.
         */
        private volatile boolean goOnInventoring = true;
        private ContinuousInventoryListener mListener = null;
        /**
         * True from startInventory until stopInventory; workerLisener drops tag callbacks while it
         * is false, so tags from a round still running after a stop are not collected.
         */
        private volatile boolean isInventoring = false;
        /**
         * Incremented by each round start, and a round's finish callback acts only if no newer
         * round has started since. Example: start (gen 1), stop, then start again (gen 2) before
         * round 1 ends; round 1's finish sees 1 != 2 and does nothing, so only one loop keeps
         * running.
         */
        private final AtomicInteger generation = new AtomicInteger(0);

        public ContinuousInventoryWorker(ContinuousInventoryListener listener) {
            if (listener == null) throw new NullPointerException();
            mListener = listener;
        }

        /**
         * Launches one inventory round; when it ends, whether successfully or with an error,
         * onFinishedOnce either chains the next round or, after a stop, reports onFinished, so an
         * error alone does not end the loop.
         */
        public void startInventory() {
            goOnInventoring = true;
            isInventoring = true;
            final int gen = generation.incrementAndGet();
            Senter.uhfInterfaceAsModelD2().iso18k6cRealTimeInventory(1, new StUhf.InterrogatorModelDs.UmdOnIso18k6cRealTimeInventory() {
                @Override
                public void onTagInventory(StUhf.UII uii, StUhf.InterrogatorModelDs.UmdFrequencyPoint frequencyPoint, Integer antIdx, StUhf.InterrogatorModelDs.UmdRssi rssi) {
                    mListener.onTagInventory(uii, frequencyPoint, antIdx, rssi);
                }

                @Override
                public void onFinishedSuccessfully(Integer antennaPort, int totalRoundCount, int readCount) {
                    onFinishedOnce();
                }

                @Override
                public void onFinishedWithError(StUhf.InterrogatorModelDs.UmdErrorCode noTagReply) {
                    onFinishedOnce();
                }

                private void onFinishedOnce() {
                    if (gen != generation.get()) return;
                    if (goOnInventoring) {
                        startInventory();
                    } else {
                        isInventoring = false;
                        mListener.onFinished();
                    }
                }

            }) ;
        }

        /**
         * Only sets the flags; the round in progress runs to its end, and its finish callback then
         * ends the loop instead of restarting it.
         */
        public void stopInventory() {
            goOnInventoring = false;
            isInventoring = false;
        }

        public boolean isInventroing() {
            return isInventoring;
        }

    }


    /**
     * True only while ConnectToScanner is running.
     */
    boolean IsScannerConnecting;
    /**
     * Tickets gathered in the current RFID scan; cleared at each scan start and at each tag write,
     * and handed to the UI by SendRFID.
     */
    RFIDArgs mCurrentRFIDArgs = new RFIDArgs();
    StBarcodeScanner scanner;
    AtomicBoolean isScanning = new AtomicBoolean(false);

    Context context;
    ScanInterface mScanInterface;

    private boolean finishOnStop = false;
    private ProgressDialog waitingDialog = null;
    ContinuousInventoryWorker worker;

    /**
     * Marks this terminal as having RFID through the inherited HasRFID flag.
     */
    public SenterD2(Context context, ScanInterface aInterface) {
        this.context = context;
        mScanInterface = aInterface;
        HasRFID = true;
    }

    /**
     * Initializes the barcode engine and installs the scan listener; on any exception it returns
     * false and IsScannerConnected stays false.
     */
    @Override
    public boolean ConnectToScanner() {
        try {
            IsScannerConnected = false;
            IsScannerConnecting = true;
            scanner = StBarcodeScanner.getInstance();
            scanner.init();
            scanner.setOnBarcodeScannedLisener(new StBarcodeScanner.BarcodeScannedLisener() {
                @Override
                public void onBarcodeScanned(byte[] bytes) {
                    // Scan payloads are decoded as UTF-8, and an empty result is dropped before it
                    // reaches SendBarcode.
                    if (bytes == null) return;
                    String sbuf = "";
                    try {
                        sbuf = new String(bytes, "UTF-8");
                        if (!Utils.isNullOrEmpty(sbuf))
                            SendBarcode(new BarcodeArgs(sbuf));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            IsScannerConnected = true;
            IsScannerConnecting = false;
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            IsScannerConnecting = false;
        }


        return false;
    }

    @Override
    public void OpenSettings() {
    }

    public void onScan() {
        try {
            scanner.trigScan();
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    public void onStopScan() {
        try {
            scanner.stopScan();
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    public boolean CanChangeScannerButton() {
        return true;
    }

    public void CloseScanner() {
        try {
            scanner.uninit();
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    /**
     * Null or empty barcodes are dropped; others are posted to the UI thread, which needs context
     * to be an Activity, otherwise the cast fails and the error is shown instead.
     */
    public void SendBarcode(final BarcodeArgs mBarcodeArgs) {
        try {
            if (mBarcodeArgs.Barcode == null || mBarcodeArgs.Barcode.equals("")) {
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    mScanInterface.ResultFromScanner(mBarcodeArgs);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    /**
     * Key presses are relayed to the ScanInterface on the UI thread, in the same way as barcodes.
     */
    public void OnRFIDKeyPressed() {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    mScanInterface.OnRFIDKeyPressed();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    public void OnScanKeyPressed() {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    mScanInterface.OnScanKeyPressed();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    /**
     * Selects the reader model, initializes it and creates the worker, then reports Connected; a
     * failure returns false and leaves the status unchanged.
     */
    @Override
    public boolean ConnectToRFIDScanner() {
        try {
            Senter.getUhf(StUhf.InterrogatorModel.InterrogatorModelD2);
            Senter.uhfInit();
            worker =  new ContinuousInventoryWorker(workerLisener);
            IsRFIDConnected = true;
            SetRFIDStatus(Enums.ScannerStatus.Connected);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void CloseRFIDScanner() {

    }

    /**
     * Turns each tag report into an RFIDTicket holding EPC, PC, RSSI in dBm and the antenna port
     * index, and adds it only if its EPC is not already collected.
     */
    private final ContinuousInventoryListener workerLisener = new ContinuousInventoryListener() {

        @Override
        public void onTagInventory(StUhf.UII uii, StUhf.InterrogatorModelDs.UmdFrequencyPoint umdFrequencyPoint, Integer antennaPortIdx, StUhf.InterrogatorModelDs.UmdRssi umdRssi) {
            try {
                if (!worker.isInventroing()) return;
                RFIDTicket tick = new RFIDTicket();
                tick.EPCId = Senter.xGetString(uii.getEpc().getBytes());
                tick.PC = Senter.xGetString(uii.getPc().getBytes());
                tick.RSSI = "" + umdRssi.getRssiByDbm();
                tick.ChannelIndex = "" + antennaPortIdx;
                tick.Operation = "read";
                // The duplicate check is a linear scan by EPC; for example, reading the same tag
                // three times in one scan leaves one ticket, and only the first read sets the
                // Scanning status.
                boolean bAdd = true;
                for (RFIDTicket t : mCurrentRFIDArgs.Tickets) {
                    if (t.EPCId.equals(tick.EPCId)) {
                        bAdd = false;
                        break;
                    }
                }
                if (bAdd) {
                    mCurrentRFIDArgs.Tickets.add(tick);
                    SetRFIDStatus(Enums.ScannerStatus.Scanning);
                }
                if (tick.Operation != null && tick.Operation.equalsIgnoreCase("write")) {
                    SendRFID(mCurrentRFIDArgs);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onFinished() {

        }

    };

    /**
     * Ignored while a loop is already running, so a repeated trigger neither starts a second loop
     * nor clears the tickets being gathered.
     */
    @Override
    public void onStartRFIDScan() {
        try {
            if (worker.isInventroing()) return;
            mCurrentRFIDArgs.ClearData();
            worker.startInventory();
            SetRFIDStatus(Enums.ScannerStatus.Scanning);
            IsRFIDScanning = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    /**
     * Stops the loop, restores the idle status and delivers everything collected so far; tags from
     * the finishing round are dropped, because the worker no longer reports that it is
     * inventoring.
     */
    @Override
    public void onStopRFIDScan() {
        try {
            worker.stopInventory();
            if (IsRFIDConnected)
                SetRFIDStatus(Enums.ScannerStatus.Connected);
            else SetRFIDStatus(Enums.ScannerStatus.NotConnected);
            SendRFID(mCurrentRFIDArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    /**
     * Sets Connected first, then posts the results to the UI; with a null argument only the status
     * changes, which is what onStopRFIDLocate uses.
     */
    @Override
    public void SendRFID(final RFIDArgs mRFIDArgs) {
        SetRFIDStatus(Enums.ScannerStatus.Connected);
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    if (mRFIDArgs != null) mScanInterface.ResultFromRFIDScanner(mRFIDArgs);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    /**
     * Locating only updates the scanning flag and the status here; no reader command is issued.
     */
    @Override
    public void onStartRFIDLocate(String tid) {
        try {
            IsRFIDScanning = true;
            SetRFIDStatus(Enums.ScannerStatus.Scanning);
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    @Override
    public void onStopRFIDLocate() {
        try {
            if (IsRFIDConnected)
                SetRFIDStatus(Enums.ScannerStatus.Connected);
            else SetRFIDStatus(Enums.ScannerStatus.NotConnected);
            SendRFID(null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    /**
     * Writes the given text to the bank chosen by DMSettings.RFID_WRITE_BANK, using the EPC bank
     * when the setting matches no case, with RFID_WRITE_PASSWORD as the access password; the SDK
     * callbacks show the outcome to the user.
     */
    @Override
    public void WriteDataToRFIDTicket(String data) {
        if (data == null) return;
        try {
            mCurrentRFIDArgs.ClearData();
            StUhf.Bank memBank = StUhf.Bank.Epc;
            switch (DMSettings.RFID_WRITE_BANK) {
                case USER:
                    memBank = StUhf.Bank.User;
                    break;
                case RESV:
                    memBank = StUhf.Bank.Reserved;
                    break;
                case EPC:
                    memBank = StUhf.Bank.Epc;
                    break;
                case TID:
                    memBank = StUhf.Bank.TID;
                    break;
            }
            // The text is encoded with the platform default charset and turned into a hex string,
            // which ASCIIUtil parses as HEX into the byte array sent to the tag.
            String hexStr = bytesToHex(data.getBytes());
            byte[] data_block = (byte[]) ASCIIUtil.ParseArrayFromString(hexStr, "byteArray", "HEX");
            // The address is the first word written: the EPC bank keeps its CRC and PC in words 0
            // and 1, so its EPC starts at word 2; the other banks are written from word 0.
            Senter.uhfInterfaceAsModelD2().iso18k6cWrite(StUhf.AccessPassword.getNewInstance(DMSettings.RFID_WRITE_PASSWORD.getBytes()), memBank, memBank == StUhf.Bank.Epc ? 2 : 0, data_block, new StUhf.InterrogatorModelDs.UmdOnIso18k6cWrite() {
                @Override
                public void onTagWrite(int i, StUhf.UII uii, StUhf.InterrogatorModelDs.UmdErrorCode operationSucceedStatus, StUhf.InterrogatorModelDs.UmdFrequencyPoint umdFrequencyPoint, Integer integer, int i1) {
                    if (operationSucceedStatus == StUhf.InterrogatorModelDs.UmdErrorCode.command_success)
                        Utils.showError("Успешно записано");
                    else Utils.showError("Ошибка записи: " + operationSucceedStatus.name());
                }

                @Override
                public void onFailed(StUhf.InterrogatorModelDs.UmdErrorCode errorCode) {
                    Utils.showError("Ошибка записи: " + errorCode.name());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    final private char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Produces two uppercase hex digits per byte, high nibble first; for example, bytes 0x41 0x31
     * give "4131".
     */
    private String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF stops negative bytes from sign-extending: byte -1 becomes 255 and
            // is written as "FF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }


    /**
     * Replays the current RFID status to the new screen when an RFID vendor is configured.
     */
    @Override
    public void SetActivityContext(Context context) {
        this.context = context;
        if (DMSettings.CurrentVendorRFID != DMScanners.RFIDDevice.NONE)
            SetRFIDStatus(CurrentRFIDStatus);
    }

    @Override
    public void SetActivityContext(Context context, ScanInterface aInterface) {
        this.context = context;
        mScanInterface = aInterface;
        if (DMSettings.CurrentVendorRFID != DMScanners.RFIDDevice.NONE)
            SetRFIDStatus(CurrentRFIDStatus);
    }

    /**
     * Returns 0 when the ticket list is null or cannot be read.
     */
    @Override
    public int GetCountRFIDTickets() {
        try {
            return mCurrentRFIDArgs.Tickets == null ? 0 : mCurrentRFIDArgs.Tickets.size();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public void OpenRFIDSettings() {
        context.startActivity(new Intent(context, SettingsRFD8500Activity.class));
    }

    public Enums.ScannerStatus CurrentRFIDStatus = Enums.ScannerStatus.NotConnected;

    /**
     * Every status change goes through here: flags are reset for disconnect-type statuses, then
     * the listener is notified on the UI thread with the field's value at the moment the runnable
     * runs.
     */
    private void SetRFIDStatus(final Enums.ScannerStatus _status) {
        CheckRFIDStatus();
        CurrentRFIDStatus = _status;
        CheckRFIDState();
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                mScanInterface.OnScannerStatusChanged(CurrentRFIDStatus);
            }
        });
    }

    /**
     * NotConnected, WasDisconneted and ConnectError all clear the connected, charging and scanning
     * flags and set the battery level to -1.
     */
    private void CheckRFIDState() {
        if (CurrentRFIDStatus == Enums.ScannerStatus.NotConnected ||
                CurrentRFIDStatus == Enums.ScannerStatus.WasDisconneted ||
                CurrentRFIDStatus == Enums.ScannerStatus.ConnectError) {
            IsRFIDConnected = false;
            RFIDBatteryLevel = -1;
            IsRFIDCharging = false;
            IsRFIDScanning = false;
        }

    }

    /**
     * Resolves a Scanning status into Connected or WasDisconneted, depending on IsRFIDConnected;
     * any other status is left as it is.
     */
    public void CheckRFIDStatus() {
        if (CurrentRFIDStatus == Enums.ScannerStatus.Scanning) {
            if (!IsRFIDConnected)
                CurrentRFIDStatus = Enums.ScannerStatus.WasDisconneted;
            else CurrentRFIDStatus = Enums.ScannerStatus.Connected;
        }
    }


}
