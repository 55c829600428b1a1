// Stand-in for the Zebra/Symbol EMDK class com.symbol.emdk.barcode.Scanner: the scan engine.
// A barcode a test hands to deliver(...) goes to the data listeners of an enabled scanner with a
// read pending.
package com.symbol.emdk.barcode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scanner {
    private static final List<Scanner> scanners = new CopyOnWriteArrayList<>();

    public TriggerType triggerType = TriggerType.HARD;
    private final List<DataListener> listeners = new CopyOnWriteArrayList<>();
    private boolean enabled = false;
    private boolean readPending = false;

    Scanner() {
        scanners.add(this);
    }

    public enum TriggerType {
        HARD,
        SOFT_ONCE,
        SOFT_ALWAYS
    }

    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    /** Test hook: the engine decodes this barcode. */
    public static void deliver(String data, ScanDataCollection.LabelType labelType) {
        for (Scanner scanner : scanners) {
            // In EMDK a read ends after one decode, but here readPending stays set, so one read()
            // call takes every later barcode until cancelRead, disable or release.
            if (!scanner.enabled || !scanner.readPending) continue;
            ScanDataCollection collection = new ScanDataCollection().add(data, labelType);
            for (DataListener listener : scanner.listeners) {
                listener.onData(collection);
            }
        }
    }

    public void addDataListener(DataListener listener) {
        listeners.add(listener);
    }

    public void enable() throws ScannerException {
        enabled = true;
    }

    public void disable() throws ScannerException {
        enabled = false;
        readPending = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReadPending() {
        return readPending;
    }

    public void read() throws ScannerException {
        if (!enabled) throw new ScannerException("Scanner is not enabled");
        readPending = true;
    }

    public void cancelRead() throws ScannerException {
        readPending = false;
    }

    public void release() throws ScannerException {
        enabled = false;
        readPending = false;
        listeners.clear();
        scanners.remove(this);
    }
}
