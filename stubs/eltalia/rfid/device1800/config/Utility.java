// Stand-in for the EltaLia (Cipher 1862) RFID SDK class eltalia.rfid.device1800.config.Utility.
package eltalia.rfid.device1800.config;

class Utility {
    static int unsignedToBytes(byte b) {
        return b & 0xFF;
    }

    static String ByteArrayToString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X ", b & 0xFF));
        }
        return sb.toString().trim();
    }
}
