/*
 * Renders the scanner screen, showing the last scanned barcode in a card, or a scan placeholder
 * when none is held. On entry it marks the shared screen state as able to scan with a floating
 * scan button, and it sets the toolbar title. It then listens on the activity event bus for
 * scanned barcodes and forwards them to the view model. Events emitted by the view model go to a
 * handler built from the same screen state that the screen reads barcodeData from. The previews
 * swap in stub state and model objects.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.barcode.BarcodeType
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.theme.style.chip.ChipStyles
import com.galnodex.component.ui.element.card.AppCard
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.component.ui.element.chip.AppChip
import com.galnodex.component.ui.element.placeholder.DoScanPlaceholder
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.theme.LocalActivityEventBus
import com.galnodex.datamobile.inventory.theme.LocalScreenState
import com.galnodex.datamobile.inventory.theme.LocalToolbarState
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.AppToolbarState
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.handler.rememberScannerViewModelEventHandler

import org.koin.androidx.compose.koinViewModel

@Composable
fun ScannerScreen(
    state: ScannerScreenState = rememberScannerScreenState(),
    model: ScannerViewModel = koinViewModel()
) {

    val resources = LocalResources.current
    val activityBus = LocalActivityEventBus.current
    val toolbarState = LocalToolbarState.current
    val screenState = LocalScreenState.current

    val scrollState = rememberScrollState()
    val handler = rememberScannerViewModelEventHandler(state)

    // All three effects are keyed on Unit, so each runs once when the screen enters composition
    // and is cancelled when it leaves. The scan flags and toolbar title set here are not reset on
    // exit.
    LaunchedEffect(Unit) {
        screenState.canScan = true
        screenState.hasSoftFloatingScanButton = true
        setupToolbarState(resources, toolbarState)
    }
    LaunchedEffect(Unit) {
        // collect suspends for as long as the screen stays composed, and any event other than
        // BarcodeScanned is ignored.
        activityBus.eventFlow.collect {
            when (it) {
                is ActivityEvent.BarcodeScanned -> model.onBarcodeScanned(it.barcodeArgs)
                else -> {}
            }
        }
    }
    LaunchedEffect(Unit) {
        // This needs its own effect because collect never returns, so placing it after the bus
        // collection in one coroutine would mean it never starts.
        model.eventFlow.collect {
            handler.handle(it)
        }
    }

    val barcodeData = state.barcodeData
    // let returns the Unit from BarcodeCardView, which is non-null, so run executes only when
    // barcodeData is null.
    barcodeData?.let {
        BarcodeCardView(scrollState, it)
    } ?: run {
        PlaceholderContent()
    }
}

@Composable
private fun PlaceholderContent() {
    DoScanPlaceholder(modifier = Modifier.fillMaxSize())
}


@Preview
@Composable
fun ScannerScreenPreview() {
    AppThemePreview {
        ScannerScreen(
            state = getPreviewScreenState(BarcodeData("01012345678901281721022110ABCD1234217654", BarcodeType.GS1_DATA_MATRIX)),
            model = getPreviewViewModel()
        )
    }
}

@Preview
@Composable
fun ScannerScreenEmptyPreview() {
    AppThemePreview {
        ScannerScreen(
            state = getPreviewScreenState(null),
            model = getPreviewViewModel()
        )
    }
}

/**
 * Passes the same arguments as the empty preview, so it renders identically.
 */
@Preview
@Composable
fun ScannerScreenLoadingPreview() {
    AppThemePreview {
        ScannerScreen(
            state = getPreviewScreenState(null),
            model = getPreviewViewModel()
        )
    }
}

@Preview
@Composable
fun BarcodeCardPreview() {
    val cardData = BarcodeData("01012345678901281721022110ABCD1234217654", BarcodeType.GS1_DATA_MATRIX)
    AppThemePreview {
        AppScaffold {
            BarcodeCardView(rememberScrollState(), cardData)
        }
    }
}

/**
 * Called once from the entry effect; it takes the title from a string resource and makes the
 * toolbar visible.
 */
private fun setupToolbarState(
    resourcesProvider: ResourcesProvider,
    toolbarState: AppToolbarState
) {
    toolbarState.title = resourcesProvider.getString(R.string.title_menu_scanner)
    toolbarState.visible = true
}

@Composable
private fun BarcodeCardView(
    state: ScrollState,
    data: BarcodeData
) {
    // Fills the screen and scrolls vertically with the caller's ScrollState, so a long barcode
    // value stays reachable.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state),
        contentAlignment = Alignment.TopStart
    ) {
        AppCard(
            modifier = Modifier.fillMaxWidth()
        ) {
            AppCardBox {
                TitleText(text = data.value)
                // The label is the enum name with underscores replaced by spaces, for example
                // GS1_DATA_MATRIX becomes GS1 DATA MATRIX.
                AppChip(
                    modifier = Modifier.padding(top = 8.dp),
                    text = "${data.barcodeType.name.replace("_", " ")}",
                    style = AppTheme.style.chip.positive()
                )
            }
        }
    }
}

/**
 * An anonymous subclass whose onBarcodeScanned does nothing, which requires ScannerViewModel to be
 * open with a no-argument constructor.
 */
internal fun getPreviewViewModel() = object : ScannerViewModel() {
    override fun onBarcodeScanned(barcodeData: BarcodeData) {}
}

/**
 * A stub state that keeps the barcodeData it was built with and ignores updateBarcodeData, so the
 * preview never changes.
 */
internal fun getPreviewScreenState(
    data: BarcodeData?,
) =
    object : ScannerScreenState() {
        override var barcodeData: BarcodeData? = data
        override fun updateBarcodeData(data: BarcodeData) = Unit
    }
