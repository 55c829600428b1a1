/*
 * Talks to a MobileBase terminal's scanner through a bound barcode service plus a broadcast
 * receiver. ConnectToScanner binds the service and registers mBarcodeReadBroadCast. Once the
 * binding completes, srvConn stores the IBarcodeInterface and posts a message to
 * ServiceConnectionHandler, which sets the service's receive type to intent events so that decoded
 * data arrives as broadcasts. onScan and onStopScan call the service directly, so the binding must
 * be complete first. Each SetActivityContext call closes, then reopens, both the binding and the
 * receiver on the new context.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.dsic.barcodetray.IBarcodeInterface;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

/**
 * Класс взаимодействия со сканером для MobileBase устройств
 */

public class MobileBase extends HardScanner{

    Context context;
    ScanInterface mScanInterface;

    /**
     * Конструктор класса
     * @param context Context
     * @param scanInterface Interface
     */
    public MobileBase(Context context, ScanInterface scanInterface){

        this.context = context;
        this.mScanInterface = scanInterface;
    }

    /**
     * Built with Handler's no-argument constructor, so it is tied to the looper of the thread that
     * creates this object and handles messages there.
     */
    private ServiceConnectionHandler mServiceConnectionHandler = new ServiceConnectionHandler();
    /**
     * Message codes read by handleMessage; 0 means connected and 1 means disconnected.
     */
    private final int SERVICE_CONNECTED = 0;
    private final int SERVICE_DISCONNECTED = 1;
    /**
     * Null until the service connects and again after it disconnects. onScan and onStopScan use it
     * without a check, so a call made before the binding completes throws inside their try and
     * only prints the stack trace.
     */
    private IBarcodeInterface mBarcode;
    private ServiceConnection srvConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBarcode = IBarcodeInterface.Stub.asInterface(service);
            // The setup is posted rather than done here, so Connect runs on the handler's thread
            // after mBarcode has been assigned.
            mServiceConnectionHandler.sendEmptyMessage(SERVICE_CONNECTED);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The message is sent before mBarcode is cleared, and Disconnect does nothing with it.
            mServiceConnectionHandler.sendEmptyMessage(SERVICE_DISCONNECTED);
            mBarcode = null;
        }
    };

    class ServiceConnectionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // The literal 0 equals SERVICE_CONNECTED, so this is the connected case.
                case 0:
                    Connect();
                    break;

                case SERVICE_DISCONNECTED:
                    Disconnect();
                    break;
            }
        }

        private void Connect() {
            try {
                // Makes the service deliver decoded data as intents, which is the path
                // mBarcodeReadBroadCast listens on.
                mBarcode.SetRecvType(BarcodeDeclaration.RECEIVE_TYPE.INTENT_EVENT.ordinal());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void Disconnect() {

        }
    }

    /**
     * Соединение с аппаратным сканером
     * @return Результат
     */
    @Override
    public boolean ConnectToScanner() {
        try{

            Intent serviceIntent = new Intent("app.dsic.barcodetray.IBarcodeInterface");
            // Resolves the action to a concrete package and class so that the intent is explicit;
            // if nothing resolves, bindService gets the implicit intent unchanged.
            ResolveInfo serviceInfo = context.getPackageManager().resolveService(serviceIntent, 0);
            if (serviceInfo != null && serviceInfo.serviceInfo != null)
                serviceIntent.setComponent(new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name));
            // BIND_AUTO_CREATE starts the service if needed, but the connection arrives later in
            // srvConn, so returning true only means that binding was requested.
            context.bindService(serviceIntent, srvConn, Context.BIND_AUTO_CREATE);
            // Registered on the current context, which is also the one CloseScanner unregisters
            // from; this is why SetActivityContext closes before it replaces context.
            context.registerReceiver(mBarcodeReadBroadCast, new IntentFilter("app.dsic.barcodetray.BARCODE_BR_DECODING_DATA"));

            return true;
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Закрытие сканера
     */
    @Override
    public void CloseScanner(){
        try{

            // Both calls share one try, so if unregistering throws, unbindService is skipped.
            context.unregisterReceiver(mBarcodeReadBroadCast);
            context.unbindService(srvConn);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Функция для получения данных со сканнера
     */
    @Override
    public void onScan(){
        try{
            mBarcode.ScanStart();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Остановка получения данных со сканнера
     */
    @Override
    public void onStopScan(){
        try{
            mBarcode.ScanStop();
        }catch (Exception e){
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

            if (barcode.Barcode != null && !barcode.Barcode.equals(""))
                mScanInterface.ResultFromScanner(barcode);

        } catch (Exception e)
        {
            e.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    BroadcastReceiver mBarcodeReadBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("app.dsic.barcodetray.BARCODE_BR_DECODING_DATA")) {
                // A missing symbology extra becomes -1 before conversion, and any read whose
                // symbology maps to NOT_READ is ignored.
                BarcodeDeclaration.SYMBOLOGY_IDENT symbologyIdent = BarcodeDeclaration.SYMBOLOGY_IDENT.fromInteger(intent.getIntExtra("EXTRA_BARCODE_DECODED_SYMBOLE", -1));
                if(symbologyIdent != BarcodeDeclaration.SYMBOLOGY_IDENT.NOT_READ) {
                    String barcode = intent.getStringExtra("EXTRA_BARCODE_DECODED_DATA");

                    // Empty data is filtered here and again in SendBarcode.
                    if (!Utils.isNullOrEmpty(barcode))
                        SendBarcode(new BarcodeArgs(barcode));
                }
            }
        }
    };

    /**
     * Открыть настройки сканера
     */
    public void OpenSettings(){
        // Only shows a message; no settings screen is opened.
        Utils.showToast(Utils.getResourceString(R.string.res_scanner_settings_not_in_dm));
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
    public void SetActivityContext(Context context, ScanInterface scanInterface){

        // Закрытие сканера
        CloseScanner();
        // Присвоение контекста
        this.context = context;

        // Set between closing and reconnecting, so barcodes that arrive after reconnecting go to
        // the new interface.
        this.mScanInterface = scanInterface;
        // Соединение со сканером
        ConnectToScanner();
    }
}
