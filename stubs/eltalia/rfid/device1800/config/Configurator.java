// Stand-in for the EltaLia (Cipher 1862) RFID SDK class eltalia.rfid.device1800.config.Configurator: reader settings.
package eltalia.rfid.device1800.config;

public class Configurator {
    private final BluetoothSocketConnector connector;
    private boolean deviceTrigger = true;

    public Configurator(BluetoothSocketConnector connector) throws ConfiguratorException {
        if (connector == null || !connector.IsConnected()) throw new ConfiguratorException("Not connected");
        this.connector = connector;
    }

    public boolean GetRFIDSwitchStatus() throws ConfiguratorException {
        return deviceTrigger;
    }

    public void EnableDeviceTrigger(boolean enable) throws ConfiguratorException {
        deviceTrigger = enable;
    }
}
