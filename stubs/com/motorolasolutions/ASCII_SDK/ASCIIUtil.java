// Stand-in for the Motorola/Zebra ASCII protocol SDK class com.motorolasolutions.ASCII_SDK.ASCIIUtil.
// Only ParseArrayFromString for a hex string read as a byte array.
package com.motorolasolutions.ASCII_SDK;

public class ASCIIUtil {
    public static Object ParseArrayFromString(String value, String arrayType, String format) {
        if (!"byteArray".equals(arrayType) || !"HEX".equals(format)) {
            throw new IllegalArgumentException("Unsupported " + arrayType + "/" + format);
        }
        int len = value.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
