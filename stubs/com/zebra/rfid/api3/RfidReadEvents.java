// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.RfidReadEvents.
package com.zebra.rfid.api3;

public class RfidReadEvents {
}
