/*
 * Adapts an RFID reader to the HardScanner contract and relays its events to a ScanInterface
 * listener. ConnectToRFIDScanner reports Connecting and, when no reader is connected, starts a
 * ConnectToRFID task through DMAsyncLoader. Tag results and status changes reach the listener on
 * the UI thread by posting through the stored context, so that context must be an Activity.
 * SetRFIDStatus stores a new status. For the failure statuses it also clears the inherited
 * connection, battery, charging and scanning fields. SetActivityContext swaps the context and
 * listener that later posts use.
 */
package com.galnodex.datamobile.inventory.terminals.zebra_api_3;

import android.app.Activity;
import android.content.Context;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.terminals.HardScanner;
import com.galnodex.datamobile.inventory.terminals.ScanInterface;

public class ZebraRFIDApi3 extends HardScanner {

    ZebraRfidInstance rfidInstance;
    boolean locateIsEnded = false;
    /**
     * Starts at zero and is returned unchanged by GetCountRFIDTickets.
     */
    int ticketCount = 0;
    public ScanInterface scanInterface;
    /**
     * Cast to Activity for every UI-thread post and to DMBaseFragmentActivity by ConnectToRFID;
     * any other Context type makes those casts throw ClassCastException.
     */
    Context context;

    public ZebraRFIDApi3(Context context, ScanInterface scanInterface){
        this.context = context;
        this.scanInterface = scanInterface;
        // Указываем что сконфигурировали устройство для отдельного поиска RFID ярлыков
        canLocateRfidTag = true;
        HasRFID = true;
    }

    @Override
    public void onScan(){
    }

    @Override
    public void onStopScan(){
    }


    @Override
    public void onStartRFIDScan() {
    }

    @Override
    public void onStopRFIDScan(){
    }

    @Override
    public boolean ConnectToRFIDScanner(){
            // Connecting is reported even when a reader is already connected. True is returned at
            // once because any connection started here completes asynchronously.
            scanInterface.OnScannerStatusChanged(Enums.ScannerStatus.Connecting);
            if (!IsRFIDConnected){
                DMAsyncLoader.newInstance().startTask(new ConnectToRFID());
            }
        return true;
    }

    private class ConnectToRFID extends DMAsyncTask {

        public ConnectToRFID() {
            // The outer context is cast here, so the connect task can only start while that
            // context is a DMBaseFragmentActivity.
            super((DMBaseFragmentActivity) ZebraRFIDApi3.this.context, Enums.DialogTypes.None);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs before the background work, so the listener receives Connecting a second time
            // after ConnectToRFIDScanner's own report.
            scanInterface.OnScannerStatusChanged(Enums.ScannerStatus.Connecting);
        }

        @Override
        protected Object doInBackground(Object... params) {
            return null;
        }

    }

    @Override
    public void onStartRFIDLocate(String rfidTagId){
    }

    @Override
    public void onStopRFIDLocate(){
        super.onStopRFIDLocate();
    }

    private void mainRfidLogic(RFIDArgs mRFIDArgs){
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRFIDArgs != null) {
                        scanInterface.ResultFromRFIDScanner(mRFIDArgs);
                    }
                }
            });
        } catch (Exception ex) {
            // Only the cast and the post are guarded; anything thrown inside run() happens later
            // on the UI thread.
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    @Override
    public void SendRFID(RFIDArgs mRFIDArgs){
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRFIDArgs != null && scanInterface != null)
                        scanInterface.ResultFromRFIDScanner(mRFIDArgs);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    @Override
    public void CloseRFIDScanner(){

    }

    @Override
    public int GetCountRFIDTickets(){
        return ticketCount;
    }

    @Override
    public void OpenRFIDSettings() {
        super.OpenRFIDSettings();
    }

    // Append Data to RFID ticket
    @Override
    public void WriteDataToRFIDTicket(String data){
        super.WriteDataToRFIDTicket(data);
    }

    private int getPowerValueByPercent(int max, int min, int percent){
        // Maps a percent onto the min–max range with float division so fractional steps survive.
        // For example, max 270, min 10 and percent 25 give 2.6 * 25 + 10 = 75.
        return Math.round(((max - min) / 100.0f) * percent + min);
    }

    public void changeTriggerMode(){

    }

    @Override
    public void OpenSettings() {

    }

    @Override
    public int getMinAntennaPower(){
        return 1;
    }

    @Override
    public int getMaxAntennaPower(){
        return 1;
    }

    @Override
    public int getAntennaPower(){
        return 0;
    }

    @Override
    public void reconnectAndSetAntennaPower(int newPowerValue){

    }

    public void SetRFIDStatus(Enums.ScannerStatus status){
        // CheckRFIDState runs after the assignment so the reset is decided by the new status, not
        // the old one.
        CheckRFIDStatus();
        CurrentRFIDStatus = status;
        CheckRFIDState();

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is read when the runnable runs, so a newer SetRFIDStatus call can win.
                scanInterface.OnScannerStatusChanged(CurrentRFIDStatus);
            }
        });
    }

    private void CheckRFIDState(){
        // Any of these three statuses means no live reader, so the connection, charging and
        // scanning flags are cleared and the battery level is set to -1.
        if (CurrentRFIDStatus == Enums.ScannerStatus.NotConnected ||
                CurrentRFIDStatus == Enums.ScannerStatus.WasDisconneted ||
                    CurrentRFIDStatus == Enums.ScannerStatus.ConnectError) {
            IsRFIDConnected = false;
            RFIDBatteryLevel = -1;
            IsRFIDCharging = false;
            IsRFIDScanning=false;
        }
    }

    @Override
    public boolean ConnectToScanner() {
        return  false;
    }

    public void CheckRFIDStatus() {
        // Only Scanning is rewritten: it becomes Connected if the reader is still connected,
        // otherwise WasDisconneted; other statuses stay as they are.
        if (CurrentRFIDStatus == Enums.ScannerStatus.Scanning){
            if (!IsRFIDConnected)
                CurrentRFIDStatus = Enums.ScannerStatus.WasDisconneted;
            else
                CurrentRFIDStatus = Enums.ScannerStatus.Connected;
        }
    }

    @Override
    public void SetActivityContext(Context context) {
        this.context = context;
    }

    @Override
    public void SetActivityContext(Context context, ScanInterface scanInterface) {
        this.context = context;
        this.scanInterface = scanInterface;
    }

    @Override
    public void CloseScanner() {

    }

    @Override
    public void SendBarcode(BarcodeArgs args) {

    }

}
