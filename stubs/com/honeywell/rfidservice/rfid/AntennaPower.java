// Stand-in for the Honeywell RFID service SDK class com.honeywell.rfidservice.rfid.AntennaPower.
package com.honeywell.rfidservice.rfid;

public class AntennaPower {
    private int readPower;
    private int writePower;

    public AntennaPower(int readPower, int writePower) {
        this.readPower = readPower;
        this.writePower = writePower;
    }

    public int getReadPower() {
        return readPower;
    }

    public void setReadPower(int readPower) {
        this.readPower = readPower;
    }

    public int getWritePower() {
        return writePower;
    }

    public void setWritePower(int writePower) {
        this.writePower = writePower;
    }
}
