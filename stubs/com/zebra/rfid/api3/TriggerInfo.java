// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.TriggerInfo.
package com.zebra.rfid.api3;

public class TriggerInfo {
    public StartTrigger StartTrigger = new StartTrigger();
    public StopTrigger StopTrigger = new StopTrigger();
}
