// Stand-in for the Urovo UHF module SDK class com.util.StringTool.
package com.util;

public class StringTool {
    public static String byteArrayToString(byte[] data, int start, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + len; i++) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", data[i] & 0xff));
        }
        return sb.toString();
    }
}
