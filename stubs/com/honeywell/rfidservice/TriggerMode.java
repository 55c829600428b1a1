// Stand-in for the Honeywell RFID service SDK enum com.honeywell.rfidservice.TriggerMode.
package com.honeywell.rfidservice;

public enum TriggerMode {
    BARCODE_SCAN,
    RFID
}
