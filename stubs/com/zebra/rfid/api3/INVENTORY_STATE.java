// Stand-in for the Zebra RFID API3 SDK enum com.zebra.rfid.api3.INVENTORY_STATE.
package com.zebra.rfid.api3;

public enum INVENTORY_STATE {
    INVENTORY_STATE_A
}
