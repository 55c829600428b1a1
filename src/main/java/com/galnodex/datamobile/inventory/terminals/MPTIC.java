/*
 * Receives barcodes from an MPTIC terminal's scanner as broadcasts rather than through a device
 * API. ConnectToScanner registers a high-priority receiver for the scan action and remembers the
 * context it used, so CloseScanner can unregister from that same context. onScan asks the scanner
 * to start by sending a broadcast, and the value extra of each received broadcast goes through
 * SendBarcode to the ScanInterface. onStopScan does nothing, and SetActivityContext swaps
 * references without moving the receiver.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

/**
 * Класс взаимодействия со сканером для MPTIC устройств
 */

public class MPTIC extends HardScanner{

    Context context;
    ScanInterface mScanInterface;

    IntentFilter mFilter;
    BroadcastReceiver mReceiver;
    /**
     * Kept apart from context because SetActivityContext can replace context while the receiver is
     * still registered on the earlier one, and unregistering has to use the context it was
     * registered with.
     */
    private Context mReceiverContext;

    String barcode;

    /**
     * Конструктор класса
     * @param context Context
     * @param scanInterface Interface
     */
    public MPTIC(Context context, ScanInterface scanInterface){
        this.context = context;
        this.mScanInterface = scanInterface;
    }

    /**
     * Открыть настройки сканера
     */
    @Override
    public void OpenSettings(){}

    /**
     * Соединение с аппаратным сканером
     * @return Результат
     */
    @Override
    public boolean ConnectToScanner() {

        try {

            mFilter=new IntentFilter("com.sim.action.SIMSCAN");
            // Priority 1000 puts this receiver ahead of receivers with lower priority for the
            // ordered broadcast, which is what lets it abort the broadcast in onReceive.
            mFilter.setPriority(1000);
            mReceiver=new BroadcastReceiver(){

                @Override
                public void onReceive(Context context, Intent intent)
                {
                    // Ends the ordered broadcast here, so receivers with lower priority do not
                    // also get the scan.
                    this.abortBroadcast();
                    // If the extra is missing, this yields null.
                    String value=intent.getStringExtra("value");

                    SendBarcode(new BarcodeArgs(value));
                }

            };

            // Each call registers a new receiver object, and CloseScanner unregisters only the one
            // currently stored in mReceiver.
            context.registerReceiver(mReceiver, mFilter);
            mReceiverContext = context;

        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
            return false;
        }

        return true;
    }
    /**
     * Закрытие сканера
     */
    @Override
    public void CloseScanner() {
        // Clearing mReceiverContext makes a second CloseScanner call do nothing instead of
        // unregistering again.
        if (mReceiver != null && mReceiverContext != null) {
            mReceiverContext.unregisterReceiver(mReceiver);
            mReceiverContext = null;
        }
    }

    /**
     * Функция для получения данных со сканнера
     */
    @Override
    public void onScan() {

        try{
            // Only requests the start; the data arrives later through the receiver registered in
            // ConnectToScanner.
            context.sendBroadcast(new Intent("com.sim.scanner.start"));
        }catch (Exception e){
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    /**
     * Функция принудительной остановки получения данных со сканнера
     */
    @Override
    public void onStopScan() {}

    /**
     * Функция для возвращения объекта со шрихкодом через ScanInterface.ResultFromScanner
     * @param barcode Данные со сканнера
     */
    @Override
    public void SendBarcode(BarcodeArgs barcode) {

        try{

            // Null or empty text is dropped, so the ScanInterface only gets non-empty barcodes.
            if (barcode.Barcode != null && !barcode.Barcode.equals(""))
                mScanInterface.ResultFromScanner(barcode);

        } catch (Exception e)
        {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    public void SetActivityContext(Context context){
        this.context = context;
    }

    @Override
    public void SetActivityContext(Context context, ScanInterface scanInterface) {
        // The receiver stays registered on the context that ConnectToScanner used.
        this.context = context;
        this.mScanInterface = scanInterface;
    }
}
