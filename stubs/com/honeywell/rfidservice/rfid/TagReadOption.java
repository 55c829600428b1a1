// Stand-in for the Honeywell RFID service SDK class com.honeywell.rfidservice.rfid.TagReadOption.
package com.honeywell.rfidservice.rfid;

public class TagReadOption {
    private boolean rssi;

    public void setRssi(boolean rssi) {
        this.rssi = rssi;
    }
}
