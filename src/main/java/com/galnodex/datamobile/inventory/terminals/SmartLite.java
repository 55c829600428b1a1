/*
 * Connects the app to a terminal whose scanner service sends each decoded barcode as a broadcast.
 * ConnectToScanner registers one receiver for the decoding broadcast on the current context. The
 * receiver reads the data and symbology extras, removes line breaks, maps the symbology text to a
 * BarcodeArgs type and passes the result through SendBarcode to the ScanInterface.
 * SetActivityContext unregisters from the old context before registering on the new one, so the
 * receiver is tied to a single context at a time. onScan and onStopScan are empty here. Of the
 * many action, extra and symbology constants, the class itself reads only the decoding action,
 * data and symbology keys.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

public class SmartLite extends HardScanner {

    /**
     * Names for the ways the scanner can hand over data: as keyboard input, as a broadcast, as
     * both, or not at all.
     */
    public static final String DATA_RECV_KEYBOARD_EVENT = "KEYBOARD_EVENT";
    public static final String DATA_RECV_KEYBOARD_BROADCAST_EVENT = "KEYBOARD/BORADCAST";
    public static final String DATA_RECV_BROADCAST_EVENT = "BROADCAST_EVENT";
    public static final String DATA_RECV_NONE = "NONE";

    private static int[] TRIGGER_KEYS = {
            133,
            27,80
    };

    /**
     * Broadcast action names and extra keys for controlling the scan key and the data event on the
     * terminal side.
     */
    public static final String ACTION_CONTROL_TRIGGER = "com.xcheng.scanner.action.ACTION_CONTROL_SCANKEY";
    public static final String ACTION_CONTROL_DATA_EVENT = "com.xcheng.scanner.action.CONTROL_DATA_EVENT";
    public static final String EXTRA_SCANKEY_CODE = "extra_scankey_code";
    public static final String EXTRA_SCANKEY_STATE = "extra_scankey_STATUS";
    public static final String SCANKEY = "scankey";
    /**
     * The broadcast of the barcode decoding data
     */
    public static final String SCAN_DECODING_BROADCAST =
            "com.xcheng.scanner.action.BARCODE_DECODING_BROADCAST";
    /**
     * Barcode Decoding Data
     */
    public static final String SCAN_DECODING_DATA = "EXTRA_BARCODE_DECODING_DATA";
    /**
     *  constant for barcode symbology
     */
    public static final String SCAN_SYMBOLOGY_TYPE = "EXTRA_BARCODE_DECODING_SYMBOLE";
    /**
     * Actions that ask the scanner service to open or close the scan engine.
     */
    public static final String ACTION_OPEN_SCAN =
            "com.xcheng.scanner.action.OPEN_SCAN_BROADCAST";
    public static final String ACTION_CLOSE_SCAN =
            "com.xcheng.scanner.action.CLOSE_SCAN_BROADCAST";

    /**
     * Preference keys for the symbology, action name and barcode data; EXTRA_DATA_EVENT is an
     * intent extra key.
     */
    public static final String SYMBOLOGY_TYPE_KEY = "pref_symbology_type";
    public static final String ACTION_NAME_KEY = "pref_action_name";
    public static final String BARCODE_DATA_KEY = "pref_barcode_data";
    public static final String EXTRA_DATA_EVENT = "extra_data_event";
    /**
     * Actions that switch a single symbology on or off; SCANTYPE is the extra key paired with
     * them.
     */
    public static final String ACTION_ENABLE_TYPE =
            "com.xcheng.scanner.action.ENABLE_SCANTYPE_BROADCAST";
    public static final String ACTION_DISABLE_TYPE =
            "com.xcheng.scanner.action.DISABLE_SCANTYPE_BROADCAST";

    public static final String SCANTYPE = "scantype";

    /**
     * Each KEY_SP_n string matches the Type_ constant of value n: for example KEY_SP_9 "code128"
     * pairs with Type_Code_128 = 9, and KEY_SP_0 "all_type" pairs with Type_Code_All = 0.
     */
    public static final String KEY_SP_0 = "all_type";
    public static final String KEY_SP_1 = "aztec_code";
    public static final String KEY_SP_2 = "china_post";
    public static final String KEY_SP_3 = "codabar";
    public static final String KEY_SP_4 = "codablock_A";
    public static final String KEY_SP_5 = "codablock_F";
    public static final String KEY_SP_6 = "code11";
    public static final String KEY_SP_7 = "code39";
    public static final String KEY_SP_8 = "code93";
    public static final String KEY_SP_9 = "code128";
    public static final String KEY_SP_10 = "data_matrix";
    public static final String KEY_SP_11 = "ean_jan8";
    public static final String KEY_SP_12 = "ean_jan13";
    public static final String KEY_SP_13 = "gs1_128";
    public static final String KEY_SP_14 = "gs1_composite";
    public static final String KEY_SP_15 = "gs1_expanded";
    public static final String KEY_SP_16 = "gs1_limited";
    public static final String KEY_SP_17 = "gs1_omnidiretional";
    public static final String KEY_SP_18 = "han_xin";
    public static final String KEY_SP_19 = "interleaved_25";
    public static final String KEY_SP_20 = "korea_post";
    public static final String KEY_SP_21 = "matrix_25";
    public static final String KEY_SP_22 = "maxicode";
    public static final String KEY_SP_23 = "msi_plessey";
    public static final String KEY_SP_24 = "micro_pdf417";
    public static final String KEY_SP_25 = "nec_25";
    public static final String KEY_SP_26 = "pdf417";
    public static final String KEY_SP_27 = "qr_code";
    public static final String KEY_SP_28 = "straight_25";
    public static final String KEY_SP_29 = "straight_25_iata";
    public static final String KEY_SP_30 = "telepen";
    public static final String KEY_SP_31 = "tcif_linked_code39";
    public static final String KEY_SP_32 = "trioptic";
    public static final String KEY_SP_33 = "upc_A";
    public static final String KEY_SP_34 = "upc_E0";
    public static final String XML_FILE_NAME = "com.xcheng.scanner_preferences.xml";

    /**
     * Count of symbology codes: the Type_ values run from 0 to 34, so 35 is one past the highest,
     * Type_UPC_E0.
     */
    public static final int MAX_TYPE = 35;

    public static final int Type_Code_All = 0;
    public static final int Type_Aztec_Code = 1;
    public static final int Type_China_Post = 2;
    public static final int Type_Codabar = 3;
    public static final int Type_Codablock_A = 4;
    public static final int Type_Codablock_F = 5;
    public static final int Type_Code_11 = 6;
    public static final int Type_Code_39 = 7;
    public static final int Type_Code_93 = 8;
    public static final int Type_Code_128 = 9;
    public static final int Type_Data_Matrix = 10;
    public static final int Type_EAN_JAN_8 = 11;
    public static final int Type_EAN_JAN_13 = 12;
    public static final int Type_GS1_128 = 13;
    public static final int Type_GS1_Composite = 14;
    public static final int Type_GS1_DataBar_Expanded = 15;
    public static final int Type_GS1_DataBar_Limited = 16;
    public static final int Type_GS1_DataBar_Omnidiretional = 17;
    public static final int Type_Han_Xin = 18;
    public static final int Type_Interleaved_2_5 = 19;
    public static final int Type_Korea_Post = 20;
    public static final int Type_Matrix_2_5 = 21;
    public static final int Type_MaxiCode = 22;
    public static final int Type_MSI_Plessey = 23;
    public static final int Type_Micro_PDF417 = 24;
    public static final int Type_NEC_2_5 = 25;
    public static final int Type_PDF417 = 26;
    public static final int Type_QR_Code = 27;
    public static final int Type_Straight_2_5 = 28;
    public static final int Type_Straight_2_5_IATA = 29;
    public static final int Type_Telepen = 30;
    public static final int Type_TCIF_Linked_Code_39 = 31;
    public static final int Type_Trioptic_Code = 32;
    public static final int Type_UPC_A = 33;
    public static final int Type_UPC_E0 = 34;

    /**
     * Receiver of decoded barcodes; only the two-argument SetActivityContext replaces it.
     */
    ScanInterface mScanInterface;

    /**
     * The context the receiver is registered on; unregistering must use this same context, which
     * is why it is swapped only between CloseScanner and ConnectToScanner.
     */
    Context context;

    /**
     * Only stores its arguments; nothing is registered until ConnectToScanner is called.
     */
    public SmartLite(Context _context, ScanInterface _interface) {
        context = _context;
        mScanInterface = _interface;
    }

    @Override
    public void onScan() {

    }

    @Override
    public void onStopScan() {

    }

    @Override
    public boolean ConnectToScanner() {
        try {
            // The filter admits only SCAN_DECODING_BROADCAST, so the receiver below sees no other
            // action.
            context.registerReceiver(myDataReceiver,new IntentFilter(SCAN_DECODING_BROADCAST));
            return true;
        } catch (Exception e) {

            // The exception is discarded; the caller learns of the failure only through the false
            // result.
            return false;
        }
    }

    @Override
    public void CloseScanner() {

        // Android throws IllegalArgumentException when the receiver was never registered on this
        // context; here that only prints the stack trace.
        try {
            context.unregisterReceiver(myDataReceiver);
        } catch (Exception e) {
         e.printStackTrace();

        }
    }

    /**
     * No empty check here: the receiver filters only null data, so a barcode that becomes empty
     * after line-break stripping still reaches the listener.
     */
    @Override
    public void SendBarcode(BarcodeArgs args) {
        try {
            mScanInterface.ResultFromScanner(args);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure inside the listener is shown to the user as an error with the
            // scanner-error title and the exception message.
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), e.getMessage(), e);
        }
    }

    @Override
    public void OpenSettings() {
        // No settings screen is opened; the user only sees an error message.
        Utils.showError(Utils.getResourceString(R.string.res_settings_cannot_open_scan_settings));
    }

    /**
     * Close first, while context still holds the old value: unregistering after the swap would
     * target the new context, where the receiver is not registered, and the old registration would
     * stay active.
     */
    @Override
    public void SetActivityContext(Context _Context) {
        CloseScanner();
        context = _Context;
        ConnectToScanner();
    }

    /**
     * Same order as the one-argument overload, and it also replaces the listener before
     * reconnecting.
     */
    @Override
    public void SetActivityContext(Context _context, ScanInterface _interface) {
        CloseScanner();
        context = _context;
        mScanInterface = _interface;
        ConnectToScanner();
    }


    /**
     * Created once per instance and final, so the object that is registered is also the one that
     * is unregistered.
     */
    private final BroadcastReceiver myDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmartLite.SCAN_DECODING_BROADCAST.equals(intent.getAction())) {

                // Example: data "4006381333931\r\n" with symbology "EAN-13" is delivered as
                // "4006381333931" with type EAN13.
                String barcode = intent.getStringExtra(SmartLite.SCAN_DECODING_DATA);
                String symbology = intent.getStringExtra(SCAN_SYMBOLOGY_TYPE);
                // A broadcast without the data extra produces no result; a missing symbology is
                // still allowed and maps to UNKNOWN.
                if (barcode == null) {
                    return;
                }
                // String.valueOf logs the text "null" when the symbology extra is absent.
                Log.v("SCANNER_TYPE_BC", String.valueOf(symbology));

                // line breaks appended by the scanner are stripped from the data
                SendBarcode(new BarcodeArgs(barcode.replace("\r", "").replace("\n", ""), getTypeBarcode(symbology)));
            }
        }
    };



    /**
     * Exact, case-sensitive comparisons: "Code 128" gives CODE128, but "code128" or any unlisted
     * name, and also null, gives UNKNOWN.
     */
    private BarcodeArgs.BarcodeTypes getTypeBarcode(String codeType) {
        if (codeType == null) return BarcodeArgs.BarcodeTypes.UNKNOWN;
        if (codeType.equals("EAN-13")) return BarcodeArgs.BarcodeTypes.EAN13;
        if (codeType.equals("Code 128")) return BarcodeArgs.BarcodeTypes.CODE128;
        if (codeType.equals("Data Matrix")) return BarcodeArgs.BarcodeTypes.DATA_MATRIX;
        if (codeType.equals("PDF417")) return BarcodeArgs.BarcodeTypes.PDF417;
        // Both "GS1 128" and "GS1 DataBar" fall into the single GS1 type.
        if (codeType.equals("GS1 128") || codeType.equals("GS1 DataBar") || codeType.equals("GS1 128"))
            return BarcodeArgs.BarcodeTypes.GS1;
        return BarcodeArgs.BarcodeTypes.UNKNOWN;
    }

}
