// Stand-in for the Newland SDK class com.nlscan.android.scan.ScanSettings.
package com.nlscan.android.scan;

public class ScanSettings {
    public static class Global {
        public static final int VALUE_OUT_PUT_MODE_BROADCAST = 1;
    }
}
