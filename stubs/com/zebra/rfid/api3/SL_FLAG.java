// Stand-in for the Zebra RFID API3 SDK enum com.zebra.rfid.api3.SL_FLAG.
package com.zebra.rfid.api3;

public enum SL_FLAG {
    SL_ALL
}
