package com.galnodex.datamobile.inventory.terminals.smart_touch;

import android.content.Context;

import com.galnodex.datamobile.inventory.terminals.ScanInterface;
import com.galnodex.datamobile.inventory.terminals.SmartLite;

/**
 * SMART.TOUCH terminal. Its scan service is the XCheng service of the SMART line, so barcodes come
 * in by the same decoding broadcast as on the SMART.LITE.
 */
public class SmartTouch extends SmartLite {

    public SmartTouch(Context context, ScanInterface scanInterface) {
        super(context, scanInterface);
    }
}
