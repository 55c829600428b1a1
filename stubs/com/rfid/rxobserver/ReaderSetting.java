// Stand-in for the Urovo UHF module SDK class com.rfid.rxobserver.ReaderSetting.
package com.rfid.rxobserver;

public class ReaderSetting {
    public byte btReadId = (byte) 0xFF;
    public byte[] btAryOutputPower = {0};

    public static ReaderSetting newInstance() {
        return new ReaderSetting();
    }
}
