/*
 * Receives decoded barcodes as broadcast intents with a fixed action and passes their
 * "Decoder_Data" text to a ScanInterface. ConnectToScanner registers the receiver on the current
 * context and CloseScanner unregisters it; SetActivityContext does both around a context switch so
 * the receiver follows the active screen.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

// Cipher Lab / Handheld Mobile Devices

public class Cipher extends HardScanner {

    Context context;
    ScanInterface mScanInterface;

    public Cipher(Context _context, ScanInterface _mScanInterface) {
        context = _context;
        mScanInterface = _mScanInterface;
    }

    @Override
    public void SetActivityContext(Context _context) {
        // Unregisters from the old context before switching, so the receiver is not left on a
        // screen being replaced.
        CloseScanner();
        context = _context;
        ConnectToScanner();
    }

    @Override
    public void SetActivityContext(Context _context, ScanInterface _mScanInterface) {
        CloseScanner();
        context = _context;
        mScanInterface = _mScanInterface;
        ConnectToScanner();
    }

    @Override
    public boolean ConnectToScanner() {
        try {
            filter = new IntentFilter();
            filter.addAction("com.eltalia.barcodebaseapi.PASS_DATA_2_APP");
            context.registerReceiver(myDataReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_connect_error), e.getMessage(), e);
            return false;
        }
        return true;
    }

    @Override
    public void CloseScanner() {
        try {
            // Throws if the receiver is not registered on this context; the failure is shown as a
            // disconnect error.
            context.unregisterReceiver(myDataReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_disconnect_error), e.getMessage(), e);
        }
    }

    @Override
    public void onScan() {
    }

    @Override
    public void onStopScan() {
    }

    private final BroadcastReceiver myDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The action is checked again because onReceive may be handed other intents. A
                // missing extra passes null through to BarcodeArgs.
                if (intent.getAction().equals("com.eltalia.barcodebaseapi.PASS_DATA_2_APP")) {
                    String strDecodeData = intent.getStringExtra("Decoder_Data");//raw
                    BarcodeArgs mBarcodeArgs = new BarcodeArgs(strDecodeData);
                    SendBarcode(mBarcodeArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showError(Utils.getResourceString(R.string.res_scanner_connect_error), e.getMessage(), e);
            }
        }
    };


    private IntentFilter filter;

    @Override
    public void SendBarcode(BarcodeArgs mBarcodeArgs) {
        try {
            // Called straight from onReceive, which runs on the main thread for a receiver
            // registered this way; unlike the RFID reader, no empty-barcode filter is applied.
            mScanInterface.ResultFromScanner(mBarcodeArgs);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    @Override
    public void OpenSettings() {

    }
}
