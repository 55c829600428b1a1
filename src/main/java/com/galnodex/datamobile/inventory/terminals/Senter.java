package com.galnodex.datamobile.inventory.terminals;

import com.ralvivan.support.openapi.StUhf;

/**
 * Holds the Senter SDK's UHF module for SenterD2: getUhf picks the module once, uhfInit opens it,
 * and uhfInterfaceAsModelD2 gives the D2 command set that runs inventories and writes.
 */
final class Senter {

    private static StUhf uhf;

    private Senter() {
    }

    static StUhf getUhf(StUhf.InterrogatorModel model) {
        if (uhf == null) {
            uhf = StUhf.getUhfInstance(model);
        }
        return uhf;
    }

    /**
     * Throws when the module was not picked or does not open, so the caller reports no connection.
     */
    static void uhfInit() {
        if (uhf == null || !uhf.init()) {
            throw new IllegalStateException("UHF module is not available");
        }
    }

    static StUhf.InterrogatorModelDs.InterrogatorModelD2 uhfInterfaceAsModelD2() {
        return uhf.getInterrogatorAsModelD2();
    }

    /**
     * Bytes as upper-case hex without separators, the form EPCs are compared and stored in.
     */
    static String xGetString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
