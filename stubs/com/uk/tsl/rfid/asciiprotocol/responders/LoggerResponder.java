// Stand-in for the TSL ASCII protocol SDK class com.uk.tsl.rfid.asciiprotocol.responders.LoggerResponder:
// logs every line the reader sends.
package com.uk.tsl.rfid.asciiprotocol.responders;

import android.util.Log;

public class LoggerResponder implements IAsciiCommandResponder {
    @Override
    public boolean processReceivedLine(String fullLine, boolean moreLinesAvailable) {
        Log.d("TSL", fullLine);
        return false;
    }
}
