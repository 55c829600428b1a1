// Stand-in for the Seuic (Mertech) scanner SDK class com.seuic.scanner.ScannerFactory.
package com.seuic.scanner;

import android.content.Context;

public class ScannerFactory {
    static Scanner current;

    public static synchronized Scanner getScanner(Context context) {
        if (current == null) {
            current = new Scanner();
        }
        return current;
    }
}
