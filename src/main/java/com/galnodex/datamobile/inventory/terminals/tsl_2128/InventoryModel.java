package com.galnodex.datamobile.inventory.terminals.tsl_2128;

import android.os.Handler;

import com.uk.tsl.rfid.asciiprotocol.AsciiCommander;
import com.uk.tsl.rfid.asciiprotocol.commands.FactoryDefaultsCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.InventoryCommand;
import com.uk.tsl.rfid.asciiprotocol.enumerations.SwitchState;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.responders.ISwitchStateReceivedDelegate;
import com.uk.tsl.rfid.asciiprotocol.responders.ITransponderReceivedDelegate;
import com.uk.tsl.rfid.asciiprotocol.responders.SwitchResponder;
import com.uk.tsl.rfid.asciiprotocol.responders.TransponderData;

/**
 * Talks to the TSL reader for Tsl2128. The reader runs inventories from its own trigger; this model
 * listens and posts to the handler: 2 with a tag EPC, 3 with true when the trigger is pressed and
 * false when it is released, 4 with the RSSI of the tag being located (epcForSearch).
 */
class InventoryModel {

    static final int MESSAGE_TAG = 2;
    static final int MESSAGE_TRIGGER = 3;
    static final int MESSAGE_LOCATE_RSSI = 4;

    /**
     * EPC of the tag being located; empty when not locating.
     */
    public String epcForSearch = "";

    private AsciiCommander commander;
    private Handler handler;
    private boolean enabled = false;

    // Settings sent to the reader; the reader keeps them for the inventories its trigger starts.
    private final InventoryCommand command = new InventoryCommand();
    // Reads the tag lines of those inventories.
    private final InventoryCommand inventoryResponder = new InventoryCommand();
    private final SwitchResponder switchResponder = new SwitchResponder();

    InventoryModel() {
        command.setIncludeTransponderRssi(TriState.YES);
        command.setTakeNoAction(TriState.YES);

        inventoryResponder.setTransponderReceivedDelegate(new ITransponderReceivedDelegate() {
            @Override
            public void transponderReceived(TransponderData transponder, boolean moreAvailable) {
                String epc = transponder.getEpc();
                if (epcForSearch == null || epcForSearch.isEmpty()) {
                    send(MESSAGE_TAG, epc);
                } else if (epcForSearch.equals(epc)) {
                    send(MESSAGE_LOCATE_RSSI, transponder.getRssi());
                }
            }
        });

        switchResponder.setSwitchStateReceivedDelegate(new ISwitchStateReceivedDelegate() {
            @Override
            public void switchStateReceived(SwitchState state) {
                send(MESSAGE_TRIGGER, state != SwitchState.OFF);
            }
        });
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    public void setCommander(AsciiCommander commander) {
        this.commander = commander;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * While enabled the model's responders get the reader's lines.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) {
            commander.addResponder(inventoryResponder);
            commander.addResponder(switchResponder);
        } else {
            commander.removeResponder(inventoryResponder);
            commander.removeResponder(switchResponder);
        }
    }

    public InventoryCommand getCommand() {
        return command;
    }

    /**
     * Sends the settings to the reader; nothing is sent while no reader is connected.
     */
    public void updateConfiguration() {
        if (commander.isConnected()) {
            commander.executeCommand(command);
        }
    }

    /**
     * Puts the reader back to its factory settings; updateConfiguration sends ours again after.
     */
    public void resetDevice() {
        if (commander.isConnected()) {
            FactoryDefaultsCommand reset = FactoryDefaultsCommand.synchronousCommand();
            reset.setResetParameters(TriState.YES);
            commander.executeCommand(reset);
        }
    }
}
