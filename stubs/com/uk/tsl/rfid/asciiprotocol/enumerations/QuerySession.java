// Stand-in for the TSL ASCII protocol SDK enum com.uk.tsl.rfid.asciiprotocol.enumerations.QuerySession.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public enum QuerySession {
    SESSION_0
}
