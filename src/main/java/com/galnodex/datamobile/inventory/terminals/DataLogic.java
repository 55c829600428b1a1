/*
 * Wraps the com.datalogic.decode BarcodeManager so decoded barcodes reach the activity's
 * ScanInterface. ConnectToScanner creates the manager once and registers a listener whose onRead
 * sends the decoded text through SendBarcode, which drops null or empty results. CloseScanner
 * detaches that listener and discards the manager, so a later connect builds a fresh one.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.Context;
import android.util.Log;

import com.datalogic.decode.BarcodeManager;
import com.datalogic.decode.DecodeResult;
import com.datalogic.decode.ReadListener;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

public class DataLogic extends HardScanner {
    ScanInterface mScanInterface;
    Context context;

    BarcodeManager decoder;
    ReadListener listener;

    public DataLogic(Context context, ScanInterface mScanInterface)
    {
        this.context = context;
        this.mScanInterface = mScanInterface;
    }

    @Override
    public boolean ConnectToScanner() {



        try {
            // The null check makes repeated connects return true without adding a second listener
            // to the same manager.
            if (this.decoder == null)
            {
                this.decoder = new BarcodeManager();
                listener = new ReadListener() {
                    @Override
                    public void onRead(DecodeResult decodeResult) {
                        SendBarcode(new BarcodeArgs(decodeResult.getText()));
                    }
                };

                decoder.addReadListener(listener);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_connect_error), e.getMessage(), e);
            return false;
        }
    }

    @Override
    public void OpenSettings() {
        Utils.showToast(Utils.getResourceString(R.string.res_scanner_settings_not_in_dm));
    }

    @Override
    public void onScan() {
        try {
            Log.v("SCAN", "SCAN");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStopScan() {

    }

    @Override
    public void CloseScanner() {
       try
       {
           // The null check lets CloseScanner run before ConnectToScanner, or run twice, without
           // touching a manager.
           if (decoder != null)
           {
               decoder.removeReadListener(listener);
               decoder = null;
           }
       }
       catch (Exception e)
       {
           e.printStackTrace();
           Utils.showError(Utils.getResourceString(R.string.res_scanner_disconnect_error), e.getMessage(), e);
       }

    }

    @Override
    public void SendBarcode(BarcodeArgs barcode) {
        try
        {
            // Null or empty text is dropped, so the interface only sees non-empty barcodes.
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

        this.context = context;
        this.mScanInterface = mScanInterface;
    }

    @Override
    public boolean CanChangeScannerButton() {
        return true;
    }

}
