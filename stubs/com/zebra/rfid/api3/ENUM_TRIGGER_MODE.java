// Stand-in for the Zebra RFID API3 SDK enum com.zebra.rfid.api3.ENUM_TRIGGER_MODE.
package com.zebra.rfid.api3;

public enum ENUM_TRIGGER_MODE {
    RFID_MODE
}
