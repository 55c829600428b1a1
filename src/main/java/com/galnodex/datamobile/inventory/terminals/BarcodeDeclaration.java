package com.galnodex.datamobile.inventory.terminals;

/**
 * Values of the DSIC BarcodeTray service that MobileBase exchanges: how decoded data is handed over
 * (SetRecvType takes the ordinal) and the symbology code sent with each decode broadcast.
 */
final class BarcodeDeclaration {

    private BarcodeDeclaration() {
    }

    enum RECEIVE_TYPE {
        INTENT_EVENT
    }

    /**
     * NOT_READ is the -1 the broadcast carries when nothing was decoded; any other code is a read.
     */
    enum SYMBOLOGY_IDENT {
        NOT_READ(-1),
        READ(0);

        private final int code;

        SYMBOLOGY_IDENT(int code) {
            this.code = code;
        }

        static SYMBOLOGY_IDENT fromInteger(int code) {
            return code == NOT_READ.code ? NOT_READ : READ;
        }
    }
}
