// Stand-in for the Zebra RFID API3 SDK enum com.zebra.rfid.api3.START_TRIGGER_TYPE.
package com.zebra.rfid.api3;

public enum START_TRIGGER_TYPE {
    START_TRIGGER_TYPE_IMMEDIATE
}
