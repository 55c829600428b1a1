// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.StartTrigger.
package com.zebra.rfid.api3;

public class StartTrigger {
    private START_TRIGGER_TYPE triggerType = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE;

    public void setTriggerType(START_TRIGGER_TYPE triggerType) {
        this.triggerType = triggerType;
    }
}
