// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.Events: a reader's event switches
// and listeners.
package com.zebra.rfid.api3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Events {
    final List<RfidEventsListener> listeners = new CopyOnWriteArrayList<>();
    boolean handheldEvent = false;
    boolean tagReadEvent = false;
    private boolean attachTagData = false;

    public void addEventsListener(RfidEventsListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeEventsListener(RfidEventsListener listener) {
        listeners.remove(listener);
    }

    public void setHandheldEvent(boolean enable) {
        handheldEvent = enable;
    }

    public void setTagReadEvent(boolean enable) {
        tagReadEvent = enable;
    }

    /**
     * Only stored here; in the Zebra SDK it makes read events carry the tag data.
     */
    public void setAttachTagDataWithReadEvent(boolean enable) {
        attachTagData = enable;
    }
}
