/*
 * Provides a shared function that maps any item to null.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

internal val NULL_ITEM_LAMBDA: (Any?) -> Any? = { _: Any? -> null }
