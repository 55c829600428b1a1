package com.galnodex.component.ui.element.bottomsheet

/** The value a sheet that edits one value returns; null [data] when nothing was chosen. */
class EditValueBottomSheetResult<T>(val data: T?)

/** The position and item chosen in a list sheet; both null when nothing was chosen. */
open class ListBottomSheetResult<T>(val index: Int?, val data: T?)

/**
 * What a flow-list sheet returns: [Selected] with the chosen position and item, or [NotSelected]
 * when it was committed without a choice.
 */
sealed class FlowListBottomSheetResult<T>(index: Int?, data: T?) : ListBottomSheetResult<T>(index, data) {
    class Selected<T>(index: Int, val item: T) : FlowListBottomSheetResult<T>(index, item)
    class NotSelected<T> : FlowListBottomSheetResult<T>(null, null)

    companion object {
        /** The result for [index] in [items]: Selected when it points at an item. */
        fun <T> of(items: List<T>, index: Int?): FlowListBottomSheetResult<T> {
            return if (index != null && index in items.indices) Selected(index, items[index]) else NotSelected()
        }
    }
}
