// Stand-in for the EltaLia (Cipher 1862) RFID SDK class eltalia.rfid.device1800.config.EPCData: raw data the reader sent.
package eltalia.rfid.device1800.config;

public class EPCData {
    public byte[] Original;

    public EPCData(byte[] original) {
        Original = original;
    }
}
