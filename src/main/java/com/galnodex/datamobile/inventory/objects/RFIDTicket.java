/*
 * Holds one tag read as plain strings. ChainWay sets only EPCId and RSSI, and the EPC is what
 * identifies a tag.
 */
package com.galnodex.datamobile.inventory.objects;

public class RFIDTicket {
    public RFIDTicket() {
    }

    public RFIDTicket(String epcId) {
        this.EPCId = epcId;
    }
    public String PC;
    public String EPCId;
    public String TagSeenCount;
    public String ChannelIndex;
    public String RSSI;
    public String Firstseentime;
    public String Lastseentime;
    public String Operation;
    public String OperationStatus;
    public String Phase;
}
