// Stand-in for the Honeywell RFID service SDK class com.honeywell.rfidservice.rfid.TagAdditionData:
// which extra memory to read with each tag ("None", "TID", ...).
package com.honeywell.rfidservice.rfid;

public class TagAdditionData {
    private final String name;

    private TagAdditionData(String name) {
        this.name = name;
    }

    public static TagAdditionData get(String name) {
        return new TagAdditionData(name);
    }
}
