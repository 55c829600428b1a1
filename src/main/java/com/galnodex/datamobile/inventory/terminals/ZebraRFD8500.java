/*
 * Scanner adapter that keeps neither the context nor the listener it is given. ConnectToScanner
 * always returns false, so callers see the connection as failed, and every other method is empty,
 * so no barcode is ever delivered.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.Context;

import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

public class ZebraRFD8500 extends HardScanner{


    public ZebraRFD8500(Context _Context, ScanInterface _ScanInterface)
    {

    }


    public boolean ConnectToScanner() {

        return false;
    }

    @Override
    public void onScan() {

    }

    @Override
    public void onStopScan() {

    }


    public void CloseScanner() {

    }


    public void SendBarcode(BarcodeArgs args) {

    }


    public void OpenSettings() {

    }


    public void SetActivityContext(Context _Context) {


    }

    public void SetActivityContext(Context _Context, ScanInterface _ScanInterface) {


    }
}
