// Stand-in for the EltaLia (Cipher 1862) RFID SDK class eltalia.rfid.device1800.config.TagOperator: runs inventory rounds.
package eltalia.rfid.device1800.config;

public class TagOperator {
    static TagOperator current;

    private final BluetoothSocketConnector connector;
    volatile boolean running = false;

    public TagOperator(BluetoothSocketConnector connector) throws ConfiguratorException {
        if (connector == null || !connector.IsConnected()) throw new ConfiguratorException("Not connected");
        this.connector = connector;
        current = this;
    }

    public void RFIDDirectStartInventoryRound(InventoryType type, int rounds) throws ConfiguratorException {
        if (!connector.IsConnected()) throw new ConfiguratorException("Not connected");
        running = true;
    }

    public void RFIDDirectCancelInventoryRound() throws ConfiguratorException {
        running = false;
    }
}
