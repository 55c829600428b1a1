/*
 * Holds process-wide static state (two scanner handles, the current view and the current activity)
 * and formats the current time into two string layouts.
 */
package com.galnodex.datamobile.inventory.core;

import android.view.View;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.terminals.HardScanner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Core {

    /**
     * These public statics are not initialized here, so reads return null until some other code
     * assigns them.
     */
    public static HardScanner Scanner;
    public static HardScanner RFID;
    private static View currentView;
    private static DMBaseFragmentActivity currentActivity;

    public static View getCurrentView() {
        return currentView;
    }
    public static void setCurrentView(View currentView) {
        Core.currentView = currentView;
    }
    public static DMBaseFragmentActivity getCurrentActivity() {
        return currentActivity;
    }
    public static void setCurrentActivity(DMBaseFragmentActivity currentActivity) { Core.currentActivity = currentActivity; }

    /**
     * Formats local time as day-month-year then hour-minute-second, all separated by dashes; on a
     * formatting error it shows an error dialog and returns an empty string.
     */
    public static String getDateUnloadInventory(){
        String outString = "";
        try{
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
            Date today = new Date();
            outString = formatter.format(today);
        }catch (Exception ex){
            Utils.showError(Utils.getResourceString(R.string.res_unload_date_error),ex.getMessage(),ex);
        }
        return outString;
    }

    public static String getRequestLicCurrentTimeMessage(){
        // The fixed US locale keeps day and month names in English and ends with a numeric zone
        // offset, whatever the device language is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        return simpleDateFormat.format(new Date());
    }

}
