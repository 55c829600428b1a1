/*
 * Drives a terminal scanner entirely through broadcasts. ConnectToScanner registers a receiver for
 * the decode-complete action, and onScan broadcasts the start action to begin a read. Each
 * result's "se4500" string extra is wrapped in BarcodeArgs and passed to SendBarcode, which
 * forwards only non-empty text to the ScanInterface. CloseScanner broadcasts the power-off action
 * and then unregisters. SetActivityContext closes on the old context before connecting on the new
 * one.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

public class SpeedData extends HardScanner {

    Context context;
    /**
     * Action names for, in order, a finished decode, starting a scan and powering the scanner off.
     */
    private String RECE_DATA_ACTION ="com.se4500.onDecodeComplete";
    private String START_SCAN_ACTION="com.geomobile.se4500barcode";
    private String STOP_SCAN="com.geomobile.se4500barcode.poweroff";

    ScanInterface mScanInterface;

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if( intent.getAction().equals(RECE_DATA_ACTION)){
                // This may be null when the extra is missing; null and empty strings are dropped
                // in SendBarcode, not here.
                String barocode = intent.getStringExtra("se4500");
                SendBarcode(new BarcodeArgs(barocode));
            }

        }

    };

    public SpeedData(Context _Context, ScanInterface _ScanInterface)
    {
        context = _Context;
        mScanInterface = _ScanInterface;
    }

    public boolean ConnectToScanner() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(RECE_DATA_ACTION);
            context.registerReceiver(receiver,filter);

            return  true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }



    }

    public void onScan() {

        try {


            Intent intent = new Intent();
            intent.setAction(START_SCAN_ACTION);
            // A null receiver permission means any receiver of START_SCAN_ACTION may get this
            // broadcast.
            context.sendBroadcast(intent, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStopScan(){

    }

    /**
     * Both steps share one try block, so an exception from the power-off broadcast also skips the
     * unregister.
     */
    public void CloseScanner() {
        try {
            Intent intent = new Intent();
            intent.setAction(STOP_SCAN);
            context.sendBroadcast(intent);
            context.unregisterReceiver(receiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Errors thrown by the listener are only printed; no message is shown to the user.
     */
    public void SendBarcode(BarcodeArgs args) {
        try {
            if (args.Barcode != null && !args.Barcode.equals("")) {
                mScanInterface.ResultFromScanner(args);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void OpenSettings() {
        Utils.showToast(Utils.getResourceString(R.string.res_scanner_settings_not_in_dm));
    }

    /**
     * Closes on the old context before the swap so the unregister and the power-off go to the
     * context that owns the registration.
     */
    public void SetActivityContext(Context _context) {
        CloseScanner();
        context = _context;
        ConnectToScanner();
    }

    public void SetActivityContext(Context _context, ScanInterface _interface) {
        CloseScanner();
        context = _context;
        mScanInterface = _interface;
        ConnectToScanner();
    }
}
