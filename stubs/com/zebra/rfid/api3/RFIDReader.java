// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.RFIDReader: one reader. While an
// inventory runs, tags a test hands to deliver(...) are kept for getReadTags and announced to the
// event listeners; pressTrigger(...) sends the handheld trigger event.
package com.zebra.rfid.api3;

public class RFIDReader {
    public Actions Actions = new Actions();
    public Config Config = new Config();
    public Events Events = new Events();
    public ReaderCapabilities ReaderCapabilities = new ReaderCapabilities();
    private final String hostName;
    private boolean connected = false;

    RFIDReader(String hostName) {
        this.hostName = hostName;
    }

    /** Test hook: the reader reads these tags. */
    public void deliver(TagData... tags) {
        if (!connected || !Actions.Inventory.running) return;
        synchronized (Actions) {
            java.util.Collections.addAll(Actions.readTags, tags);
        }
        if (Events.tagReadEvent) {
            for (RfidEventsListener listener : Events.listeners) {
                listener.eventReadNotify(new RfidReadEvents());
            }
        }
    }

    /** Test hook: the handheld trigger is pressed or released. */
    public void pressTrigger(boolean pressed) {
        if (!connected || !Events.handheldEvent) return;
        RfidStatusEvents event = new RfidStatusEvents(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT,
                pressed ? HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED
                        : HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);
        for (RfidEventsListener listener : Events.listeners) {
            listener.eventStatusNotify(event);
        }
    }

    public void connect() throws InvalidUsageException, OperationFailureException {
        connected = true;
    }

    public void disconnect() throws InvalidUsageException, OperationFailureException {
        connected = false;
        Actions.Inventory.running = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getHostName() {
        return hostName;
    }
}
