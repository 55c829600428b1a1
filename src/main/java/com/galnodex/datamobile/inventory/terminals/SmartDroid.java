/*
 * Receives barcodes as broadcasts with action DATA_SCAN and passes the string extra stored under
 * DATA_STRING to the ScanInterface. ConnectToScanner registers the receiver on the current context
 * and records that context in registeredContext, so CloseScanner and context switches unregister
 * from the same context that registered it. When SetActivityContext gets a different context while
 * the receiver is registered, the receiver moves to the new context.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

public class SmartDroid extends HardScanner {


    Context context;
    /**
     * Context the receiver is currently registered with, or null when it is not registered.
     */
    Context registeredContext;
    ScanInterface mScanInterface;

    public SmartDroid(Context context, ScanInterface aInterface) {

        this.context = context;
        mScanInterface = aInterface;
    }

    @Override
    public boolean ConnectToScanner() {
        try {
            context.registerReceiver(myDataReceiver, new IntentFilter("DATA_SCAN"));
            registeredContext = context;
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * Trigger calls do nothing here; scans arrive only as broadcasts.
     */
    public void onScan() {
    }

    public void onStopScan() {
    }

    public void OpenSettings() {
    }

    /**
     * Falls back to context when the receiver was never registered; an unregister failure, such as
     * for a receiver that is not registered, is caught and shown as an error.
     */
    public void CloseScanner() {
        try {
            Context target = registeredContext != null ? registeredContext : context;
            registeredContext = null;
            target.unregisterReceiver(myDataReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    public final static String DATA_STRING = "com.hht.emdk.datawedge.data_string";

    private final BroadcastReceiver myDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sbuf = "";
            try {
                sbuf = intent.getStringExtra(DATA_STRING);
                SendBarcode(new BarcodeArgs(sbuf));
            } catch (Exception ex) {
                ex.printStackTrace();
                Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
            }
        }
    };

    /**
     * Called from onReceive, so results are delivered on the receiver's thread without posting;
     * null or empty barcodes are dropped.
     */
    public void SendBarcode(BarcodeArgs mBarcodeArgs) {
        try {
            if (mBarcodeArgs.Barcode == null || mBarcodeArgs.Barcode.equals("")) {
                return;
            }
            mScanInterface.ResultFromScanner(mBarcodeArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    @Override
    public void SetActivityContext(Context context) {
        boolean reconnect = releaseOldContext(context);
        this.context = context;
        if (reconnect) {
            ConnectToScanner();
        }
    }

    @Override
    public void SetActivityContext(Context context, ScanInterface aInterface) {
        boolean reconnect = releaseOldContext(context);
        this.context = context;
        mScanInterface = aInterface;
        if (reconnect) {
            ConnectToScanner();
        }
    }

    /**
     * Returns true only when the receiver is registered with a context other than newContext, and
     * then unregisters it so the caller can register it again. For example, if it is registered on
     * A, switching to B unregisters A and ConnectToScanner registers on B; switching to A again
     * changes nothing.
     */
    private boolean releaseOldContext(Context newContext) {
        if (registeredContext == null || registeredContext == newContext) {
            return false;
        }
        try {
            registeredContext.unregisterReceiver(myDataReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        registeredContext = null;
        return true;
    }
}
