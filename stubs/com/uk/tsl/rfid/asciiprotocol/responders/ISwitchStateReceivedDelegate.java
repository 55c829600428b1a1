// Stand-in for the TSL ASCII protocol SDK interface
// com.uk.tsl.rfid.asciiprotocol.responders.ISwitchStateReceivedDelegate.
package com.uk.tsl.rfid.asciiprotocol.responders;

import com.uk.tsl.rfid.asciiprotocol.enumerations.SwitchState;

public interface ISwitchStateReceivedDelegate {
    void switchStateReceived(SwitchState state);
}
