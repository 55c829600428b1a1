/*
 * Static helpers used across the app: parsing strings to numbers and flags with fallback defaults,
 * converting Enums values to and from their stored int or string forms, and thin wrappers around
 * Android UI, connectivity, keyboard and device-identity services. Resource and toast helpers read
 * through App.Companion.getContext(), and the overloads that take no activity or view use whatever
 * Core currently reports, so Core must have a current activity and view before they run. Every
 * showError overload funnels into one method that hands off to the AlertInstruments singleton, and
 * the snackbar and dialog overloads likewise collapse into one full-argument method each. Many
 * helpers catch exceptions, print them and return a default rather than fail.
 */
package com.galnodex.datamobile.inventory.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.galnodex.datamobile.inventory.App;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.helpers.instruments.AlertInstruments;
import com.galnodex.datamobile.inventory.objects.Enums;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.List;

public class Utils {

    public static boolean isNullOrEmpty(String str) {
        if (str == null) return true;
        if (str.isEmpty()) return true;
        // The literal text "null" counts as empty, so a value that became "null" through string
        // concatenation is still rejected; a blank " " is not, and returns false.
        if (str.equals("null")) return true;
        return false;
    }

    public static String getCorrectString(String toString) {
        // A null input yields an empty string rather than a null, and every single quote is
        // removed, so "O'Neil" becomes "ONeil".
        if (toString == null) return "";
        return toString.replace("'", "");
    }

    public static String getResourceString(int id) {
        return App.Companion.getContext().getResources().getString(id);
    }

    public static int getResourceColor(int id) {
        return App.Companion.getContext().getResources().getColor(id);
    }

