package com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner

import android.app.Application
import android.os.Looper
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.barcode.BarcodeType
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.handler.ScannerViewModelEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScannerViewModelImplTest {

    @Test
    fun scannedBarcodeIsShown() {
        val model = ScannerViewModelImpl()
        val state = ScannerScreenStateImpl()
        val handler = ScannerViewModelEventHandler(state)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { model.eventFlow.collect(handler::handle) }

        val scan = BarcodeData("4600000000017", BarcodeType.CODE128)
        model.onBarcodeScanned(scan)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(scan, state.barcodeData)
        scope.cancel()
    }
}
