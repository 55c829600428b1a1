// Stand-in for the TSL ASCII protocol SDK class com.uk.tsl.rfid.asciiprotocol.commands.InventoryCommand
// (".iv"): inventory settings, and as a responder it reads the tag lines ("EP: <epc>" with
// "RI: <rssi>") the reader sends when its trigger runs an inventory.
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.enumerations.QuerySession;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.responders.IAsciiCommandResponder;
import com.uk.tsl.rfid.asciiprotocol.responders.ITransponderReceivedDelegate;
import com.uk.tsl.rfid.asciiprotocol.responders.TransponderData;

public class InventoryCommand extends AsciiCommand implements IAsciiCommandResponder {
    private QuerySession querySession = QuerySession.SESSION_0;
    private int outputPower = 29;
    private TriState takeNoAction = TriState.NO;
    private TriState includeTransponderRssi = TriState.NO;
    private ITransponderReceivedDelegate delegate;

    public void setQuerySession(QuerySession querySession) {
        this.querySession = querySession;
    }

    public int getOutputPower() {
        return outputPower;
    }

    public void setOutputPower(int outputPower) {
        this.outputPower = outputPower;
    }

    public void setTakeNoAction(TriState takeNoAction) {
        this.takeNoAction = takeNoAction;
    }

    public void setIncludeTransponderRssi(TriState includeTransponderRssi) {
        this.includeTransponderRssi = includeTransponderRssi;
    }

    public void setTransponderReceivedDelegate(ITransponderReceivedDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getCommandLine() {
        // Only output power, -n and -r on reach the line, and the query session set on this
        // command is left out, whereas the SDK adds each parameter that has been set.
        return ".iv -o" + outputPower + (takeNoAction == TriState.YES ? " -n" : "")
                + (includeTransponderRssi == TriState.YES ? " -r on" : "");
    }

    @Override
    public boolean processReceivedLine(String fullLine, boolean moreLinesAvailable) {
        if (!fullLine.startsWith("EP: ")) return false;
        String[] parts = fullLine.substring(4).split(" RI: ");
        Integer rssi = parts.length > 1 ? Integer.valueOf(parts[1].trim()) : null;
        if (delegate != null) {
            delegate.transponderReceived(new TransponderData(parts[0].trim(), rssi), moreLinesAvailable);
        }
        return true;
    }
}
