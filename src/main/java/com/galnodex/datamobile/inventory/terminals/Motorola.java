/*
 * Drives a Motorola terminal's scanner through the EMDK library. ConnectToScanner only requests
 * the EMDKManager. When onOpened fires, the listener fetches the default scanner, attaches a data
 * listener, sets soft-always triggering and enables the scanner; until then scanner is null, and
 * onScan and onStopScan return early. onScan starts one read, and each delivered ScanData is
 * mapped to BarcodeArgs with its label type and passed to SendBarcode on the UI thread of the
 * current context. SetActivityContext only swaps references, and the context is cast to Activity
 * whenever data arrives.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.app.Activity;
import android.content.Context;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerException;

/**
 * Класс взаимодействия со сканером для Motorola устройств
 */

public class Motorola extends HardScanner {

    /**
     * All three are assigned inside onOpened, not in ConnectToScanner, and stay null until then.
     */
    EMDKManager emdkManager;
    BarcodeManager barcodeManager;
    Scanner scanner;

    Context context;
    ScanInterface mScanInterface;

    /**
     * Конструктор класса
     * @param context Context
     * @param scanInterface Interface
     */
    public Motorola(Context context, ScanInterface scanInterface){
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

            // Nothing in onOpened runs during ConnectToScanner; it runs later, once the EMDK
            // library reports that the manager is ready.
            EMDKManager.EMDKListener emdkListener = new EMDKManager.EMDKListener() {
                public void onOpened(EMDKManager emdkManager) {

                    Motorola.this.emdkManager = emdkManager;

                    //Получение экземпляра класса управления сканером
                    barcodeManager = (BarcodeManager) emdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);

                    //Канал сканирования
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);

                    //Получение данных со сканера
                    scanner.addDataListener(new Scanner.DataListener() {

                        public void onData(final ScanDataCollection scanDataCollection) {

                            try {

                                // The read is cancelled as soon as data arrives, so each onScan
                                // gives one batch, and a further scan needs a new read call.
                                scanner.cancelRead();
                                // The scanner is disabled only if a read is still pending after
                                // the cancel; onScan enables it again when needed.
                                if (scanner.isReadPending()) scanner.disable();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //Get scan data and check the result
                            for (final ScanDataCollection.ScanData data : scanDataCollection.getScanData()) {

                                ((Activity)context).runOnUiThread(new Runnable() {
                                    // Runs on the UI thread of whatever Activity context holds
                                    // when the data arrives; the loop variable is final, so each
                                    // Runnable keeps its own ScanData.
                                    public void run() {

                                        BarcodeArgs barcodeArgs = new BarcodeArgs(data.getData(),
                                                GetTypeBarcode(data.getLabelType()));

                                        SendBarcode(barcodeArgs);
                                    }
                                });
                            }
                        }
                    });

                    //Установка режима ручного получения данных
                    scanner.triggerType = Scanner.TriggerType.SOFT_ALWAYS;

                    //Включение сканера
                    try {
                        // Enabled right away so the scanner is ready, but reading starts only when
                        // onScan calls read.
                        scanner.enable();

                    } catch (ScannerException e) {
                        e.printStackTrace();
                    }
                }
                // Leaves emdkManager and scanner as they are.
                public void onClosed() {

                }
            };

            //Установка EMDKListener
            EMDKManager.getEMDKManager(context, emdkListener);

        } catch (Exception e) {
           // The failure is only printed, and false is returned.
           e.printStackTrace();
            return false;
        }

        // True only means the manager was requested; the scanner is ready after onOpened runs.
        return true;
    }

    /**
     * Функция для получения данных со сканнера
     */
    @Override
    public void onScan(){

        try {

            // Scan requests made before onOpened has run are ignored.
            if (scanner == null) return;

            // Enables a scanner that the data listener or onStopScan has disabled.
            if (!scanner.isEnabled())
                scanner.enable();

            // Skips read when one is already pending, so repeated triggers do not stack reads.
            if (!scanner.isReadPending())
                scanner.read();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Остановка получения данных со сканнера
     */
    @Override
    public void onStopScan(){

        try {

            if (scanner == null) return;

            // Follows the same steps as the data listener: cancel, then disable if a read is still
            // pending.
            scanner.cancelRead();
            if (scanner.isReadPending()) scanner.disable();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Закрытие сканера
     */
    @Override
    public void CloseScanner(){

        try {

            // The manager is released before the scanner, and one try covers both, so if the first
            // release throws, the second is skipped.
            emdkManager.release();
            scanner.release();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Отправка шрихкода на выход
     * @param barcode   Шрихкод
     */
    @Override
    public void SendBarcode(BarcodeArgs barcode) {

        try{

            if (barcode.Barcode != null && !barcode.Barcode.equals(""))
                mScanInterface.ResultFromScanner(barcode);

        } catch (Exception e)
        {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    /**
     * Получение типа штрихкода конкретно для устройства
     * @param code Тип штрихкода
     * @return Тип штрикода
     */
    private BarcodeArgs.BarcodeTypes GetTypeBarcode(ScanDataCollection.LabelType code){

        // Only four label types are told apart; every other value, null included, gives UNKNOWN.
        if (code == ScanDataCollection.LabelType.EAN13)
            return BarcodeArgs.BarcodeTypes.EAN13;

        if (code == ScanDataCollection.LabelType.CODE128)
            return BarcodeArgs.BarcodeTypes.CODE128;

        if (code == ScanDataCollection.LabelType.DATAMATRIX)
            return BarcodeArgs.BarcodeTypes.DATA_MATRIX;

        if (code == ScanDataCollection.LabelType.PDF417)
            return BarcodeArgs.BarcodeTypes.PDF417;

        return BarcodeArgs.BarcodeTypes.UNKNOWN;
    }

    /**
     * Установка контекста текущей активити
     * @param context Контекст
     */
    public void SetActivityContext(Context context){
        // Only the reference changes; the manager and scanner stay as they are, and later
        // UI-thread deliveries go through this context.
        this.context = context;
    }

    /**
     * Установка контекста текущей активити
     * @param context       Контекст
     * @param scanInterface Интерфейс для возвращения штрихкода
     */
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
}
