// Stand-in for the Honeywell decode manager SDK class com.honeywell.decodemanager.DecodeManager
// (Dolphin 70e). Results go to the caller's Handler as message 4096 (obj DecodeResult); a decode
// that times out sends 4097. deliver(...) is the test hook that completes a pending decode.
package com.honeywell.decodemanager;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.honeywell.decodemanager.barcode.DecodeResult;

public class DecodeManager {
    private static final int DECODE_SUCCESS = 4096;
    private static final int DECODE_FAILED = 4097;
    private static DecodeManager current;

    private final Handler handler;
    private boolean pending = false;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (pending) {
                pending = false;
                handler.obtainMessage(DECODE_FAILED).sendToTarget();
            }
        }
    };

    public DecodeManager(Context context, Handler handler) {
        this.handler = handler;
        current = this;
    }

    public class SymConfigActivityOpeartor {
        public void start() {
        }
    }

    /** Test hook: the engine decodes this barcode during a pending decode. */
    public static void deliver(String barcode) {
        DecodeManager manager = current;
        if (manager == null || !manager.pending) return;
        manager.pending = false;
        manager.handler.removeCallbacks(manager.timeout);
        DecodeResult result = new DecodeResult();
        result.barcodeData = barcode;
        manager.handler.obtainMessage(DECODE_SUCCESS, result).sendToTarget();
    }

    public void doDecode(int timeoutMs) throws RemoteException {
        pending = true;
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutMs);
    }

    public void cancelDecode() throws RemoteException {
        pending = false;
        handler.removeCallbacks(timeout);
    }

    public void release() {
        pending = false;
        handler.removeCallbacks(timeout);
        if (current == this) current = null;
    }

    public SymConfigActivityOpeartor getSymConfigActivityOpeartor() {
        return new SymConfigActivityOpeartor();
    }
}
