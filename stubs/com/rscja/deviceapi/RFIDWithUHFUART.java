// Stand-in for the Chainway (rscja) device SDK class com.rscja.deviceapi.RFIDWithUHFUART:
// the UHF module built into a Chainway terminal. No module here: init() succeeds, and tags a test
// hands to deliver(...) are returned by readTagFromBuffer() while an inventory runs.
package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RFIDWithUHFUART {
    private static RFIDWithUHFUART instance;

    private final ConcurrentLinkedQueue<UHFTAGInfo> buffer = new ConcurrentLinkedQueue<>();
    private volatile boolean inventory = false;
    private boolean opened = false;
    private int power = -1;

    public static synchronized RFIDWithUHFUART getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHFUART();
        }
        return instance;
    }

    /** Test hook: the module reads these tags. */
    public static void deliver(UHFTAGInfo... tags) {
        for (UHFTAGInfo tag : tags) {
            getInstance().buffer.add(tag);
        }
    }

    public boolean init() {
        opened = true;
        return true;
    }

    public boolean free() {
        opened = false;
        inventory = false;
        return true;
    }

    public int getPower() {
        return opened ? power : -1;
    }

    public boolean setPower(int power) {
        if (!opened) return false;
        this.power = power;
        return true;
    }

    public boolean startInventoryTag() {
        if (!opened) return false;
        inventory = true;
        return true;
    }

    public boolean stopInventory() {
        inventory = false;
        return true;
    }

    public UHFTAGInfo readTagFromBuffer() {
        if (!inventory) return null;
        UHFTAGInfo tag = buffer.poll();
        if (tag == null) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return tag;
    }
}
