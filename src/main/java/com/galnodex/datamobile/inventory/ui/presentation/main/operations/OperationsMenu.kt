package com.galnodex.datamobile.inventory.ui.presentation.main.operations

import com.galnodex.datamobile.inventory.R

/** The operations of the Operations tab, with the title, subtitle and icon of each. */
enum class OperationsMenu(val titleId: Int, val subtitleId: Int, val iconId: Int) {
    PRINT(R.string.title_operation_print, R.string.subtitle_operation_print, R.drawable.icon_operation_print),
    RFID_SEARCH(R.string.title_operation_rfid_search, R.string.subtitle_operation_rfid_search, R.drawable.icon_operation_rfid_search),
    SCANNER(R.string.title_operation_scanner, R.string.subtitle_operation_scanner, R.drawable.icon_operation_scanner),
}
