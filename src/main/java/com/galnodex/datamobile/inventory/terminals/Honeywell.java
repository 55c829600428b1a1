/*
 * Drives a scanner through the Honeywell DecodeManager, with results arriving as messages on the
 * ScanRes handler. ConnectToScanner releases any previous manager and creates one bound to the
 * current context and ScanRes. onScan starts a decode with a timeout, and onStopScan cancels it. A
 * success message goes straight to the ScanInterface, bypassing SendBarcode, which is empty here.
 * Both SetActivityContext variants close and then reconnect, so a successful reconnect builds the
 * manager for the latest context.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.honeywell.decodemanager.DecodeManager;
import com.honeywell.decodemanager.barcode.DecodeResult;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

public class Honeywell extends HardScanner {

    ScanInterface mScanInterface;
    Context context;

    /**
     * Holds the last decoded text, or null after a failed decode.
     */
    String barcode;

    /**
     * Set to true by onStopScan and reset to false by onScan.
     */
    boolean mBreakedManuallyScan = false;

    DecodeManager mDecodeManager = null;

    public Honeywell(Context context, ScanInterface mScanInterface)
    {
        this.context = context;
        this.mScanInterface = mScanInterface;
    }

    @Override
    public boolean ConnectToScanner() {
        try {

            // Releasing first keeps only one manager alive when connect is called again.
            if(mDecodeManager != null){
                mDecodeManager.release();
                mDecodeManager = null;
            }

            // ScanRes is already non-null here even though it is declared further down, because
            // field initialisers run before the constructor body.
            mDecodeManager = new DecodeManager(context, ScanRes);




            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_connect_error), e.getMessage(), e);
            return false;
        }
    }

    @Override
    public void OpenSettings() {
        try {
            // With no manager this throws NullPointerException, which the catch reports through
            // Utils.showError.
            mDecodeManager.getSymConfigActivityOpeartor().start();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    @Override
    public void onScan() {
        try {
            mBreakedManuallyScan = false;
            // Does nothing when ConnectToScanner has not succeeded and left no manager. 6000 is
            // the timeout passed to doDecode.
            if (mDecodeManager == null) return;
            mDecodeManager.doDecode(6000);

        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }

    }

    @Override
    public void onStopScan() {
        try {
            mBreakedManuallyScan = true;
            // Does nothing without a manager, as onScan.
            if (mDecodeManager == null) return;
            mDecodeManager.cancelDecode();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    @Override
    public void CloseScanner() {

        // The null check makes closing twice, or before connecting, do nothing.
        if(mDecodeManager != null){
            try {
                mDecodeManager.release();
                mDecodeManager = null;
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showError(Utils.getResourceString(R.string.res_scanner_disconnect_error), e.getMessage(), e);
            }
        }
    }

    @Override
    public void SendBarcode(BarcodeArgs barcode) {

    }

    @Override
    public void SetActivityContext(Context context) {

            // Closing before the swap releases the manager built for the old context.
            CloseScanner();

        this.context = context;
            ConnectToScanner();


    }

    @Override
    public void SetActivityContext(Context context, ScanInterface mScanInterface) {

        CloseScanner();

        this.context = context;
        this.mScanInterface = mScanInterface;

        ConnectToScanner();

    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object, so decode results are handled on that thread.
     */
    private Handler ScanRes = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                DecodeResult decodeResult;
                switch (msg.what) {
                    // decode success
                    case 4096:
                        // msg.obj is cast to DecodeResult only for the success code; the other
                        // codes carry nothing that is read.
                        decodeResult = (DecodeResult)msg.obj;
                        barcode = decodeResult.barcodeData;
                        // Calls the interface directly, so empty barcodeData is delivered as well,
                        // unlike drivers that filter in SendBarcode.
                        mScanInterface.ResultFromScanner(new BarcodeArgs(barcode));
                        break;
                    // decode failed
                    case 4097:
                        barcode = null;
                        break;
                    // scan stopped
                    case 4098:
                        break;
                    default:
                        // Unlisted codes go to the default Handler handling.
                        super.handleMessage(msg);
                        break;
                }
            }
    };

    /**
     * Maps a one-letter symbology code to a BarcodeArgs type. For example, "j" gives CODE128 and
     * any unlisted letter gives UNKNOWN. A null code throws NullPointerException.
     */
    private BarcodeArgs.BarcodeTypes GetTypeBarcode(String s)
    {
        if (s.equals("d")) return BarcodeArgs.BarcodeTypes.EAN13;

        else if (s.equals("j")) return BarcodeArgs.BarcodeTypes.CODE128;

        else if (s.equals("w")) return BarcodeArgs.BarcodeTypes.DATA_MATRIX;

        else if (s.equals("r")) return BarcodeArgs.BarcodeTypes.PDF417;

        else return BarcodeArgs.BarcodeTypes.UNKNOWN;
    }

    @Override
    public boolean CanChangeScannerButton() {
        return true;
    }

}
