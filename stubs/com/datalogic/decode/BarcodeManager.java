// Stand-in for the Datalogic SDK class com.datalogic.decode.BarcodeManager: the scan engine.
// A barcode a test hands to deliver(...) goes to every registered read listener.
package com.datalogic.decode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BarcodeManager {
    private static final List<ReadListener> listeners = new CopyOnWriteArrayList<>();

    /** Test hook: the engine decodes this barcode. */
    public static void deliver(final String text) {
        DecodeResult result = new DecodeResult() {
            @Override
            public String getText() {
                return text;
            }
        };
        for (ReadListener listener : listeners) {
            listener.onRead(result);
        }
    }

    public int addReadListener(ReadListener listener) {
        listeners.add(listener);
        return 0;
    }

    public int removeReadListener(ReadListener listener) {
        listeners.remove(listener);
        return 0;
    }
}
