// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.InvalidUsageException.
package com.zebra.rfid.api3;

public class InvalidUsageException extends Exception {
    public InvalidUsageException(String message) {
        super(message);
    }
}
