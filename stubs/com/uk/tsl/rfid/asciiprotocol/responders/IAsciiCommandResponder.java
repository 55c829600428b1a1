// Stand-in for the TSL ASCII protocol SDK interface
// com.uk.tsl.rfid.asciiprotocol.responders.IAsciiCommandResponder: takes the lines the reader sends.
package com.uk.tsl.rfid.asciiprotocol.responders;

public interface IAsciiCommandResponder {
    boolean processReceivedLine(String fullLine, boolean moreLinesAvailable);
}
