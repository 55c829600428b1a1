// Stand-in for the Honeywell AIDC SDK class com.honeywell.aidc.BarcodeReader: the scan engine.
// A barcode a test hands to deliver(...) goes to the listeners of each claimed reader.
package com.honeywell.aidc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BarcodeReader {
    private static final List<BarcodeReader> open = new CopyOnWriteArrayList<>();

    private final List<BarcodeListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> properties = new HashMap<>();
    private boolean claimed = false;

    BarcodeReader() {
        open.add(this);
    }

    public interface BarcodeListener {
        void onBarcodeEvent(BarcodeReadEvent event);

        void onFailureEvent(BarcodeFailureEvent event);
    }

    /** Test hook: the engine decodes this barcode (codeId is the Honeywell symbology id). */
    public static void deliver(String data, String codeId) {
        for (BarcodeReader reader : open) {
            if (!reader.claimed) continue;
            BarcodeReadEvent event = new BarcodeReadEvent(data, codeId);
            for (BarcodeListener listener : reader.listeners) {
                listener.onBarcodeEvent(event);
            }
        }
    }

    public void addBarcodeListener(BarcodeListener listener) {
        listeners.add(listener);
    }

    public void claim() {
        claimed = true;
    }

    public void close() {
        claimed = false;
        listeners.clear();
        open.remove(this);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public void setProperty(String name, boolean value) {
        properties.put(name, value);
    }

    public void aim(boolean on) {
        if (!claimed) throw new IllegalStateException("Scanner not claimed");
    }

    public void light(boolean on) {
        if (!claimed) throw new IllegalStateException("Scanner not claimed");
    }

    public void decode(boolean on) {
        if (!claimed) throw new IllegalStateException("Scanner not claimed");
    }
}
