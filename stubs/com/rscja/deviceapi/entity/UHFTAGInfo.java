// Stand-in for the Chainway (rscja) device SDK class com.rscja.deviceapi.entity.UHFTAGInfo:
// one tag read by a UHF reader. Only the members the app calls.
package com.rscja.deviceapi.entity;

public class UHFTAGInfo {
    private final String epc;
    private final String rssi;

    public UHFTAGInfo(String epc, String rssi) {
        this.epc = epc;
        this.rssi = rssi;
    }

    public String getEPC() {
        return epc;
    }

    public String getRssi() {
        return rssi;
    }
}
