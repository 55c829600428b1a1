// Stand-in for the Zebra RFID API3 SDK class com.zebra.rfid.api3.OperationFailureException.
package com.zebra.rfid.api3;

public class OperationFailureException extends Exception {
    private final String vendorMessage;
    private final String results;

    public OperationFailureException(String vendorMessage, String results) {
        super(vendorMessage);
        this.vendorMessage = vendorMessage;
        this.results = results;
    }

    public String getVendorMessage() {
        return vendorMessage;
    }

    /**
     * results is a String here; the Zebra SDK gives an RFIDResults value.
     */
    public String getResults() {
        return results;
    }
}