    /**
     * Formats with the default-locale NumberFormat, so grouping and decimal separators follow the
     * device locale, and at most three fraction digits are kept: 1.23456 becomes "1.235". If
     * formatting throws, the plain Double text is returned instead.
     */
    public static String formatDouble(double number) {
        try {
            NumberFormat nf = NumberFormat.getInstance();
            return nf.format(number);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "" + number;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // Any active network counts, whether or not it is fully connected; a failing
            // system-service lookup reports false.
            return (networkInfo != null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setSleepMode(Activity activity, boolean sleepMode) {
        try {

            // Passing true keeps the screen awake by setting FLAG_KEEP_SCREEN_ON; false clears the
            // flag so the device can sleep again.
            if (sleepMode) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the integer mean of the list, so [3, 4] sums to 7 and 7 / 2 gives 3. An empty list
     * returns 0 without dividing, and a null list throws on isEmpty().
     */
    public static int calculateAverage(List<Integer> marks) {
        Integer sum = 0;
        if(!marks.isEmpty()) {
            for (Integer mark : marks) {
                System.out.println("RFIDSCANS Scan " + mark);
                sum += mark;
            }
            System.out.println("RFIDSCANS AverageSum sum = " + sum + " value = " + sum / marks.size());
            return sum / marks.size();
        }
        return sum;
    }

    public static void HideKeyboard(Activity activity) {
        try {
            // When nothing has focus, getCurrentFocus() returns null and the token lookup throws;
            // the catch turns that into a no-op.
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ShowKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(String mString) {
        try {
            // Uses the application context, so it does not depend on which activity is current.
            Toast.makeText(App.Companion.getContext(), mString, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Removes every carriage return and NUL character, so "12345\r" becomes "12345". A null
     * barcode throws on contains().
     */
    public static String clearBarcode(String barcode) {
        if(barcode.contains("\r")) {
            barcode = barcode.replace("\r", "");
        }

        if(barcode.contains("\0")) {
            barcode = barcode.replace("\0", "");
        }

        return barcode;
    }

    public static void showError(String text) {
        showError(Core.getCurrentActivity(), Core.getCurrentView(), text, null, null);
    }

    public static void showError(int id) {
        showError(Core.getCurrentActivity(), Core.getCurrentView(), getResourceString(id), null, null);
    }

    public static void showError(int id, String details) {
        showError(Core.getCurrentActivity(), Core.getCurrentView(), getResourceString(id), details, null);
    }

    public static void showError(int id, String details, Throwable exception) {
        showError(Core.getCurrentActivity(), Core.getCurrentView(), getResourceString(id), details, exception);
    }

    public static void showError(String text, String details) {
        showError(Core.getCurrentActivity(), Core.getCurrentView(), text, details, null);
    }

    public static void showError(String text, String details, Throwable exception) {
        showError(Core.getCurrentActivity(), Core.getCurrentView(), text, details, exception);
    }

    public static void showError(int id, int detailsid) {
        showError(Core.getCurrentActivity(), Core.getCurrentView(), getResourceString(id), getResourceString(detailsid), null);
    }

    public static void showError(View view, String text) {
        showError(Core.getCurrentActivity(), view, text, null, null);
    }

    /**
     * Every showError overload ends here. The int overloads first resolve their text through
     * getResourceString, and details and the exception may be null.
     */
    public static void showError(Context activity, View view, String text, String details, Throwable ex) {
        AlertInstruments.Companion.getInstance().showError(text, details, activity, view, ex);
    }

    public static void showSnackbar(View view, String text, String action, View.OnClickListener click) {
        // Passes -1 as the duration, which matches Snackbar.LENGTH_SHORT in the material library.
        showSnackbar(view, text, action, -1, click);
    }

    public static void showSnackbar(String text) {
        showSnackbar(Core.getCurrentView(), text, null, null);
    }

    public static void showSnackbar(int id) {
        showSnackbar(Core.getCurrentView(), getResourceString(id), null, null);
    }

    public static void showSnackbar(View view, String text) {
        showSnackbar(view, text, null, null);
    }

    public static void showSnackbar(View view, String text, String action, int length, View.OnClickListener click) {
        try {

            // The text is embedded in HTML to force a white font, so any markup inside text is
            // interpreted rather than shown literally.
            Snackbar snackbar = Snackbar.make(view, Html.fromHtml("<font color=\"#ffffff\">" + text + "</font>"), length);
            // The action button is added only when both a label and a listener are supplied; if
            // either is missing, the snackbar shows text only.
            boolean isHandleAction = (action != null) & (click != null);
            if(isHandleAction) {
                snackbar.setAction(action, click);
            }

            snackbar.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showDialog(String mText) {
        // Uses a fixed Russian label for the only button.
        showDialog(Core.getCurrentActivity(), mText, "Закрыть");
    }

    public static void showDialog(String mText, String positiveButtonText) {
        showDialog(Core.getCurrentActivity(), mText, positiveButtonText);
    }

    public static void showDialog(final Activity context, final String mText, final String positiveButtonText) {
        try {
            // The dialog is built on the UI thread, so callers may invoke this from a background
            // thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
                        // Non-cancelable, so back presses and outside taps do not close it; only
                        // the positive button does.
                        dlgAlert.setCancelable(false);
                        dlgAlert.setMessage(mText);
                        dlgAlert.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });
                        dlgAlert.create().show();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int getOrientation(Activity context) {
        // Returns a Configuration orientation constant such as ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE.
        return context.getResources().getConfiguration().orientation;
    }

    public static int stringToInt(String str) {
        int result = 0;

        try {
            // Null and unparsable input both fall back to 0, so "12a" and "0" give the same
            // result.
            result = Integer.parseInt(str);
        } catch(Exception ex) {
            System.out.println("" + ex);
        }

        return result;
    }

    public static Double stringToDouble(String str) {
        Double result = 0.0;

        try {
            // Null throws inside parseDouble and is caught, so the result is 0.0 just as for text
            // like "1,5".
            result = Double.parseDouble(str);
        } catch(Exception ex) {
            System.out.println("" + ex);
        }

        return result;
    }

    public static Float stringToFloat(String i) {
        Float result = (float)0;

        try {
            // Unlike the int and double versions, a failed parse is not even printed before 0 is
            // returned.
            result = Float.parseFloat(i);
        } catch(Exception ex) {

        }

        return result;
    }

    public static boolean stringToBoolean(String str) {
        // Only the exact strings "true" and "1" give true; "TRUE", "yes" and null give false.
        return (str != null) && !str.equals("") && !str.equals("false") && !str.equals("0") && (str.equals("true") || str.equals("1"));
    }

    public static Enums.PrintingType IntToPrintingType(int type) {
        // Inverse of PrintingTypeToInt: 0 maps to Bluetooth and 1 to WebService, and any other
        // number also falls back to Bluetooth.
        if (type == 0) return Enums.PrintingType.Bluetooth;
        else if (type == 1) return Enums.PrintingType.WebService;
        else return Enums.PrintingType.Bluetooth;
    }

    public static int PrintingTypeToInt(Enums.PrintingType type) {
        // A null type matches neither branch and returns 0, the same as Bluetooth.
        if (type == Enums.PrintingType.Bluetooth) return 0;
        else if (type == Enums.PrintingType.WebService) return 1;
        else return 0;
    }

    public static Enums.RFIDBanks StringToRFIDBanks(String value) {
        // Matching is exact and case-sensitive, so "epc" gives NONE. A null value throws on
        // equals().
        if (value.equals("NONE")) return Enums.RFIDBanks.NONE;
        if (value.equals("EPC")) return Enums.RFIDBanks.EPC;
        if (value.equals("RESV")) return Enums.RFIDBanks.RESV;
        if (value.equals("TID")) return Enums.RFIDBanks.TID;
        if (value.equals("USER")) return Enums.RFIDBanks.USER;
        return Enums.RFIDBanks.NONE;
    }

    public static String RFIDBanksToString(Enums.RFIDBanks value) {
        // Returns the same names StringToRFIDBanks accepts, so the two round-trip, and null gives
        // "NONE".
        if (value == Enums.RFIDBanks.NONE) return "NONE";
        if (value == Enums.RFIDBanks.EPC) return "EPC";
        if (value == Enums.RFIDBanks.RESV) return "RESV";
        if (value == Enums.RFIDBanks.TID) return "TID";
        if (value == Enums.RFIDBanks.USER) return "USER";
        return "NONE";
    }

    public static Enums.RFIDWriteData StringToRFIDWriteData(String value) {
        // These Russian labels must match RFIDWriteDataToString character for character, or a
        // stored value reads back as Barcode, the fallback for unknown text.
        if (value.equals("RFID-метка")) return Enums.RFIDWriteData.RFIDTicket;
        if (value.equals("Штрихкод")) return Enums.RFIDWriteData.Barcode;
        if (value.equals("Наименование")) return Enums.RFIDWriteData.Name;
        if (value.equals("Комментарий")) return Enums.RFIDWriteData.Comment;
        if (value.equals("Владелец")) return Enums.RFIDWriteData.Owner;
        if (value.equals("Место хранения")) return Enums.RFIDWriteData.Place;
        return Enums.RFIDWriteData.Barcode;
    }

    public static String RFIDWriteDataToString(Enums.RFIDWriteData value) {
        if (value == Enums.RFIDWriteData.RFIDTicket) return "RFID-метка";
        if (value == Enums.RFIDWriteData.Barcode) return "Штрихкод";
        if (value == Enums.RFIDWriteData.Name) return "Наименование";
        if (value == Enums.RFIDWriteData.Owner) return "Владелец";
        if (value == Enums.RFIDWriteData.Comment) return "Комментарий";
        if (value == Enums.RFIDWriteData.Place) return "Место хранения";
        return "Штрихкод";
    }

    public static void StartCameraScanner(Activity activity) {
        DMCameraScanner.Open(activity);
    }

    public static boolean CopyFile(Context context, String src, String dst) throws Exception {
        try {

            // Try-with-resources closes both streams even when a read or write fails. The output
            // stream truncates an existing destination file.
            try (InputStream in = new FileInputStream(src);
                 OutputStream out = new FileOutputStream(dst)) {

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read() returns -1 at end of stream.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }

            // After the copy, a media-scanner broadcast for the destination path lets the system
            // index the new file.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(dst);
            Uri contentUri = Uri.fromFile(f);
            scanFileIntent.setData(contentUri);

            context.sendBroadcast(scanFileIntent);

            // On success the result is always true; any failure is rethrown wrapped in a new
            // Exception, so false is never returned.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new Exception(ex);
        }
    }

    public static String GetMacWifi(Context context) {
        String result = null;

        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // This turns Wi-Fi on if it is off and leaves it on. If the request is accepted, the loop
        // below blocks the calling thread until the radio reports enabled.
        boolean wifiRequested = manager.isWifiEnabled() || manager.setWifiEnabled(true);
        while (wifiRequested && !manager.isWifiEnabled());
        // If the enable request is refused and the radio stays off, the loop is skipped and null
        // is returned.
        if (manager.isWifiEnabled()) result = manager.getConnectionInfo().getMacAddress();

        return result;
    }

    public static String GetMacBluetooth(Context context) {
        String result = null;

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            result = mBluetoothAdapter.getAddress();
            // Colons are stripped, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
            result = result.replaceAll(":", "");

            // An address that starts or ends with "000" is treated as unusable and replaced by the
            // "bluetooth_address" secure setting.
            if (result.endsWith("000") || result.startsWith("000")) {
                // Не получилось
                result = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
            }

        } catch (Exception ex) {
            ex.printStackTrace();

            // This enables the adapter if it is off, waits until it reports enabled when the
            // request is accepted, reads the address, and disables the adapter only if it was off.
            boolean wasEnabled = mBluetoothAdapter.isEnabled();
            boolean btRequested = wasEnabled || mBluetoothAdapter.enable();
            while (btRequested && !mBluetoothAdapter.isEnabled());
            if (mBluetoothAdapter.isEnabled()) result = mBluetoothAdapter.getAddress().replaceAll(":", "");
            // The adapter is switched back off only when this method turned it on, leaving the
            // user's earlier state as it was.
            if (!wasEnabled) mBluetoothAdapter.disable();
        }
        return result;
    }

    public static String GetDeviceID() {
        String result = "9A8G7T2C";
        try {
            // Calls the static SystemProperties.get(String) by reflection to read "ro.serialno";
            // the receiver passed to invoke is ignored for a static method.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // If the class, method or call fails, the initial constant is returned instead.
            result = (String)get.invoke(c, "ro.serialno");
        } catch (Exception ex) {
        }

        return result;
    }

    public static boolean isTabletLandscape() {
        try {
            // Reads the isTablet boolean resource; if the resource lookup throws, the method
            // returns false.
            return App.Companion.getContext().getResources().getBoolean(R.bool.isTablet);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String getIMEI(Context context) {
        // TelephonyManager.getDeviceId() needs the READ_PHONE_STATE permission and throws a
        // SecurityException without it.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static int BooleanToInt(boolean value) {
        if(value) {
            return 1;
        }
        return 0;
    }

    public static boolean intToBoolean(int value) {
        // Any value of 1 or more is true, while 0 and negatives are false; BooleanToInt only ever
        // produces 0 or 1, so the pair round-trips.
        return value >= 1;
    }
}
