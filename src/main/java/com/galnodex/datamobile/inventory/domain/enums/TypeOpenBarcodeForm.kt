package com.galnodex.datamobile.inventory.domain.enums

/**
 * Why the barcode form is opened: to add a new barcode or to change an existing one. The value is
 * passed as an int through navigation.
 */
enum class TypeOpenBarcodeForm(val value: Int) {
    ADD_NEW_BC(0),
    UPDATE_BC(1);

    companion object {
        // Returns null when no type carries the given value.
        fun getByValue(value: Int) = entries.firstOrNull { it.value == value }
    }
}
