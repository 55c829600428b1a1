// Stand-in for the TSL ASCII protocol SDK class com.uk.tsl.rfid.asciiprotocol.device.ReaderManager:
// keeps the list of paired readers. pair(...) is the test hook that makes a reader appear.
package com.uk.tsl.rfid.asciiprotocol.device;

import android.content.Context;

public class ReaderManager {
    private static ReaderManager instance;
    private final ObservableReaderList readerList = new ObservableReaderList();

    private ReaderManager() {
    }

    public static synchronized void create(Context context) {
        if (instance == null) instance = new ReaderManager();
    }

    public static ReaderManager sharedInstance() {
        return instance;
    }

    /** Test hook: a reader is paired with the device. */
    public static Reader pair(String displayName, TransportType type) {
        Reader reader = new Reader(displayName, type);
        instance.readerList.add(reader);
        return reader;
    }

    public ObservableReaderList getReaderList() {
        return readerList;
    }

    public void updateList() {
    }
}
