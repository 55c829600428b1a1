// Stand-in for the Honeywell RFID service SDK class com.honeywell.rfidservice.RfidManager: the link
// to an IH25 sled over Bluetooth. connect(mac) reports the device connected to the listeners;
// createReader() hands them the reader.
package com.honeywell.rfidservice;

import android.content.Context;

import com.honeywell.rfidservice.rfid.RfidReader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RfidManager {
    private static RfidManager instance;

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private String connectedMac;
    private RfidReader reader;

    private RfidManager() {
    }

    public static synchronized RfidManager getInstance(Context context) {
        if (instance == null) {
            instance = new RfidManager();
        }
        return instance;
    }

    /** Test hook: the sled's trigger is pressed or released. */
    public static void trigger(boolean pressed) {
        if (instance == null) return;
        for (EventListener listener : instance.listeners) {
            listener.onRfidTriggered(pressed);
        }
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * This stub makes no Bluetooth link and calls onDeviceConnected before returning, while the
     * real SDK reports the connection to the listeners later.
     */
    public boolean connect(String mac) {
        if (mac == null || mac.isEmpty()) return false;
        connectedMac = mac;
        for (EventListener listener : listeners) {
            listener.onDeviceConnected(mac);
        }
        return true;
    }

    public void disconnect() {
        String mac = connectedMac;
        connectedMac = null;
        reader = null;
        if (mac != null) {
            for (EventListener listener : listeners) {
                listener.onDeviceDisconnected(mac);
            }
        }
    }

    public boolean isConnected() {
        return connectedMac != null;
    }

    public void createReader() {
        if (connectedMac == null) return;
        reader = new RfidReader();
        for (EventListener listener : listeners) {
            listener.onReaderCreated(true, reader);
        }
    }
}
