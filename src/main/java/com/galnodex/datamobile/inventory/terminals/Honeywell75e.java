package com.galnodex.datamobile.inventory.terminals;

import android.app.Activity;
import android.content.Context;

import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

public class Honeywell75e extends HardScanner implements BarcodeReader.BarcodeListener {

    private AidcManager manager;
    private BarcodeReader barcodeReader;

    Context context;
    ScanInterface mScanInterface;

    boolean mBreakedManuallyScan = false;

    /**
     * Constructor
     *
     * @param context        Контекст приложения
     * @param scanInterface  Интерфейс для возвращения штрихкода
     */
    public Honeywell75e(Context context, ScanInterface scanInterface){
        this.context = context;
        this.mScanInterface = scanInterface;
    }

    @Override
    public boolean ConnectToScanner() {

        try {

            AidcManager.create(context, mCreatedCallback);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_connect_error), e.getMessage(), e);
            return false;
        }

        return true;
    }

    /**
     * Закрытие сканера
     */
    public void CloseScanner(){

        try {

            if (barcodeReader != null) {
                // close BarcodeReader to clean up resources.
                barcodeReader.close();
                barcodeReader = null;
            }

            if (manager != null) {
                // close AidcManager to disconnect from the scanner service.
                // once closed, the object can no longer be used.
                manager.close();
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public AidcManager.CreatedCallback mCreatedCallback = new AidcManager.CreatedCallback() {

        @Override
        public void onCreated(AidcManager aidcManager) {

            try {

                manager = aidcManager;
                barcodeReader = manager.createBarcodeReader();
                if (barcodeReader != null) {
                    SetScannerConnected(barcodeReader);
                }

            }  catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Функция для получения данных со сканнера
     */
    public void onScan(){

        try {

            mBreakedManuallyScan = false;

            // enable aiming dots, barcode light and decoding
            barcodeReader.aim(true);
            barcodeReader.light(true);
            barcodeReader.decode(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Остановка получения данных со сканнера
     */
    public void onStopScan(){

        try {

            mBreakedManuallyScan = true;

            barcodeReader.aim(false);
            barcodeReader.light(false);
            barcodeReader.decode(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Функция возвращает объект со шрихкодом через ScanInterface.ResultFromScanner
     *
     * @param barcode Данные со сканнера
     */
    public void SendBarcode(BarcodeArgs barcode){

        try {

            if (barcode.Barcode != null && !barcode.Barcode.equals(""))
                mScanInterface.ResultFromScanner(barcode);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    @Override
    public void onBarcodeEvent(final BarcodeReadEvent barcodeReadEvent) {

        // deliver the barcode on the UI thread
        ((Activity)context).runOnUiThread(
                new Runnable() {
                    public void run() {

                        BarcodeArgs barcodeArgs = new BarcodeArgs(barcodeReadEvent.getBarcodeData(),
                                GetTypeBarcode(barcodeReadEvent.getCodeId()));

                        SendBarcode(barcodeArgs);
                    }
                }
        );
    }

    @Override
    public void onFailureEvent(BarcodeFailureEvent barcodeFailureEvent) {


    }

    /**
     * Подключение экземпляра barcode reader
     */
    private void SetScannerConnected(BarcodeReader barcodeReader) {

        try {
            // store the barcode reader reference
            this.barcodeReader = barcodeReader;

            // register bar code event listener
            barcodeReader.addBarcodeListener(this);

            // set the trigger mode to client control and enable symbologies
            applySettings();

            barcodeReader.claim();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Применение настроек
     */
    private void applySettings() {

        try {

            //Установка управления сканированием клиентом
            barcodeReader.setProperty("TRIG_CONTROL_MODE", "clientControl");

            //Включение кодов
            barcodeReader.setProperty("DEC_EAN13_ENABLED", true);
            barcodeReader.setProperty("DEC_EAN13_CHECK_DIGIT_TRANSMIT", true);
            barcodeReader.setProperty("DEC_CODE93_ENABLED", true);
            barcodeReader.setProperty("DEC_PDF417_ENABLED", true);
            barcodeReader.setProperty("DEC_QR_ENABLED", true);
            barcodeReader.setProperty("DEC_EAN8_ENABLED", true);
            barcodeReader.setProperty("DEC_EAN8_CHECK_DIGIT_TRANSMIT", true);
            barcodeReader.setProperty("DEC_CODE11_ENABLED", true);
            barcodeReader.setProperty("DEC_CODE39_ENABLED", true);
            barcodeReader.setProperty("DEC_CODE128_ENABLED", true);
            barcodeReader.setProperty("DEC_GS1_128_ENABLED", true);
            barcodeReader.setProperty("DEC_UPCA_ENABLE", true);
            barcodeReader.setProperty("DEC_UPCA_CHECK_DIGIT_TRANSMIT", true);
            barcodeReader.setProperty("DEC_UPCA_TRANSLATE_TO_EAN13", true);

            barcodeReader.setProperty("DPR_CHARSET", "UTF-8");

            barcodeReader.setProperty("DEC_RSS_14_ENABLED", true);
            barcodeReader.setProperty("DEC_RSS_EXPANDED_ENABLED", true);
            barcodeReader.setProperty("DEC_RSS_LIMITED_ENABLED", true);
            barcodeReader.setProperty("DEC_EAN13_5CHAR_ADDENDA_ENABLED", true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Получение типа штрихкода конкретно для устройства
     * @param code Тип штрихкода
     * @return Тип штрикода
     */
    private BarcodeArgs.BarcodeTypes GetTypeBarcode(String code){

        if (code.equals("d"))
            return BarcodeArgs.BarcodeTypes.EAN13;

        if (code.equals("j"))
            return BarcodeArgs.BarcodeTypes.CODE128;

        if (code.equals("w"))
            return BarcodeArgs.BarcodeTypes.DATA_MATRIX;

        if (code.equals("r"))
            return BarcodeArgs.BarcodeTypes.PDF417;

        return BarcodeArgs.BarcodeTypes.UNKNOWN;
    }

    /**
     * Установка контекста текущей активити
     * @param context Контекст
     */
    public void SetActivityContext(Context context){

        // Закрытие сканера
        CloseScanner();
        // Присвоение контекста
        this.context = context;
        // Соединение со сканером
        ConnectToScanner();
    }

    /**
     * Установка контекста текущей активити
     * @param context       Контекст
     * @param scanInterface Интерфейс для возвращения штрихкода
     */
    public void SetActivityContext(Context context, ScanInterface scanInterface) {

        // Закрытие сканера
        CloseScanner();
        // Присвоение контекста
        this.context = context;

        this.mScanInterface = scanInterface;
        // Соединение со сканером
        ConnectToScanner();
    }

    /**
     * Открытие настроек сканера
     */
    @Override
    public void OpenSettings() {

    }

    /**
     * Определение возможности переназначения кнопки сканирования.
     * @return Возможность переназначения клавиш
     */
    public boolean CanChangeScannerButton(){
        return true;
    }
}
