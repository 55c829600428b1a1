// Stand-in for the Zebra RFID API3 SDK enum com.zebra.rfid.api3.ENUM_TRANSPORT.
package com.zebra.rfid.api3;

public enum ENUM_TRANSPORT {
    ALL
}
