// Stand-in for the EltaLia (Cipher 1862) RFID SDK class eltalia.rfid.device1800.config.Logger: the SDK's device log.
package eltalia.rfid.device1800.config;

import android.util.Log;

class Logger {
    static void WriteToLogFile(String fileName, String text) {
        Log.i("RFID.Log", fileName + ": " + text);
    }
}
