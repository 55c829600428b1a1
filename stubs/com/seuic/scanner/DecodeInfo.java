// Stand-in for the Seuic (Mertech) scanner SDK class com.seuic.scanner.DecodeInfo: one decoded barcode.
package com.seuic.scanner;

public class DecodeInfo {
    public String barcode;
    public String codetype;
}
