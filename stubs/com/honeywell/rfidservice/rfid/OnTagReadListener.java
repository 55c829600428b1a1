// Stand-in for the Honeywell RFID service SDK interface com.honeywell.rfidservice.rfid.OnTagReadListener.
package com.honeywell.rfidservice.rfid;

public interface OnTagReadListener {
    void onTagRead(TagReadData[] tags);
}
