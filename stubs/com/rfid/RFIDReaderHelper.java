// Stand-in for the Urovo UHF module SDK class com.rfid.RFIDReaderHelper: sends commands to the
// module and reports to the registered observers: power commands answer with onExeCMDStatus; tags
// a test hands to deliver(...) go out as onInventoryTag while the port is open.
package com.rfid;

import com.module.interaction.RXTXListener;
import com.rfid.rxobserver.RXObserver;
import com.rfid.rxobserver.bean.RXInventoryTag;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RFIDReaderHelper {
    private static final byte CMD_SET_OUTPUT_POWER = (byte) 0x76;
    private static final byte CMD_GET_OUTPUT_POWER = (byte) 0x77;
    private static final byte STATUS_SUCCESS = 0x10;
    private static RFIDReaderHelper defaultHelper;

    private final List<RXObserver> observers = new CopyOnWriteArrayList<>();
    private RXTXListener listener;
    private String port;
    private byte outputPower = 0;

    public static synchronized RFIDReaderHelper getDefaultHelper() {
        if (defaultHelper == null) defaultHelper = new RFIDReaderHelper();
        return defaultHelper;
    }

    /** Test hook: the module reads this tag. */
    public static void deliver(RXInventoryTag tag) {
        RFIDReaderHelper helper = getDefaultHelper();
        if (helper.port == null) return;
        for (RXObserver observer : helper.observers) {
            observer.onInventoryTag(tag);
        }
    }

    boolean open(String port) {
        this.port = port;
        return true;
    }

    void close() {
        port = null;
    }

    private void status(byte cmd) {
        if (port == null) return;
        for (RXObserver observer : observers) {
            observer.onExeCMDStatus(cmd, STATUS_SUCCESS);
        }
    }

    public void setRXTXListener(RXTXListener listener) {
        this.listener = listener;
    }

    public void registerObserver(RXObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void unRegisterObserver(RXObserver observer) {
        observers.remove(observer);
    }

    public void startWith() {
    }

    public int getOutputPower(byte readId) {
        status(CMD_GET_OUTPUT_POWER);
        return port == null ? -1 : 0;
    }

    public int setOutputPower(byte readId, byte power) {
        outputPower = power;
        status(CMD_SET_OUTPUT_POWER);
        return port == null ? -1 : 0;
    }

    public int realTimeInventory(byte readId, byte repeat) {
        return port == null ? -1 : 0;
    }

    public int customizedSessionTargetInventory(byte readId, byte session, byte target, byte repeat) {
        return port == null ? -1 : 0;
    }
}
