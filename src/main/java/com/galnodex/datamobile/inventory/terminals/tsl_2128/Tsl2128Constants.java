/*
 * Stores, in one private SharedPreferences file, the display name of the chosen reader and the
 * last antenna power set, so both survive restarts. Tsl2128 reads them when connecting and writes
 * them when the user picks a reader or changes power. The writes use apply(), which saves
 * asynchronously.
 */
package com.galnodex.datamobile.inventory.terminals.tsl_2128;

import android.content.Context;
import android.content.SharedPreferences;

final class Tsl2128Constants {
    private final static String preference_name = "TSL_PREF_SETTINGS";
    private final static String spDeviceName = "SP_DEVICE_NAME";
    private final static String spAntenaPower = "SP_ANTENA_POWER";

    public static String getDeviceNameFromPreff(Context context) {
        SharedPreferences sp = context.getSharedPreferences(preference_name, Context.MODE_PRIVATE);
        return sp.getString(spDeviceName, "");
    }

    public static void setDeviceNameToPreff(String name, Context context) {
        SharedPreferences.Editor sp = context.getSharedPreferences(preference_name, Context.MODE_PRIVATE).edit();
        sp.putString(spDeviceName, name);
        sp.apply();
    }

    /**
     * @param def     Max energe
     */
    public static int getCurrentAntenaPower(Context context, int def) {
        SharedPreferences sp = context.getSharedPreferences(preference_name, Context.MODE_PRIVATE);
        // Returns def until a power has been saved, so a first run uses the reader's maximum.
        return sp.getInt(spAntenaPower, def);
    }

    public static void setCurrentAntenaPower(int power, Context context) {
        SharedPreferences.Editor sp = context.getSharedPreferences(preference_name, Context.MODE_PRIVATE).edit();
        sp.putInt(spAntenaPower, power);
        sp.apply();
    }
}
