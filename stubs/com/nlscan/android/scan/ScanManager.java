// Stand-in for the Newland SDK class com.nlscan.android.scan.ScanManager: sets how the scan service
// hands results over (the broadcast mode sends com.android.action.SEND_SCAN_RESULT).
package com.nlscan.android.scan;

public class ScanManager {
    private static ScanManager instance;
    private int outputMode = 0;

    private ScanManager() {
    }

    public static synchronized ScanManager getInstance() {
        if (instance == null) instance = new ScanManager();
        return instance;
    }

    public boolean setOutpuMode(int mode) {
        outputMode = mode;
        return true;
    }
}
