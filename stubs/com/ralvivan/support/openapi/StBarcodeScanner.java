// Stand-in for the Senter SDK class com.ralvivan.support.openapi.StBarcodeScanner: the D2's scan
// engine. A barcode a test hands to deliver(...) goes to the listener while the engine is initialised.
package com.ralvivan.support.openapi;

public class StBarcodeScanner {
    private static StBarcodeScanner instance;
    private BarcodeScannedLisener listener;
    private boolean initialised = false;

    public interface BarcodeScannedLisener {
        void onBarcodeScanned(byte[] bytes);
    }

    public static synchronized StBarcodeScanner getInstance() {
        if (instance == null) instance = new StBarcodeScanner();
        return instance;
    }

    /** Test hook: the engine decodes this barcode. */
    public static void deliver(byte[] bytes) {
        StBarcodeScanner scanner = getInstance();
        if (scanner.initialised && scanner.listener != null) scanner.listener.onBarcodeScanned(bytes);
    }

    public boolean init() {
        initialised = true;
        return true;
    }

    public boolean uninit() {
        initialised = false;
        return true;
    }

    public void trigScan() {
    }

    public void stopScan() {
    }

    public void setOnBarcodeScannedLisener(BarcodeScannedLisener listener) {
        this.listener = listener;
    }
}
