// Stand-in for the EltaLia (Cipher 1862) RFID SDK class eltalia.rfid.device1800.config.BluetoothSocketConnector:
// the Bluetooth link to the reader named in Device. Connect() reports onConnected to the listeners;
// deliverTag(...) and trigger(...) are the test hooks for what the reader sends.
package eltalia.rfid.device1800.config;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothSocketConnector {
    private static BluetoothSocketConnector current;

    public String Device;
    private final List<IConfigEventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean connected = false;

    public BluetoothSocketConnector(Context context) {
        current = this;
    }

    /** Test hook: the reader's trigger is pressed (true) or released (false). */
    public static void trigger(boolean pressed) {
        byte[] text = (pressed ? "#@TRIGON" : "#@TRIGOFF").getBytes(StandardCharsets.US_ASCII);
        for (IConfigEventListener listener : current.listeners) {
            listener.onDataTransmission(new EPCData(text));
        }
    }

    /** Test hook: the reader reads this tag during an inventory round. */
    public static void deliverTag(String epc) {
        TagOperator operator = TagOperator.current;
        if (operator == null || !operator.running) return;
        for (IConfigEventListener listener : current.listeners) {
            listener.onInventory(new InventoryData(epc), DeviceResponse.OperationSuccess);
        }
    }

    public void addListener(IConfigEventListener listener) {
        listeners.add(listener);
    }

    public boolean Connect() {
        if (Device == null || Device.isEmpty()) return false;
        connected = true;
        for (IConfigEventListener listener : listeners) {
            listener.onConnected();
        }
        return true;
    }

    public boolean IsConnected() {
        return connected;
    }

    public void Disconnect() {
        connected = false;
    }
}
