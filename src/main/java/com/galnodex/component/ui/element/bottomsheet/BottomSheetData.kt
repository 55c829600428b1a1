package com.galnodex.component.ui.element.bottomsheet

/** State of the data a bottom sheet shows: ready, loading, or failed with [BottomSheetData.message]. */
enum class BottomSheetDataState { SUCCESS, LOADING, ERROR }

/**
 * The data state of a bottom sheet; [message] is the error text shown by [ErrorContent] while
 * [state] is not SUCCESS.
 */
data class BottomSheetData(
    val state: BottomSheetDataState = BottomSheetDataState.SUCCESS,
    val message: String? = null,
)
