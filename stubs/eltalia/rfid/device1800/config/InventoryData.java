// Stand-in for the EltaLia (Cipher 1862) RFID SDK class eltalia.rfid.device1800.config.InventoryData: one tag of an inventory round.
package eltalia.rfid.device1800.config;

public class InventoryData {
    public String EPCData;

    public InventoryData(String epcData) {
        EPCData = epcData;
    }
}
