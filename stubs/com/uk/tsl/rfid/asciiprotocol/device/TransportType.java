// Stand-in for the TSL ASCII protocol SDK enum com.uk.tsl.rfid.asciiprotocol.device.TransportType.
package com.uk.tsl.rfid.asciiprotocol.device;

public enum TransportType {
    USB, BLUETOOTH
}
