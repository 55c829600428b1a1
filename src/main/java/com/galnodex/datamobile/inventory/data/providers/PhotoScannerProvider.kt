package com.galnodex.datamobile.inventory.data.providers

/** Reads a barcode from a photo taken with the device camera. */
interface PhotoScannerProvider {
    /** Opens the camera; the barcode found on the photo, or null, goes to the owner's callback. */
    fun launchCameraScanner()
}
