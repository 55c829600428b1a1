// Stand-in for the iData scanner SDK class com.android.barcodecontroll.BarcodeControll. Barcode_Read
// waits briefly for a barcode and gives an empty array when none came; deliver(...) is the test hook.
package com.android.barcodecontroll;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BarcodeControll {
    private static final LinkedBlockingQueue<byte[]> decoded = new LinkedBlockingQueue<>();
    private boolean opened = false;
    private boolean scanning = false;

    /** Test hook: the engine decodes this barcode. */
    public static void deliver(byte[] barcode) {
        decoded.add(barcode);
    }

    public void Barcode_open() {
        opened = true;
    }

    public void Barcode_Close() {
        opened = false;
        scanning = false;
    }

    public void Barcode_StartScan() {
        if (!opened) throw new IllegalStateException("Scanner is not open");
        scanning = true;
    }

    public void Barcode_StopScan() {
        scanning = false;
    }

    public byte[] Barcode_Read() {
        if (!scanning) return new byte[0];
        try {
            byte[] data = decoded.poll(50, TimeUnit.MILLISECONDS);
            return data == null ? new byte[0] : data;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new byte[0];
        }
    }
}
