// Stand-in for the Senter SDK class com.ralvivan.DebugLog: the SDK's debug log switch and writers.
package com.ralvivan;

import android.util.Log;

public class DebugLog {
    public static boolean enabled = false;

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
