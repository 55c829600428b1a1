/*
 * Drives the device's scanner service, which is obtained by its service name and reached through
 * IScannerService. ConnectToScanner initialises the decode API, applies three settings and
 * registers a receiver for device.scanner.USERMSG broadcasts. On each broadcast, the receiver
 * pulls the latest result from the service into a shared DecodeResult and forwards its
 * decodeValue. The SetActivityContext overloads only swap fields here; the receiver stays on the
 * context captured at connect time. The service handle and result holder are static, so every
 * instance shares them.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ServiceManager;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

import device.scanner.DecodeResult;
import device.scanner.IScannerService;

public class PointMobile extends HardScanner {

    ScanInterface mScanInterface;
    Context context;
    /**
     * Holds the context the receiver was registered on, so CloseScanner unregisters from it even
     * after SetActivityContext has changed the context field.
     */
    Context receiverContext;

    public PointMobile(Context context, ScanInterface scanInterface) {
        this.context = context;
        mScanInterface = scanInterface;
    }

    @Override
    public void SetActivityContext(Context context) {
        this.context = context;
    }

    @Override
    public void SetActivityContext(Context context, ScanInterface scanInterface) {
        this.context = context;
        mScanInterface = scanInterface;

    }

    @Override
    public void OpenSettings() {
    }

    @Override
    public boolean ConnectToScanner() {
        try {
            // If the service lookup returns null, device setup is skipped but the receiver is
            // still registered. The receiver then ignores broadcasts while iScanner is null.
            iScanner = IScannerService.Stub.asInterface(ServiceManager.getService("ScannerService"));
            if (iScanner != null) {
                iScanner.aDecodeAPIInit();
                try {
                    // Waits 500 ms after initialisation before applying settings. An interrupt
                    // ends the wait early and is ignored.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                iScanner.aDecodeSetDecodeEnable(1);
                iScanner.aDecodeSetResultType(0);
                iScanner.aDecodeSetBeepEnable(0);
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("device.scanner.USERMSG");
            receiverContext = context;
            receiverContext.registerReceiver(ScanResultReceiver, intentFilter);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
            return false;
        }
    }

    @Override
    public void CloseScanner() {
        try {
            // iScanner is nulled after deinit, so any broadcast that still arrives no longer
            // fetches a result.
            if (iScanner != null) iScanner.aDecodeAPIDeinit();
            iScanner = null;
            // If CloseScanner runs before ConnectToScanner or runs twice, receiverContext is null
            // here. The exception is caught, printed and shown as a scanner error.
            receiverContext.unregisterReceiver(ScanResultReceiver);
            receiverContext = null;
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    @Override
    public void SendBarcode(BarcodeArgs barcode) {
        try {
            // Besides null and empty values, the literal text "SCAN AGAIN" is also kept from the
            // listener.
            if (barcode.Barcode != null && !barcode.Barcode.equals("") && !barcode.Barcode.equals("SCAN AGAIN"))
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

    /**
     * Being static, these fields are shared by every instance, so one instance's CloseScanner
     * nulls the handle for all of them.
     */
    private static IScannerService iScanner;
    private static DecodeResult mDecodeResult = new DecodeResult();

    public BroadcastReceiver ScanResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (iScanner != null) {
                try {
                    // The shared holder is filled in place, and decodeValue is read right after.
                    iScanner.aDecodeGetResult(mDecodeResult);
                    SendBarcode(new BarcodeArgs(mDecodeResult.decodeValue));
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
                }
            }
        }
    };

}
