// Stand-in for the Honeywell RFID service SDK class com.honeywell.rfidservice.rfid.RfidReader.
// While read(...) runs, tags a test hands to deliver(...) go to the tag-read listener.
package com.honeywell.rfidservice.rfid;

public class RfidReader {
    private static RfidReader current;

    private OnTagReadListener listener;
    private boolean reading = false;
    private int session = 0;
    private AntennaPower[] antennaPower = {new AntennaPower(3000, 3000)};

    public RfidReader() {
        current = this;
    }

    /** Test hook: the reader reads these tags. */
    public static void deliver(TagReadData... tags) {
        RfidReader reader = current;
        if (reader == null || !reader.reading || reader.listener == null) return;
        reader.listener.onTagRead(tags);
    }

    public boolean available() {
        return current == this;
    }

    public void setOnTagReadListener(OnTagReadListener listener) {
        this.listener = listener;
    }

    public void removeOnTagReadListener(OnTagReadListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public int getSession() {
        return session;
    }

    public void read(TagAdditionData additionData, TagReadOption option) {
        reading = true;
    }

    public void stopRead() {
        reading = false;
    }

    public AntennaPower[] getAntennaPower() {
        return antennaPower;
    }

    public void setAntennaPower(AntennaPower[] antennaPower) {
        if (antennaPower != null) this.antennaPower = antennaPower;
    }
}
