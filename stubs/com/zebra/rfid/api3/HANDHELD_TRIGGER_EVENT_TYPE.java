// Stand-in for the Zebra RFID API3 SDK enum com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE.
package com.zebra.rfid.api3;

public enum HANDHELD_TRIGGER_EVENT_TYPE {
    HANDHELD_TRIGGER_PRESSED, HANDHELD_TRIGGER_RELEASED
}
