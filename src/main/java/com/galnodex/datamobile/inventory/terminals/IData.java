/*
 * Drives an IData terminal's scanner through BarcodeControll by polling rather than by callbacks.
 * ConnectToScanner opens the device. onScan starts a scan and launches a BarcodeReadThread that
 * keeps reading while the volatile m_scan flag is set. The first read that is accepted and not
 * empty stops the scan and goes to SendBarcode, which forwards it to the ScanInterface. onStopScan
 * and CloseScanner clear m_scan, which ends the read loop at its next check, while
 * SetActivityContext only swaps the stored references and leaves the device as it is.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.Context;
import android.util.Log;

import com.android.barcodecontroll.BarcodeControll;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

/**
 * Класс взаимодействия со сканером для IData устройств
 */

public class IData extends HardScanner {

    Context context;
    ScanInterface mScanInterface;

    BarcodeControll barcodeControll;

    /**
     * Shared between the caller's thread and the read thread, hence volatile: a false written by
     * onStopScan or CloseScanner becomes visible to the loop in BarcodeReadThread.
     */
    volatile boolean m_scan;

    /**
     * Конструктор класса
     * @param context Context
     * @param scanInterface Interface
     */
    public IData(Context context, ScanInterface scanInterface){

        this.context = context;
        this.mScanInterface = scanInterface;

        // Created once per instance, so ConnectToScanner and CloseScanner open and close this same
        // object.
        barcodeControll = new BarcodeControll();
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

            barcodeControll.Barcode_open();

        } catch (Exception e) {
            Utils.showError(Utils.getResourceString(R.string.res_scanner_connect_error), e.getMessage(), e);
            return false;
        }

        return true;
    }

    /**
     * Закрытие сканера
     */
    @Override
    public void CloseScanner() {
        try {
            m_scan=false;
            barcodeControll.Barcode_Close();
        }catch (Exception e){
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
            e.printStackTrace();
        }
    }

    /**
     * Функция для получения данных со сканнера
     */
    @Override
    public void onScan() {
        try{
            Log.v("","onScan");
            barcodeControll.Barcode_StartScan();
            // Set only after Barcode_StartScan returns, so if starting throws, no read thread is
            // launched.
            m_scan=true;
            // Each call starts a new thread, and every read thread still running shares m_scan, so
            // all of them stop together when it becomes false.
            BarcodeReadThread brt=new BarcodeReadThread();
            brt.start();
        }catch (Exception e)
        {
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
            e.printStackTrace();
        }
    }

    /**
     * Функция принудительной остановки получения данных со сканнера
     */
    @Override
    public void onStopScan() {
        try{
            m_scan=false;
            barcodeControll.Barcode_StopScan();
        }catch (Exception e){
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
            e.printStackTrace();
        }
    }

    /**
     * Функция для возвращения объекта со шрихкодом через ScanInterface.ResultFromScanner
     * @param barcode Данные со сканнера
     */
    @Override
    public void SendBarcode(BarcodeArgs barcode) {

        try{

            // Null or empty text is dropped without notice, so the caller only receives non-empty
            // data.
            if (barcode.Barcode != null && !barcode.Barcode.equals(""))
                mScanInterface.ResultFromScanner(barcode);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only the reference changes; the device is neither closed nor reopened.
     */
    public void SetActivityContext(Context context){
        this.context = context;
    }

    @Override
    public void SetActivityContext(Context context, ScanInterface scanInterface) {
        this.context = context;
        this.mScanInterface = scanInterface;
    }

    /**
     * Возвращает возможность задать функционал для кнопки сканирования
     * @return Да/нет
     */
    @Override
    public boolean CanChangeScannerButton(){
        return true;
    }

    /**
     * Класс чтения штрихкода
     */
    private class BarcodeReadThread extends Thread {

        public void run()
        {

            // Checked at the top of each pass, so clearing m_scan takes effect only after the
            // current Barcode_Read returns.
            while(m_scan)
            {
                try {

                    byte[] barcode=barcodeControll.Barcode_Read();

                    //пропуск данных с нулевыми или отрицательными байтами
                    boolean mustIgnore=false;
                    // Any byte below 1 rejects the whole read. That covers zeros and, because Java
                    // bytes are signed, every byte from 0x80 up; for example 0xD0 reads as -48. So
                    // only data whose bytes are all in 1 to 127 passes.
                    for(int x=0;x<barcode.length;x++)
                    {
                        if(barcode[x]<1)
                        {
                            mustIgnore=true;
                        }
                    }
                    if(mustIgnore)
                    {
                        // A rejected read does not stop scanning; the loop goes straight back to
                        // Barcode_Read.
                        continue;
                    }

                    String output = new String(barcode, "UTF-8");
                    if(output.length()>0)
                    {
                        // Stopping first means one onScan yields at most one barcode from this
                        // thread. onStopScan clears m_scan, the return ends the thread, and
                        // SendBarcode runs on this thread, not on the UI thread.
                        onStopScan();
                        SendBarcode(new BarcodeArgs(output));

                        return;
                    }

                } catch (Exception e) {
                    // A failed read is reported and the loop carries on while m_scan is still
                    // true.
                    Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
                    e.printStackTrace();
                }
            }

        }

    }
}
