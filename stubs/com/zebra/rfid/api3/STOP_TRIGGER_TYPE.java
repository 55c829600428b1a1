// Stand-in for the Zebra RFID API3 SDK enum com.zebra.rfid.api3.STOP_TRIGGER_TYPE.
package com.zebra.rfid.api3;

public enum STOP_TRIGGER_TYPE {
    STOP_TRIGGER_TYPE_IMMEDIATE
}
