// Stand-in for the Chainway (rscja) device SDK class com.rscja.utility.LogUtility.
package com.rscja.utility;

import android.util.Log;

public class LogUtility {
    public static void myLogInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
