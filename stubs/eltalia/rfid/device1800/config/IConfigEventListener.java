// Stand-in for the EltaLia (Cipher 1862) RFID SDK interface eltalia.rfid.device1800.config.IConfigEventListener.
package eltalia.rfid.device1800.config;

public interface IConfigEventListener {
    void onConnected();

    void onDisconnected();

    void onDataTransmission(EPCData data);

    void onDeviceEvent(int event);

    void onInventory(InventoryData data, DeviceResponse response);

    void onReadTag(byte[] data, DeviceResponse response);
}
