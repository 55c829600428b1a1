package com.galnodex.datamobile.inventory.terminals;

import android.content.Context;

/**
 * SMART.PRO terminal. Its scan service is the same XCheng service as on the SMART.LITE, so barcodes
 * come in by the same decoding broadcast.
 */
public class SmartPro extends SmartLite {

    public SmartPro(Context context, ScanInterface scanInterface) {
        super(context, scanInterface);
    }
}
