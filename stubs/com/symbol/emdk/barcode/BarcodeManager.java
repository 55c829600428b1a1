// Stand-in for the Zebra/Symbol EMDK class com.symbol.emdk.barcode.BarcodeManager.
package com.symbol.emdk.barcode;

public class BarcodeManager {
    public enum DeviceIdentifier {
        DEFAULT
    }

    public Scanner getDevice(DeviceIdentifier deviceIdentifier) {
        return new Scanner();
    }
}
