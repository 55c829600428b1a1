// Stand-in for the TSL ASCII protocol SDK enum com.uk.tsl.rfid.asciiprotocol.enumerations.SwitchState.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public enum SwitchState {
    OFF, SINGLE, DOUBLE
}
