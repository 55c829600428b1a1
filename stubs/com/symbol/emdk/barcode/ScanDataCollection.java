// Stand-in for the Zebra/Symbol EMDK class com.symbol.emdk.barcode.ScanDataCollection.
package com.symbol.emdk.barcode;

import java.util.ArrayList;

/**
 * Each read keeps only its data and label type, and the EMDK collection's scan result is left out.
 */
public class ScanDataCollection {
    private final ArrayList<ScanData> scanData = new ArrayList<>();

    public enum LabelType {
        EAN13,
        CODE128,
        DATAMATRIX,
        PDF417
    }

    public class ScanData {
        private final String data;
        private final LabelType labelType;

        ScanData(String data, LabelType labelType) {
            this.data = data;
            this.labelType = labelType;
        }

        public String getData() {
            return data;
        }

        public LabelType getLabelType() {
            return labelType;
        }
    }

    ScanDataCollection add(String data, LabelType labelType) {
        scanData.add(new ScanData(data, labelType));
        return this;
    }

    public ArrayList<ScanData> getScanData() {
        return scanData;
    }
}
