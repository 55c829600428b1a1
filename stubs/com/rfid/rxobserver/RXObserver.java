// Stand-in for the Urovo UHF module SDK class com.rfid.rxobserver.RXObserver: receives what the
// module reports.
package com.rfid.rxobserver;

import com.rfid.rxobserver.bean.RXInventoryTag;

public class RXObserver {
    public void onInventoryTag(RXInventoryTag tag) {
    }

    public void onInventoryTagEnd(RXInventoryTag.RXInventoryTagEnd tagEnd) {
    }

    public void onExeCMDStatus(byte cmd, byte status) {
    }
}
