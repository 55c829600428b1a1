// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.TagData: one tag read.
package com.zebra.rfid.api3;

public class TagData {
    private final String tagID;
    private final short peakRSSI;
    public long SeenTime = System.currentTimeMillis();

    public TagData(String tagID, short peakRSSI) {
        this.tagID = tagID;
        this.peakRSSI = peakRSSI;
    }

    public String getTagID() {
        return tagID;
    }

    public short getPeakRSSI() {
        return peakRSSI;
    }

    /**
     * Fixed values in this stub, unlike the Zebra SDK, which reports each read's own values.
     */
    public int getPC() {
        return 0x3000;
    }

    public short getPhase() {
        return 0;
    }

    public int getTagSeenCount() {
        return 1;
    }

    public short getChannelIndex() {
        return 0;
    }
}
