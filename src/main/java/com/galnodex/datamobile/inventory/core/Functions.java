/*
 * Returns the lowercase hexadecimal MD5 digest of a string, 32 characters long, or null if hashing
 * fails.
 */
package com.galnodex.datamobile.inventory.core;

import java.security.MessageDigest;

public class Functions {

    public static String generateMD5(String Text) {
        String md5 = null;

        try {
            MessageDigest mDigest = java.security.MessageDigest.getInstance("MD5");
            // Encodes with the platform default charset. A null Text throws inside the try block,
            // so the method returns null.
            byte[] aDigest = mDigest.digest(Text.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte aByte : aDigest) {
                // OR-ing with 0x100 always gives three hex digits, so substring(1,3) keeps a
                // leading zero: byte 0x0A becomes "10a", then "0a".
                sb.append(Integer.toHexString(aByte & 0xFF | 0x100).substring(1, 3));
            }
            md5 = sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return md5;
    }
}
