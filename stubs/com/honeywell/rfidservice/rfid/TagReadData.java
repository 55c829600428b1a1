// Stand-in for the Honeywell RFID service SDK class com.honeywell.rfidservice.rfid.TagReadData.
package com.honeywell.rfidservice.rfid;

public class TagReadData {
    private final String epcHexStr;
    private final int rssi;
    private final int readCount;
    private final long time;

    public TagReadData(String epcHexStr, int rssi, int readCount, long time) {
        this.epcHexStr = epcHexStr;
        this.rssi = rssi;
        this.readCount = readCount;
        this.time = time;
    }

    public String getEpcHexStr() {
        return epcHexStr;
    }

    public int getRssi() {
        return rssi;
    }

    public int getReadCount() {
        return readCount;
    }

    public long getTime() {
        return time;
    }
}
