// Stand-in for the TSL ASCII protocol SDK class com.uk.tsl.rfid.asciiprotocol.responders.SwitchResponder:
// reads the trigger switch lines ("SW: off", "SW: single", "SW: double").
package com.uk.tsl.rfid.asciiprotocol.responders;

import com.uk.tsl.rfid.asciiprotocol.enumerations.SwitchState;

public class SwitchResponder implements IAsciiCommandResponder {
    private ISwitchStateReceivedDelegate delegate;

    public void setSwitchStateReceivedDelegate(ISwitchStateReceivedDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean processReceivedLine(String fullLine, boolean moreLinesAvailable) {
        if (!fullLine.startsWith("SW: ")) return false;
        if (delegate != null) {
            delegate.switchStateReceived(SwitchState.valueOf(fullLine.substring(4).trim().toUpperCase()));
        }
        return true;
    }
}
