/*
 * Defines the contract that each terminal driver implements and the state the app can read from
 * it. Subclasses must implement barcode connect, close, scan start and stop, settings, context
 * switching and barcode delivery. RFID, antenna power and tag-locating methods have no-op, false
 * or zero defaults, so barcode-only drivers need not override them. The public fields are plain
 * mutable values without accessors or synchronisation.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.Context;

import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

public abstract class HardScanner {

    public boolean IsScannerConnected = false;
    public boolean HasRFID = false;

    public boolean IsRFIDConnected = false;
    public boolean IsRFIDScanning = false;
    public boolean IsRFIDCharging = false;
    /**
     * Starts at -1 until a driver assigns a reading.
     */
    public int RFIDBatteryLevel = -1;
    public boolean canLocateRfidTag = false;
    public boolean isDispatchKeyDevice = true;

    public boolean canChangeRfidPower = false;

    public Enums.DeviceMode CurrentMode = Enums.DeviceMode.BarcodeScanner;

    public Enums.ScannerStatus CurrentRFIDStatus = Enums.ScannerStatus.NotConnected;

    public static String CONSTANT_RFID_OPERATION_READ = "read";
    public static String CONSTANT_RFID_OPERATION_WRITE = "write";

    public abstract boolean ConnectToScanner();
    public abstract void OpenSettings();
    public abstract void CloseScanner();
    public abstract void SetActivityContext(Context context);
    public abstract void SetActivityContext(Context context, ScanInterface mScanInterface);

    public abstract void onScan();
    public abstract void onStopScan();

    public void reconnectAndSetAntennaPower(int power){}

    public void onStartRFIDScan(){}
    public void onStopRFIDScan(){}
    public void onStartRFIDLocate(String tagIdentifier){};
    public void onStopRFIDLocate(){};

    public abstract void SendBarcode(BarcodeArgs barcode);

    /**
     * Returns false, reporting no RFID connection, for drivers without a reader.
     */
    public boolean ConnectToRFIDScanner(){return false;};
    public void CloseRFIDScanner(){};
    public void OpenRFIDSettings(){};
    public void SendRFID(RFIDArgs rfid){};
    public void WriteDataToRFIDTicket(String data){};
    /**
     * Returns 0 by default, so a driver without RFID reports no tags.
     */
    public int GetCountRFIDTickets()
    {

        return  0;
    }

    /**
     * The power getters all default to 0, giving a 0..0 range for drivers that do not override
     * them.
     */
    public int getAntennaPower(){return 0;}

    public int getMaxAntennaPower()
    {
        return 0;
    }

    public int getMinAntennaPower()
    {
        return 0;
    }

    //Кнопка для сканирования переключения в TSD и обратно
    public boolean CanChangeScannerButton(){return false;}
}
