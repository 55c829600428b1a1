// Stand-in for the EltaLia (Cipher 1862) RFID SDK class eltalia.rfid.device1800.config.ConfiguratorException.
package eltalia.rfid.device1800.config;

public class ConfiguratorException extends Exception {
    public ConfiguratorException(String message) {
        super(message);
    }
}
