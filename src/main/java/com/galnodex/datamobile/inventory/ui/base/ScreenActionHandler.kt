/*
 * Single-method handler that processes one kind of screen action.
 */
package com.galnodex.datamobile.inventory.ui.base

fun interface ScreenActionHandler<T : ScreenAction> {
    fun handle(action: T)
}
