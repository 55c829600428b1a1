// Stand-in for the TSL ASCII protocol SDK enum com.uk.tsl.rfid.asciiprotocol.enumerations.TriState.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public enum TriState {
    YES, NO
}
