// Stand-in for the TSL ASCII protocol SDK interface
// com.uk.tsl.rfid.asciiprotocol.responders.ITransponderReceivedDelegate.
package com.uk.tsl.rfid.asciiprotocol.responders;

public interface ITransponderReceivedDelegate {
    void transponderReceived(TransponderData transponder, boolean moreAvailable);
}
