// Stand-in for the Zebra RFID API3 SDK enum com.zebra.rfid.api3.STATUS_EVENT_TYPE.
package com.zebra.rfid.api3;

public enum STATUS_EVENT_TYPE {
    HANDHELD_TRIGGER_EVENT
}
