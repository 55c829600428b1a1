/*
 * Scanner adapter that does no scanning. ConnectToScanner always reports success, and the other
 * methods either do nothing or only store the context and listener, so this class never calls the
 * ScanInterface itself.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.Context;

import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

public class Universal extends HardScanner {

    Context context;
    ScanInterface obj;
    String barcode;

    public Universal(Context _context, ScanInterface _obj) {

        context = _context;
        obj = _obj;
    }


    @Override
    public void SetActivityContext(Context _Context) {
        context = _Context;
    }

    @Override
    public void SetActivityContext(Context _context, ScanInterface _interface) {
        context = _context;
        obj = _interface;
    }

    @Override
    public void CloseScanner() {

    }

    /**
     * Returns true without registering anything, so callers treat the connection as made.
     */
    @Override
    public boolean ConnectToScanner() {
        return true;
    }

    @Override
    public void OpenSettings() {

    }

    @Override
    public void onScan() {

    }

    /**
     * Empty: barcodes passed here are dropped and never reach the stored listener.
     */
    @Override
    public void SendBarcode(BarcodeArgs args) {

    }


    @Override
    public void onStopScan() {

    }

}
