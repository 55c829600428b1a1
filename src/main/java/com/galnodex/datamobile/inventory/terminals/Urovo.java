/*
 * Receives scan results broadcast under "urovo.rcv.message". The receiver registered in
 * ConnectToScanner builds a string from a byte array extra and a length extra and passes it
 * through SendBarcode. SendBarcode forwards only non-empty text to the ScanInterface and shows an
 * error if the listener throws. SetActivityContext unregisters from the old context before
 * registering on the new one. onScan, onStopScan and OpenSettings are empty.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

public class Urovo extends HardScanner {

    Context context;
    ScanInterface mScanInterface;
    String barcode;

    private static final String SCAN_ACTION = "urovo.rcv.message";//扫描结束action

    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            try {
                byte[] barocode = intent.getByteArrayExtra("barocode");
                // A missing length defaults to 0 and yields an empty string, which SendBarcode
                // drops. With a 12-byte array and length 8, only the first 8 bytes are decoded,
                // using the platform default charset.
                int barocodelen = intent.getIntExtra("length", 0);
                String strScan = new String(barocode, 0, barocodelen);
                SendBarcode(new BarcodeArgs(strScan));
            } catch (Exception ex) {
                ex.printStackTrace();
                Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
            }
        }
    };

    public Urovo(Context _Context, ScanInterface _ScanInterface) {
        context = _Context;
        mScanInterface = _ScanInterface;
    }


    @Override
    public boolean ConnectToScanner() {
        try {

            IntentFilter intFilter = new IntentFilter();
            intFilter.addAction(SCAN_ACTION);
            context.registerReceiver(mScanReceiver, intFilter);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onScan() {


    }

    @Override
    public void onStopScan() {

    }

    @Override
    public void CloseScanner() {
        try {
            // Unregistering a receiver that was never registered throws; that is caught and only
            // printed.
            context.unregisterReceiver(mScanReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void SendBarcode(BarcodeArgs args) {
        try {
            // Null or empty text is silently dropped; only real data reaches the listener.
            if (args.Barcode != null && !args.Barcode.equals("")) {

                mScanInterface.ResultFromScanner(args);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    @Override
    public void SetActivityContext(Context _Context) {
        // Unregister before replacing the context; otherwise the old registration would stay and
        // the unregister would target the wrong context.
        CloseScanner();
        context = _Context;
        ConnectToScanner();
    }

    @Override
    public void SetActivityContext(Context _Context, ScanInterface _ScanInterface) {
        CloseScanner();
        context = _Context;
        mScanInterface = _ScanInterface;
        ConnectToScanner();
    }

    @Override
    public void OpenSettings() {

    }
}
