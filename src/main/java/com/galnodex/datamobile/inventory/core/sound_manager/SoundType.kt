/*
 * Gives each sound a numeric id and the file name that SoundManager loads from the sounds folder.
 */
package com.galnodex.datamobile.inventory.core.sound_manager

enum class SoundType(val id: Int, val fileName: String) {
    BARCODE_ERROR(0, "barcode_error.mp3"),
    BARCODE_SUCCESS(1,"barcode_success.mp3"),
    DOC_DELETE(2, "doc_delete.mp3"),
    DOC_NEW(3, "doc_new.mp3"),
    ROW_SUCCESS(4, "row_success.mp3"),
    SCAN_SUCCESS(5, "scan_success.mp3"),
    UPDATE_SUCCESS(6, "update_success.mp3"),
    WARNING(7, "warning.mp3"),
}
