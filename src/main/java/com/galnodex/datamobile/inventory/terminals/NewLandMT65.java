/*
 * Connects to the scan manager by switching its output to broadcast mode and registering a
 * receiver for the scan-result action on the current context. Each matching broadcast carries the
 * result as bytes. The receiver decodes those bytes as UTF-8 and forwards them through SendBarcode
 * without a type. SendBarcode drops null or empty values before calling the listener.
 * SetActivityContext unregisters from the old context, replaces it and reconnects.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nlscan.android.scan.ScanManager;
import com.nlscan.android.scan.ScanSettings;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

public class NewLandMT65 extends HardScanner {
    ScanInterface mScanInterface;
    Context context;
    ScanManager scannerManager;

    public NewLandMT65(Context context, ScanInterface scanInterface) {
        this.context = context;
        mScanInterface = scanInterface;
    }

    @Override
    public void OpenSettings() {
    }

    @Override
    public boolean ConnectToScanner() {
        try {
            scannerManager = ScanManager.getInstance();
            // Broadcast output mode makes results arrive as the SEND_SCAN_RESULT intent that
            // resultReceiver listens for.
            scannerManager.setOutpuMode(ScanSettings.Global.VALUE_OUT_PUT_MODE_BROADCAST);

            IntentFilter intentFilter = new IntentFilter("com.android.action.SEND_SCAN_RESULT");
            context.registerReceiver(resultReceiver, intentFilter);
            return true;
        } catch (Exception e) {
            // A connection failure is only printed and reported by returning false; no error
            // dialog is shown.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void CloseScanner() {
        try {
            // Unregistering from a context the receiver was never registered on throws, and the
            // exception is caught and printed here.
            context.unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SendBarcode(BarcodeArgs barcode) {
        try {
            if (barcode.Barcode != null && !barcode.Barcode.equals(""))
                mScanInterface.ResultFromScanner(barcode);
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    @Override
    public void onScan() {
    }

    @Override
    public void onStopScan() {
    }

    @Override
    public void SetActivityContext(Context context) {
        CloseScanner();
        this.context = context;
        ConnectToScanner();
    }

    @Override
    public void SetActivityContext(Context context, ScanInterface scanInterface) {
        CloseScanner();
        this.context = context;
        mScanInterface = scanInterface;
        ConnectToScanner();
    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, even though the filter already limits delivery to this
            // action.
            if ("com.android.action.SEND_SCAN_RESULT".equals(intent.getAction())) {
                byte[] resultBytes = intent.getByteArrayExtra("scan_result_one_bytes");
                Integer.valueOf(intent.getIntExtra("SCAN_BARCODE_TYPE", -1));
                if (resultBytes != null) {
                    try {
                        // The String(byte[], String) constructor declares
                        // UnsupportedEncodingException, which is why this call sits in a try
                        // block.
                        SendBarcode(new BarcodeArgs(new String(resultBytes, "UTF-8")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
}
