// Stand-in for the TSL ASCII protocol SDK class
// com.uk.tsl.rfid.asciiprotocol.commands.FactoryDefaultsCommand (".fd").
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;

public class FactoryDefaultsCommand extends AsciiCommand {
    private TriState resetParameters = TriState.NO;

    public static FactoryDefaultsCommand synchronousCommand() {
        return new FactoryDefaultsCommand();
    }

    public void setResetParameters(TriState resetParameters) {
        this.resetParameters = resetParameters;
    }

    @Override
    public String getCommandLine() {
        return ".fd";
    }
}
