// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.ReaderCapabilities.
package com.zebra.rfid.api3;

public class ReaderCapabilities {
    public int[] getTransmitPowerLevelValues() {
        int[] levels = new int[271];
        for (int i = 0; i < levels.length; i++) levels[i] = i * 10;
        return levels;
    }
}
