// Stand-in for the TSL ASCII protocol SDK's command base (com.uk.tsl.rfid.asciiprotocol.commands):
// a command the commander sends to the reader.
package com.uk.tsl.rfid.asciiprotocol.commands;

public abstract class AsciiCommand {
    public abstract String getCommandLine();
}
