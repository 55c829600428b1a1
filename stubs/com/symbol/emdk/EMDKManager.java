// Stand-in for the Zebra/Symbol EMDK class com.symbol.emdk.EMDKManager. getEMDKManager(...) opens the
// manager at once and hands it to the listener.
package com.symbol.emdk;

import android.content.Context;

import com.symbol.emdk.barcode.BarcodeManager;

public class EMDKManager {
    private BarcodeManager barcodeManager;

    private EMDKManager() {
    }

    public enum FEATURE_TYPE {
        BARCODE
    }

    public interface EMDKListener {
        void onOpened(EMDKManager emdkManager);

        void onClosed();
    }

    public static void getEMDKManager(Context context, EMDKListener listener) {
        listener.onOpened(new EMDKManager());
    }

    public Object getInstance(FEATURE_TYPE featureType) {
        if (featureType == FEATURE_TYPE.BARCODE) {
            if (barcodeManager == null) barcodeManager = new BarcodeManager();
            return barcodeManager;
        }
        return null;
    }

    public void release() {
        barcodeManager = null;
    }
}
