// Stand-in for the TSL ASCII protocol SDK class
// com.uk.tsl.rfid.asciiprotocol.device.ObservableReaderList.
package com.uk.tsl.rfid.asciiprotocol.device;

import com.uk.tsl.utils.Observable;

import java.util.ArrayList;

public class ObservableReaderList {
    private final ArrayList<Reader> readers = new ArrayList<>();
    private final Observable<Reader> added = new Observable<>();
    /**
     * This and removed are never fired in this stub, unlike the SDK, which signals reader updates
     * and removals through them.
     */
    private final Observable<Reader> updated = new Observable<>();
    private final Observable<Reader> removed = new Observable<>();

    public ArrayList<Reader> list() {
        return readers;
    }

    public Observable<Reader> readerAddedEvent() {
        return added;
    }

    public Observable<Reader> readerUpdatedEvent() {
        return updated;
    }

    public Observable<Reader> readerRemovedEvent() {
        return removed;
    }

    void add(Reader reader) {
        readers.add(reader);
        added.notifyObservers(reader);
    }
}
