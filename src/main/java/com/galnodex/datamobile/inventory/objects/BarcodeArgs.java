/*
 * Pairs a barcode value with its symbology type. The two constructors without a type set CODE128,
 * so the UNKNOWN initializer is always overwritten unless UNKNOWN is passed explicitly.
 */
package com.galnodex.datamobile.inventory.objects;

public class BarcodeArgs {
    // Код штрихкода
    public String Barcode = "";

    // Тип штрихкода
    public BarcodeTypes BarcodeType = BarcodeTypes.UNKNOWN;

    public BarcodeArgs() {
        Barcode = "";
        this.BarcodeType = BarcodeTypes.CODE128;
    }

    public BarcodeArgs(String barcode) {
        this.Barcode = barcode;
        this.BarcodeType = BarcodeTypes.CODE128;
    }

    public BarcodeArgs(String barcode, BarcodeTypes barcodeTypes) {
        this.Barcode = barcode;
        this.BarcodeType = barcodeTypes;
    }

    public enum BarcodeTypes {
        UNKNOWN,
        CODE128,
        EAN13,
        DATA_MATRIX,
        PDF417,
        GS1,
    }

}
