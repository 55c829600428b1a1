/*
 * Receives barcodes from the terminal as broadcasts rather than through a decoding library.
 * ConnectToScanner registers myDataReceiver for the scancontext action on the current context.
 * Each matching broadcast's Scan_context extra passes through SendBarcode, which forwards only
 * non-empty text. The filter field also records that registration has happened: onScan connects
 * lazily when it is null, and the two-argument SetActivityContext uses it to move the registration
 * to a new context.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

public class GlobalPOS extends HardScanner {

    ScanInterface mScanInterface;
    Context context;



    /**
     * Checks the action before reading the extra, so only broadcasts with the filter's action
     * produce a barcode.
     */
    private final BroadcastReceiver  myDataReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.android.scanservice.scancontext"))
            {
                String barcode = intent.getStringExtra("Scan_context");

                SendBarcode(new BarcodeArgs(barcode));
            }
        }
    };
    private IntentFilter filter;

    public GlobalPOS(Context context, ScanInterface mScanInterface)
    {
        this.context = context;
        this.mScanInterface = mScanInterface;
    }

    @Override
    public boolean ConnectToScanner() {
        try
        {
            // A new filter is built on every call and stored, and later re-registrations reuse it.
            filter = new IntentFilter();
            filter.addAction("com.android.scanservice.scancontext");
            context.registerReceiver(myDataReceiver, filter);

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public void OpenSettings() {

    }

    @Override
    public void CloseScanner() {

        try
        {
            context.unregisterReceiver(myDataReceiver);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onScan() {
        // На данном устройстве - нельзя сканировать вручную, только автоматом.
        // но нужно подключиться.
        if (filter == null) ConnectToScanner();
    }

    @Override
    public void onStopScan() {

    }

    @Override
    public void SendBarcode(BarcodeArgs barcode) {
        try
        {
            if (barcode.Barcode != null && !barcode.Barcode.equals(""))
            {
                mScanInterface.ResultFromScanner(barcode);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    @Override
    public void SetActivityContext(Context context) {
        this.context = context;

    }

    @Override
    public void SetActivityContext(Context context, ScanInterface mScanInterface) {
        // Unregisters while the field still refers to the old context, because unregisterReceiver
        // must be called on the context that registered the receiver.
        if (filter != null) CloseScanner();
        this.context = context;
        this.mScanInterface = mScanInterface;


        // Registers with the existing filter only if ConnectToScanner has already run and set it.
        if (filter != null) context.registerReceiver(myDataReceiver, filter);
    }


}
