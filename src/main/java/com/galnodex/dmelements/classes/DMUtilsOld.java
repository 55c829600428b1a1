/*
 * Static helpers for string checks and parsing, number and currency formatting, file checks, and a
 * few Android system calls for network state, vibration, the keep-screen-on flag and the soft
 * keyboard. Several of them catch exceptions and fall back to a default such as false, 0 or
 * String.valueOf, so the caller gets a value instead of an error. getFileExtension, the currency
 * methods, doVibro and getOrientation let exceptions through. getJoinedSumFromString combines
 * nullOrEmpty and getFormattedCurrency to build one float from separate whole and fractional text.
 */
package com.galnodex.dmelements.classes;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class DMUtilsOld {

    //region ================== Static Methods ================================================================

    public static boolean nullOrEmpty(String value) {
        if (value == null) {
            return true;
        }

        if (value.isEmpty()) {
            return true;
        }

        // The literal text "null" also counts as empty, for example a value produced by
        // String.valueOf on a null object.
        if (value.equals("null")) {
            return true;
        }

        return false;
    }

    public static String getCorrectString(String value) {
        if(value == null)
            return "";
        // Removes every single quote, so "it's" becomes "its"; null becomes "".
        return value.replace("'", "");
    }

    public static Integer booleanToInt(boolean val) {
        try {
            return val ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String formatDouble(double value) {
        try {
            // Uses the default locale, so grouping and the decimal separator follow the device,
            // for example 1234.5 formats as "1,234.5" under a US locale.
            NumberFormat formatter = NumberFormat.getInstance();
            return formatter.format(value);
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(value);
        }
    }

    public static String formatFloat(float value) {
        // For 2.5f the remainder is 0.5, so "%s" gives "2.5"; for 3.0f it is 0.0, so "%.0f" gives
        // "3".
        double mod = value % 1.0;

        try {
            if (mod != 0.0) {
                return String.format("%s", value);
            } else {
                return String.format("%.0f", value);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(value);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = connec.getActiveNetworkInfo();
            // Only an active network that is actually connected counts.
            return ni != null && ni.isConnected();

        } catch (Exception e) {
            // Any exception, such as a missing network-state permission, is reported as not
            // connected.
            e.printStackTrace();
            return false;
        }
    }

    public static void doVibro(Context context, int delay) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The delay argument is passed as the vibration length in milliseconds.
        v.vibrate(delay);
    }

    public static void setSleepMode(Activity mActivity, boolean isSleep) {
        try {
            // True keeps the screen awake through the window flag; false clears that flag.
            if (isSleep)
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting exception is
            // swallowed, so nothing happens.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    public static void showKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }

    public static int getOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }

    public static int stringToInt(String value) {
        try {
            // Null, blank, "1.5" or an out-of-range value all return 0, so a result of 0 cannot be
            // told apart from the input "0".
            return Integer.parseInt(value);

        } catch (Exception e) {
            System.out.println(e+"");
        }
        return 0;
    }

    public static double stringToDouble(String value) {
        try {
            return Double.parseDouble(value);

        } catch (Exception e) {
            System.out.println(e+"");
        }
        return 0;
    }

    public static float stringToFloat(String value) {
        try {
            return Float.parseFloat(value);

        } catch (Exception e) {
            System.out.println(e+"");
        }
        return 0;
    }

    public static boolean stringToBoolean(String value) {
        // The check is case-sensitive and only "true" or "1" give true, so "TRUE" or "yes" give
        // false.
        if(value == null || value.equals("") || value.equals("false") || value.equals("0"))
            return false;
        if(value.equals("true") || value.equals("1"))
            return true;

        return false;
    }

    public static boolean intToBoolean(int value) {
        // Only exactly 1 is true; 2 or -1 give false.
        return value == 1;
    }

    public static boolean isFolderExist(String path) {
        try {
            File file = new File(path);

            // isDirectory already implies that the path exists, so the result is true only for an
            // existing directory.
            if (file.isDirectory()) {
                return file.exists();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isFileExist(String path) {
        try {
            File file = new File(path);

            if (file.isFile()) {
                return file.exists();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getFileExtension(String srtFilePath) throws Exception {
        // "dir/file.txt" splits into "dir/file" and "txt" and returns "txt". In "my.dir/file" the
        // last piece contains the separator, so the result is "". A name with no dot returns the
        // whole string, and null throws.
        String[] arrayCur = srtFilePath.split("\\.");
        if (arrayCur.length > 1 && arrayCur[arrayCur.length-1].contains(File.separator))
            return "";
        return arrayCur[arrayCur.length-1];
    }

    public static float getRoundedCurrency(float value) {
        return getRoundedCurrency(value, "0.00");
    }

    public static float getRoundedCurrency(float source, String format) {
        // DecimalFormat follows the default locale, and the comma is replaced so parseFloat
        // accepts it: 2.4567f with "0.00" becomes "2.46" and then 2.46f.
        return Float.parseFloat(new DecimalFormat(format).format(source).replace(",","."));
    }

    public static String[] getParsedCurrency(float source) {
        // 12.5f becomes "12.50" and then the array "12", "50".
        return new DecimalFormat("0.00").format(source).replace(",", ".").split("\\.");
    }

    public static float getFormattedCurrency(float source) {
        return getFormattedCurrency(source, "0.00");
    }

    public static float getFormattedCurrency(float source, String format) {
        return Float.parseFloat(getFormattedCurrencyString(source, format));
    }

    public static String getFormattedCurrencyString(float source, String format) {
        // The symbols come from the default locale, and any comma separator is turned into a dot.
        return new DecimalFormat(format, new DecimalFormatSymbols(Locale.getDefault())).format(source).replace(",", ".");
    }

    public static float getJoinedSumFromString(String str_sum1, String str_sum2) {

        //Если обе целые и дробные части пустые
        if (DMUtilsOld.nullOrEmpty(str_sum1) && DMUtilsOld.nullOrEmpty(str_sum2))
            return 0;

        //Если только целая часть пустая присвоим.
        if (DMUtilsOld.nullOrEmpty(str_sum1)) {
            str_sum1 = "0";
        }

        //Если только дробная часть пустая присвоим.
        if (DMUtilsOld.nullOrEmpty(str_sum2)) {
            str_sum2 = "00";
        }

        // A one-digit fraction is taken as hundredths, so "5" becomes "05".
        if (str_sum2.length() == 1)
            str_sum2 = "0" + str_sum2;

        // "12" and "5" give "12.05" and then 12.05f; non-numeric text throws
        // NumberFormatException.
        return getFormattedCurrency(Float.parseFloat(str_sum1 + "." + str_sum2));
    }

    /**
     * Null becomes "", and any other value is returned unchanged, with quotes kept, unlike
     * getCorrectString.
     */
    public static String getCorrectSQLInsertValue(String value) {
        if(value == null)
            return "";
        return value;
    }

    //endregion


}
