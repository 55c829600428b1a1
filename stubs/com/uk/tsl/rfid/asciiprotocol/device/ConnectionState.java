// Stand-in for the TSL ASCII protocol SDK enum com.uk.tsl.rfid.asciiprotocol.device.ConnectionState.
package com.uk.tsl.rfid.asciiprotocol.device;

public enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED
}
