/*
 * Callbacks that scanner classes use to pass results and status to the app; the three scanner
 * classes here call only ResultFromScanner, after dropping empty barcodes.
 */
package com.galnodex.datamobile.inventory.terminals;

import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

public interface ScanInterface {
    void OnScanKeyPressed();
    void OnRFIDKeyPressed();
    void ResultFromScanner(BarcodeArgs barcode);
    void ResultFromRFIDScanner(RFIDArgs barcode);
    void OnScannerStatusChanged(Enums.ScannerStatus status);
    void OnScannerBatteryStatusChanged(int level);
}
