// Stand-in for the Seuic (Mertech) scanner SDK class com.seuic.scanner.Scanner: the built-in scan
// engine. No engine here: a barcode a test hands to deliver(...) goes to the registered callback
// while the scanner is open and enabled.
package com.seuic.scanner;

import java.util.HashMap;
import java.util.Map;

public class Scanner {
    private DecodeInfoCallBack callBack;
    private boolean opened = false;
    private boolean enabled = false;
    private final Map<Integer, Integer> params = new HashMap<>();

    Scanner() {
    }

    /** Test hook: the engine decodes this barcode. */
    public static void deliver(String barcode, String codetype) {
        Scanner scanner = ScannerFactory.current;
        if (scanner == null || !scanner.opened || !scanner.enabled || scanner.callBack == null) return;
        DecodeInfo info = new DecodeInfo();
        info.barcode = barcode;
        info.codetype = codetype;
        scanner.callBack.onDecodeComplete(info);
    }

    public boolean open() {
        opened = true;
        return true;
    }

    public void close() {
        opened = false;
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }

    public void startScan() {
    }

    public void stopScan() {
    }

    public boolean setParams(int id, int value) {
        params.put(id, value);
        return true;
    }

    public void setDecodeInfoCallBack(DecodeInfoCallBack callBack) {
        this.callBack = callBack;
    }
}
