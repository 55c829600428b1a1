// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.Actions: inventory and the tags it
// read.
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.List;

public class Actions {
    public Inventory Inventory = new Inventory();
    public PreFilters PreFilters = new PreFilters();
    final List<TagData> readTags = new ArrayList<>();

    public static class Inventory {
        boolean running = false;

        public void perform() {
            running = true;
        }

        public void stop() {
            running = false;
        }
    }

    public static class PreFilters {
        /**
         * Empty body in this stub, unlike the Zebra SDK, which removes the reader's prefilters.
         */
        public void deleteAll() {
        }
    }

    public synchronized TagData[] getReadTags(int max) {
        if (readTags.isEmpty()) return null;
        int n = Math.min(max, readTags.size());
        List<TagData> out = new ArrayList<>(readTags.subList(0, n));
        readTags.subList(0, n).clear();
        return out.toArray(new TagData[0]);
    }
}
