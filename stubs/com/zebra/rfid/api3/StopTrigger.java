// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.StopTrigger.
package com.zebra.rfid.api3;

public class StopTrigger {
    private STOP_TRIGGER_TYPE triggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE;

    public void setTriggerType(STOP_TRIGGER_TYPE triggerType) {
        this.triggerType = triggerType;
    }
}
