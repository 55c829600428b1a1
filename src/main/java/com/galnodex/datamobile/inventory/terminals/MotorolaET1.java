/*
 * Connects the app to a DataWedge-driven scanner and hands each decoded barcode to a ScanInterface
 * listener. ConnectToScanner sends two broadcasts and then registers a receiver on the current
 * context. The first broadcast enables DataWedge. The second configures a profile so that scans
 * are sent as a custom intent rather than as keystrokes. The receiver reads the text and
 * label-type extras, maps the type to a BarcodeArgs type and passes the result through
 * SendBarcode. Both SetActivityContext overloads unregister the receiver before they replace the
 * context and reconnect.
 */
package com.galnodex.datamobile.inventory.terminals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

import java.util.ArrayList;

public class MotorolaET1 extends HardScanner {

    ScanInterface mScanInterface;
    Context context;

    /**
     * These are the extra keys the receiver reads: the decoded text, and a label-type string whose
     * fixed-length prefix GetClearTypeBarcode cuts off.
     */
    public final String TAG_DATA_STRING = "com.motorolasolutions.emdk.datawedge.data_string";
    public final String TAG_DATA_BC_TYPE = "com.motorolasolutions.emdk.datawedge.label_type";

    public MotorolaET1(Context context, ScanInterface scanInterface) {
        this.context = context;
        mScanInterface = scanInterface;
    }

    @Override
    public void SetActivityContext(Context context) {
        // Unregister first, while the field still holds the context the receiver was registered
        // on. Unregistering a receiver that was never registered throws, and CloseScanner catches
        // and prints that.
        CloseScanner();
        this.context = context;
        ConnectToScanner();
    }

    @Override
    public void SetActivityContext(Context context, ScanInterface scanInterface) {
        CloseScanner();
        this.context = context;
        mScanInterface = scanInterface;
        ConnectToScanner();
    }

    /**
     * RESET_CONFIG "true" with keystroke output off means scan data reaches the app only through
     * the intent plugin, not as typed input.
     */
    private Bundle getKeystrokeConfigBundle() {
        Bundle kbmBundle = new Bundle();
        kbmBundle.putString("PLUGIN_NAME", "KEYSTROKE");
        kbmBundle.putString("RESET_CONFIG", "true");
        Bundle appPropBundle = new Bundle();
        appPropBundle.putString("keystroke_output_enabled", "false");
        kbmBundle.putBundle("PARAM_LIST", appPropBundle);
        return kbmBundle;
    }

    /**
     * RESET_CONFIG is "false" here, so only the two listed parameters change and the profile's
     * other barcode settings are kept.
     */
    private Bundle getBarcodeConfigBundle() {
        Bundle barcodeBundle = new Bundle();
        barcodeBundle.putString("PLUGIN_NAME", "BARCODE");
        barcodeBundle.putString("RESET_CONFIG", "false");
        Bundle appPropBundle = new Bundle();
        appPropBundle.putString("scanner_selection", "auto");
        appPropBundle.putString("scanner_input_enabled", "true");
        barcodeBundle.putBundle("PARAM_LIST", appPropBundle);
        return barcodeBundle;
    }

    /**
     * The action and category set here must match the IntentFilter built in ConnectToScanner; if
     * they differ, myDataReceiver never fires.
     */
    private Bundle getIntentConfigBundle() {
        Bundle intentBundle = new Bundle();
        intentBundle.putString("PLUGIN_NAME", "INTENT");
        intentBundle.putString("RESET_CONFIG", "true");
        Bundle appPropBundle = new Bundle();
        appPropBundle.putString("intent_output_enabled", "true");
        appPropBundle.putString("intent_action", "com.galnodex.datamobile.SCAN");
        appPropBundle.putString("intent_category", "android.intent.category.DEFAULT");
        appPropBundle.putString("intent_delivery", "2");
        intentBundle.putBundle("PARAM_LIST", appPropBundle);
        return intentBundle;
    }

    @Override
    public void OpenSettings() {
    }

