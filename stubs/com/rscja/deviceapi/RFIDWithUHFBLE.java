// Stand-in for the Chainway (rscja) device SDK class com.rscja.deviceapi.RFIDWithUHFBLE:
// a Chainway R6 reader over Bluetooth LE. connect() marks it connected; tags and barcodes a test
// hands to deliver(...)/deliverBarcode(...) are read back while an inventory runs or a scan is asked.
package com.rscja.deviceapi;

import android.content.Context;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.ConnectionStatus;
import com.rscja.deviceapi.interfaces.KeyEventCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RFIDWithUHFBLE {
    private static RFIDWithUHFBLE instance;

    private final ConcurrentLinkedQueue<UHFTAGInfo> buffer = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<byte[]> barcodes = new ConcurrentLinkedQueue<>();
    private volatile ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private volatile boolean inventory = false;
    private KeyEventCallback keyEventCallback;
    private int power = -1;

    public static synchronized RFIDWithUHFBLE getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHFBLE();
        }
        return instance;
    }

    /** Test hook: the reader reads these tags. */
    public static void deliver(UHFTAGInfo... tags) {
        for (UHFTAGInfo tag : tags) {
            getInstance().buffer.add(tag);
        }
    }

    /** Test hook: the reader's scan engine reads this barcode. */
    public static void deliverBarcode(byte[] data) {
        getInstance().barcodes.add(data);
    }

    /** Test hook: the reader's trigger key is pressed and released. */
    public static void pressKey(int keycode) {
        KeyEventCallback callback = getInstance().keyEventCallback;
        if (callback != null) {
            callback.onKeyDown(keycode);
            callback.onKeyUp(keycode);
        }
    }

    public boolean init(Context context) {
        return true;
    }

    public void disconnect() {
        inventory = false;
        status = ConnectionStatus.DISCONNECTED;
    }

    public boolean free() {
        buffer.clear();
        barcodes.clear();
        return true;
    }

    /**
     * Here connect only checks the address and marks the reader connected at once, while the SDK
     * opens a Bluetooth LE link to the reader at that address, which takes time and can fail.
     */
    public void connect(String address) {
        if (address == null || address.isEmpty()) {
            throw new IllegalArgumentException("No reader address");
        }
        status = ConnectionStatus.CONNECTED;
    }

    public ConnectionStatus getConnectStatus() {
        return status;
    }

    public void setKeyEventCallback(KeyEventCallback keyEventCallback) {
        this.keyEventCallback = keyEventCallback;
    }

    /**
     * The power is only stored here, with no range check, whereas the SDK sends it to the reader.
     */
    public boolean setPower(int power) {
        if (status != ConnectionStatus.CONNECTED) return false;
        this.power = power;
        return true;
    }

    public boolean startInventoryTag() {
        if (status != ConnectionStatus.CONNECTED) return false;
        inventory = true;
        return true;
    }

    public boolean stopInventory() {
        inventory = false;
        return true;
    }

    public List<UHFTAGInfo> readTagFromBufferList_EpcTidUser() {
        List<UHFTAGInfo> list = new ArrayList<>();
        if (!inventory) return list;
        UHFTAGInfo tag;
        while ((tag = buffer.poll()) != null) {
            list.add(tag);
        }
        if (list.isEmpty()) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return list;
    }

    public byte[] scanBarcodeToBytes() {
        if (status != ConnectionStatus.CONNECTED) return null;
        return barcodes.poll();
    }
}
