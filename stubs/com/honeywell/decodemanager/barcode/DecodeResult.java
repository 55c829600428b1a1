// Stand-in for the Honeywell decode manager SDK class com.honeywell.decodemanager.barcode.DecodeResult.
package com.honeywell.decodemanager.barcode;

public class DecodeResult {
    public String barcodeData;
}