    @Override
    public boolean ConnectToScanner() {
        try {
            Intent i = new Intent();
            // DataWedge is enabled before the profile is configured, so the SET_CONFIG broadcast
            // below reaches a running service.
            i.setAction("com.symbol.datawedge.api.ACTION");
            i.putExtra("com.symbol.datawedge.api.ENABLE_DATAWEDGE", true);
            context.sendBroadcast(i);

            Bundle profileConfig = new Bundle();
            // Targets the profile "Profile0 (default)" and creates it if it does not exist yet.
            profileConfig.putString("PROFILE_NAME", "Profile0 (default)");
            profileConfig.putString("PROFILE_ENABLED", "true");
            profileConfig.putString("CONFIG_MODE", "CREATE_IF_NOT_EXIST");

            Bundle intentConfig = getIntentConfigBundle();
            Bundle barcodeConfig = getBarcodeConfigBundle();
            Bundle keystrokeConfig = getKeystrokeConfigBundle();

            // All three plugin bundles go in one PLUGIN_CONFIG list and are applied by a single
            // SET_CONFIG broadcast.
            ArrayList<Bundle> pluginConfigs = new ArrayList<Bundle>();
            pluginConfigs.add(intentConfig);
            pluginConfigs.add(barcodeConfig);
            pluginConfigs.add(keystrokeConfig);

            profileConfig.putParcelableArrayList("PLUGIN_CONFIG", pluginConfigs);

            Intent setProfileIntent = new Intent();
            setProfileIntent.setAction("com.symbol.datawedge.api.ACTION");
            setProfileIntent.putExtra("com.symbol.datawedge.api.SET_CONFIG", profileConfig);
            context.sendBroadcast(setProfileIntent);

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.galnodex.datamobile.SCAN");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // The receiver is registered on the current context, and CloseScanner must unregister
            // it from that same context.
            context.registerReceiver(myDataReceiver, filter);

            return true;
        } catch (Exception ex) {
            // On failure the error is shown and the method returns false. Broadcasts already sent
            // are not undone.
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
        return false;
    }

    @Override
    public void CloseScanner() {
        try {
            context.unregisterReceiver(myDataReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SendBarcode(BarcodeArgs barcode) {
        try {
            // A null or empty barcode is dropped, so the listener never sees it.
            if (barcode.Barcode != null && !barcode.Barcode.equals(""))
                mScanInterface.ResultFromScanner(barcode);
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showError(Utils.getResourceString(R.string.res_scanner_error), ex.getMessage(), ex);
        }
    }

    @Override
    public void onScan() {
    }

    @Override
    public void onStopScan() {
    }

    /**
     * Drops the first 11 characters. For example, "LABEL-TYPE-EAN13" (16 characters) becomes
     * "EAN13". A null type, or one shorter than 11 characters, makes this call throw.
     */
    private String GetClearTypeBarcode(String typeBC) {
        return typeBC.substring(11, typeBC.length());

    }

    /**
     * Uses exact, case-sensitive matches against four names; any other name maps to UNKNOWN.
     */
    private BarcodeArgs.BarcodeTypes GetTypeBarcode(String typeBC) {
        if (typeBC.equals("EAN13"))
            return BarcodeArgs.BarcodeTypes.EAN13;
        else if (typeBC.equals("CODE128"))
            return BarcodeArgs.BarcodeTypes.CODE128;
        else if (typeBC.equals("DATAMATRIX"))
            return BarcodeArgs.BarcodeTypes.DATA_MATRIX;
        else if (typeBC.equals("PDF417"))
            return BarcodeArgs.BarcodeTypes.PDF417;
        else
            return BarcodeArgs.BarcodeTypes.UNKNOWN;
    }

    private final BroadcastReceiver myDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra(TAG_DATA_STRING);
            // A broadcast without the data-string extra is ignored.
            if (code == null)
                return;
            String typeBC = intent.getStringExtra(TAG_DATA_BC_TYPE);
            SendBarcode(new BarcodeArgs(code, GetTypeBarcode(GetClearTypeBarcode(typeBC))));
        }
    };
}
