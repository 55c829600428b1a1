// Stand-in for the TSL ASCII protocol SDK class com.uk.tsl.rfid.asciiprotocol.device.Reader: one
// paired reader with its transport.
package com.uk.tsl.rfid.asciiprotocol.device;

import com.uk.tsl.utils.ObservableTypedValue;

public class Reader {
    private final String displayName;
    private final TransportType transportType;
    private final ObservableTypedValue<ConnectionState> status =
            new ObservableTypedValue<>(ConnectionState.DISCONNECTED);
    private TransportType lastTransportType;

    private final IAsciiTransport transport = new IAsciiTransport() {
        @Override
        public TransportType type() {
            return transportType;
        }

        @Override
        public ObservableTypedValue<ConnectionState> connectionStatus() {
            return status;
        }
    };

    public Reader(String displayName, TransportType transportType) {
        this.displayName = displayName;
        this.transportType = transportType;
    }

    public boolean connect() {
        return connect(transportType);
    }

    public boolean connect(TransportType type) {
        if (type != transportType) return false;
        lastTransportType = type;
        // This goes straight to CONNECTED without passing CONNECTING or opening any link, while
        // the SDK reader opens its transport and its state changes later.
        status.setValue(ConnectionState.CONNECTED);
        return true;
    }

    public void disconnect() {
        status.setValue(ConnectionState.DISCONNECTED);
    }

    public IAsciiTransport getActiveTransport() {
        return transport;
    }

    public String getDisplayName() {
        return displayName;
    }

    public TransportType getLastTransportType() {
        return lastTransportType;
    }

    public boolean hasTransportOfType(TransportType type) {
        return transportType == type;
    }

    public boolean allowMultipleTransports() {
        return false;
    }
}
