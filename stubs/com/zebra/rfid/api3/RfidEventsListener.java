// Stand-in for the Zebra RFID API3 SDK interface com.zebra.rfid.api3.RfidEventsListener.
package com.zebra.rfid.api3;

public interface RfidEventsListener {
    void eventReadNotify(RfidReadEvents e);

    void eventStatusNotify(RfidStatusEvents e);
}
