// Stand-in for the TSL ASCII protocol SDK class com.uk.tsl.rfid.asciiprotocol.DeviceProperties.
package com.uk.tsl.rfid.asciiprotocol;

public class DeviceProperties {
    public int getMinimumCarrierPower() {
        return 10;
    }

    public int getMaximumCarrierPower() {
        return 29;
    }
}
