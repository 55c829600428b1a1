// Stand-in for the TSL ASCII protocol SDK interface com.uk.tsl.rfid.asciiprotocol.device.IAsciiTransport.
package com.uk.tsl.rfid.asciiprotocol.device;

import com.uk.tsl.utils.ObservableTypedValue;

public interface IAsciiTransport {
    TransportType type();

    ObservableTypedValue<ConnectionState> connectionStatus();
}
