// Stand-in for the Urovo UHF module SDK class com.rfid.rxobserver.bean.RXInventoryTag.
package com.rfid.rxobserver.bean;

public class RXInventoryTag {
    public String strPC;
    public String strEPC;
    public String strRSSI;
    public int phase;
    public int mReadCount;

    public static class RXInventoryTagEnd {
    }
}
