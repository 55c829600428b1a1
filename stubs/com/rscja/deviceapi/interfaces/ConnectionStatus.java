// Stand-in for the Chainway (rscja) device SDK enum com.rscja.deviceapi.interfaces.ConnectionStatus.
package com.rscja.deviceapi.interfaces;

public enum ConnectionStatus {
    CONNECTED,
    DISCONNECTED
}
