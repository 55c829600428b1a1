/*
 * Callback that reports, as one boolean, whether a tag was located.
 */
package com.galnodex.datamobile.inventory.helpers

interface InventoryTagLocateFragment {
    fun tagIsLocated(tagIsLocated: Boolean)
}
