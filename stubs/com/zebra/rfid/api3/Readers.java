// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.Readers: lists the readers that
// can be reached. Here one paired reader is listed.
package com.zebra.rfid.api3;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Readers {
    private static final List<RFIDReaderEventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final ReaderDevice pairedReader = new ReaderDevice("RFD40");
    private boolean disposed = false;

    public interface RFIDReaderEventHandler {
        void RFIDReaderAppeared(ReaderDevice readerDevice);

        void RFIDReaderDisappeared(ReaderDevice readerDevice);
    }

    public Readers(Context context, ENUM_TRANSPORT transport) {
    }

    public static void attach(RFIDReaderEventHandler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public static void deattach(RFIDReaderEventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Always gives the one fixed RFD40 reader, shared by all Readers objects, unlike the Zebra
     * SDK, which finds the reachable readers.
     */
    public ArrayList<ReaderDevice> GetAvailableRFIDReaderList() throws InvalidUsageException {
        if (disposed) throw new InvalidUsageException("Readers disposed");
        ArrayList<ReaderDevice> list = new ArrayList<>();
        list.add(pairedReader);
        return list;
    }

    public void Dispose() {
        disposed = true;
    }
}
