// Stand-in for the Zebra RFID API3 SDK enum com.zebra.rfid.api3.SESSION.
package com.zebra.rfid.api3;

public enum SESSION {
    SESSION_S0
}
