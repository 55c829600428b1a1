// Stand-in for the Honeywell RFID service SDK interface com.honeywell.rfidservice.EventListener.
package com.honeywell.rfidservice;

import com.honeywell.rfidservice.rfid.RfidReader;

public interface EventListener {
    void onDeviceConnected(Object macAddress);

    void onDeviceDisconnected(Object macAddress);

    void onReaderCreated(boolean success, RfidReader reader);

    void onRfidTriggered(boolean pressed);

    void onTriggerModeSwitched(TriggerMode triggerMode);
}
