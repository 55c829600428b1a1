/*
 * Links a camera preview photo to a ZXing decode and hands the result to the callback given at
 * construction.
 */
package com.galnodex.datamobile.inventory.data.providers

import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.barcode.BarcodeType
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Takes a preview photo through [registry] (registered at construction, so build it before the
 * owner is started) and decodes it with ZXing. A cancelled photo or one without a readable
 * barcode gives null.
 */
class PhotoScannerProviderImpl(
    registry: ActivityResultRegistry,
    lifecycleOwner: LifecycleOwner,
    private val onPhotoBarcodeRecognized: (BarcodeData?) -> Unit,
) : PhotoScannerProvider {

    /**
     * The result callback gets a null bitmap when the photo is cancelled, and then reports null
     * without decoding.
     */
    private val launcher: ActivityResultLauncher<Void?> =
        registry.register(REGISTRY_KEY, lifecycleOwner, ActivityResultContracts.TakePicturePreview()) { bitmap ->
            onPhotoBarcodeRecognized(bitmap?.let(::decode))
        }

    override fun launchCameraScanner() {
        // TakePicturePreview takes no input, so null is passed.
        launcher.launch(null)
    }

    private fun decode(bitmap: Bitmap): BarcodeData? {
        // ZXing needs the pixels as packed ints, one per pixel, row after row; for example a 640
        // by 480 preview gives 307200 entries.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return try {
            // No format hint is given, so the reader tries every format it knows; not-found,
            // checksum and format errors are all ReaderExceptions and give null.
            val result = MultiFormatReader().decode(binaryBitmap, mapOf(DecodeHintType.TRY_HARDER to true))
            BarcodeData(result.text, result.barcodeFormat.toBarcodeType())
        } catch (e: ReaderException) {
            null
        }
    }

    /**
     * A QR code, for example, is read but reported as UNKNOWN.
     */
    private fun BarcodeFormat.toBarcodeType(): BarcodeType = when (this) {
        BarcodeFormat.DATA_MATRIX -> BarcodeType.DATA_MATRIX
        BarcodeFormat.CODE_128 -> BarcodeType.CODE128
        else -> BarcodeType.UNKNOWN
    }

    private companion object {
        /**
         * The key of the launcher in the registry.
         */
        const val REGISTRY_KEY = "photo_barcode_scanner"
    }
}
