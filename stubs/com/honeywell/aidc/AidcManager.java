// Stand-in for the Honeywell AIDC SDK class com.honeywell.aidc.AidcManager: the link to the
// scanner service. create(...) hands the manager to the callback at once.
package com.honeywell.aidc;

import android.content.Context;

public final class AidcManager {
    private boolean closed = false;

    private AidcManager() {
    }

    public interface CreatedCallback {
        void onCreated(AidcManager aidcManager);
    }

    public static void create(Context context, CreatedCallback callback) {
        callback.onCreated(new AidcManager());
    }

    public BarcodeReader createBarcodeReader() {
        if (closed) throw new IllegalStateException("AidcManager is closed");
        return new BarcodeReader();
    }

    public void close() {
        closed = true;
    }
}
