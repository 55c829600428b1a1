/*
 * Keeps the chosen warehouse and the comment for the create-document screen in Compose state, so
 * composables that read them recompose when they change. Callers can read both values but change
 * them only through the two update methods. The companion saver turns the state into a map of
 * warehouse id, warehouse name and comment, and rebuilds an instance from that map when the screen
 * is restored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver

import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse

class CreateArticleDocScreenStateImpl(
    initialSelectedWarehouse: Warehouse?,
    initialComment: String?,
) : CreateArticleDocScreenState() {
    /**
     * Backing state for selectedWarehouse; the property only forwards reads and writes here, which
     * is how Compose sees the change.
     */
    private val selectedWarehouseState: MutableState<Warehouse?> =
        mutableStateOf(initialSelectedWarehouse)
    override var selectedWarehouse: Warehouse?
        get() = selectedWarehouseState.value
        /**
         * Private setter, so outside code must call updateWarehouse to change the warehouse.
         */
        private set(value) {
            selectedWarehouseState.value = value
        }

    private val commentState: MutableState<String?> = mutableStateOf(initialComment)
    override var comment: String?
        get() = commentState.value
        private set(value) {
            commentState.value = value
        }

    // --- Events ---
    override fun updateWarehouse(warehouse: Warehouse) {
        selectedWarehouse = warehouse
    }

    override fun updateComment(comment: String?) {
        this.comment = comment
    }

    companion object {
        private const val KEY_SELECTED_WH_ID = "warehouse_id_key"
        private const val KEY_SELECTED_WH_NAME = "warehouse_name_key"
        private const val KEY_COMMENT = "comment_key"

        /**
         * Only the id and name are saved, so a restored warehouse always has a null barcode. A
         * warehouse is rebuilt only when an id was saved. For example, id 7 with no name restores
         * Warehouse(id="7", name=null, barcode=null), while a null id restores no warehouse even
         * if a name was stored.
         */
        fun saver(): Saver<CreateArticleDocScreenStateImpl, Any> = mapSaver(
            save = {
                mapOf(
                    KEY_SELECTED_WH_ID to it.selectedWarehouse?.id,
                    KEY_SELECTED_WH_NAME to it.selectedWarehouse?.name,
                    KEY_COMMENT to it.comment
                )
            },
            restore = {
                CreateArticleDocScreenStateImpl(
                    initialSelectedWarehouse = it[KEY_SELECTED_WH_ID]?.toString()?.let { warehouseId ->
                        Warehouse(id = warehouseId, name = it[KEY_SELECTED_WH_NAME]?.toString(), barcode = null)
                    },
                    initialComment = it[KEY_COMMENT]?.toString()
                )
            }
        )
    }
}
