// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.RfidStatusEvents.
package com.zebra.rfid.api3;

public class RfidStatusEvents {
    public StatusEventData StatusEventData;

    public RfidStatusEvents(STATUS_EVENT_TYPE type, HANDHELD_TRIGGER_EVENT_TYPE handheldEvent) {
        StatusEventData = new StatusEventData(type, handheldEvent);
    }

    public static class StatusEventData {
        private final STATUS_EVENT_TYPE statusEventType;
        public HandheldTriggerEventData HandheldTriggerEventData;

        StatusEventData(STATUS_EVENT_TYPE statusEventType, HANDHELD_TRIGGER_EVENT_TYPE handheldEvent) {
            this.statusEventType = statusEventType;
            HandheldTriggerEventData = new HandheldTriggerEventData(handheldEvent);
        }

        public STATUS_EVENT_TYPE getStatusEventType() {
            return statusEventType;
        }
    }

    public static class HandheldTriggerEventData {
        private final HANDHELD_TRIGGER_EVENT_TYPE handheldEvent;

        HandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE handheldEvent) {
            this.handheldEvent = handheldEvent;
        }

        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldEvent() {
            return handheldEvent;
        }
    }
}
