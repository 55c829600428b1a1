// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.Config: a reader's settings.
package com.zebra.rfid.api3;

public class Config {
    public Antennas Antennas = new Antennas();
    private ENUM_TRIGGER_MODE triggerMode = ENUM_TRIGGER_MODE.RFID_MODE;
    private StartTrigger startTrigger;
    private StopTrigger stopTrigger;

    /**
     * permanent is ignored here; the Zebra SDK uses it to persist the mode.
     */
    public void setTriggerMode(ENUM_TRIGGER_MODE mode, boolean permanent) {
        triggerMode = mode;
    }

    public void setStartTrigger(StartTrigger startTrigger) {
        this.startTrigger = startTrigger;
    }

    public void setStopTrigger(StopTrigger stopTrigger) {
        this.stopTrigger = stopTrigger;
    }
}
