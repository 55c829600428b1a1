// Stand-in for the EltaLia (Cipher 1862) RFID SDK enum eltalia.rfid.device1800.config.InventoryType.
package eltalia.rfid.device1800.config;

public enum InventoryType {
    EPC
}
